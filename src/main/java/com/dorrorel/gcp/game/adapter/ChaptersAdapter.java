/*
 * Shows the chapters of one Scene as numbered tiles and locks those the player has not reached.
 * getView asks isEnabled to choose between an open, numbered tile and a blank locked one.
 * isEnabled reads progress from the private "chapter" SharedPreferences under "hasPassed" on every
 * call, and opens every chapter when GameUtils.CHOOSE_DEBUG is set.
 */
package com.dorrorel.gcp.game.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.game.ChooseChapterActivity;
import com.dorrorel.gcp.game.bean.Chapter;
import com.dorrorel.gcp.game.bean.Scene;
import com.dorrorel.gcp.game.utils.GameUtils;

public class ChaptersAdapter extends BaseAdapter {
    private static final String TAG = ChaptersAdapter.class.getSimpleName();
    private ChooseChapterActivity mContext;
    private Scene mScene;
    private SharedPreferences mChapterSp;
    /**
     * Index of the field this scene belongs to; each field spans 30 chapter numbers.
     */
    private int mFieldId;

    public ChaptersAdapter(ChooseChapterActivity context, Scene scene, int fieldId) {
        mContext = context;
        mScene = scene;
        mChapterSp = mContext.getSharedPreferences("chapter", Context.MODE_PRIVATE);
        mFieldId = fieldId;
    }

    @Override
    public int getCount() {
        return mScene.getChapterList().size();
    }

    @Override
    public Object getItem(int position) {
        return mScene.getChapterList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = mContext.getLayoutInflater().inflate(R.layout.game_choose_chapter_item, null);
        }

        // Shown numbers continue across fields: with mFieldId 1, position 0 shows 31 and position
        // 29 shows 60.
        TextView tvItem = (TextView) convertView.findViewById(R.id.tv_chapter_item);
        // 30 chapters per field
        tvItem.setText(String.valueOf(position + 1 + mFieldId * 30));

        if (isEnabled(position)) {
            tvItem.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
            tvItem.setBackgroundResource(R.drawable.game_chapter_enable);
        } else {
            // A locked tile shows no number, only the locked background, and its text color is
            // left as it was.
            tvItem.setText(null);
            tvItem.setBackgroundResource(R.drawable.game_chapter_locked);
        }

        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // AdapterView also calls isEnabled to decide whether a tile can be clicked. The saved
        // value defaults to "scene000" when nothing is stored, and GameUtils.compareId against the
        // chapter's own sceneId decides the result.
        if (!GameUtils.CHOOSE_DEBUG) {
            String hasPassed = mChapterSp.getString("hasPassed", "scene000");

            return GameUtils.compareId(hasPassed,
                    ((Chapter) mScene.getChapterList().get(position)).getSceneId());
        } else {
            return true;
        }
    }
}
