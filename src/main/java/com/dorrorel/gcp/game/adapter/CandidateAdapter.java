/*
 * Feeds a list or grid of candidate strings for the guessing screen, inflating one square cell per
 * string from the hosting GuessActivity. The cell size comes from the constructor. The answer
 * positions are supplied later through setAnsIndex, and getView reads them only when
 * GameUtils.HIGHLIGHT_DEBUG is on, to paint those cells red.
 */
package com.dorrorel.gcp.game.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.game.GuessActivity;
import com.dorrorel.gcp.game.utils.GameUtils;

import java.util.List;

public class CandidateAdapter extends BaseAdapter {
    private static final String TAG = CandidateAdapter.class.getSimpleName();
    private String[] mCandidates;
    private GuessActivity mContext;
    /**
     * Width and height in pixels given to every candidate cell, so each cell is square.
     */
    private int mItemLen;
    private List<Integer> mAnsIndex;

    public CandidateAdapter(GuessActivity context, String[] candidates, int itemLen) {
        mContext = context;
        mCandidates = candidates;
        mItemLen = itemLen;
    }

    @Override
    public int getCount() {
        return mCandidates.length;
    }

    @Override
    public Object getItem(int position) {
        return mCandidates[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when the AdapterView has no recycled cell to hand back; a reused cell has
        // its text, size, tag and color overwritten below.
        if(convertView == null){
            convertView = mContext.getLayoutInflater().inflate(R.layout.game_guess_candidate_item, null);
        }

        ((TextView) convertView.findViewById(R.id.tv_candidate_item))
                .setText((String) getItem(position));

        ViewGroup.LayoutParams lp = convertView.findViewById(R.id.tv_candidate_item)
                .getLayoutParams() ;
        lp.width = mItemLen;
        lp.height = mItemLen;
        convertView.findViewById(R.id.tv_candidate_item).setLayoutParams(lp);

        // The tag carries the candidate text, so code holding only the view can tell which
        // candidate it shows.
        convertView.setTag(mCandidates[position]);

        // Both branches set a color because a recycled cell may still be red from an earlier
        // position; with the debug flag on, setAnsIndex must have been called before the first
        // getView.
        if (GameUtils.HIGHLIGHT_DEBUG && getAnsIndex().contains(position)) {
            ((TextView) convertView.findViewById(R.id.tv_candidate_item))
                    .setTextColor(mContext.getResources().getColor(R.color.game_color_red));
        } else {
            ((TextView) convertView.findViewById(R.id.tv_candidate_item))
                    .setTextColor(mContext.getResources().getColor(R.color.color_000000));
        }
        return convertView;
    }

    public void setAnsIndex(List<Integer> answer) {
        mAnsIndex = answer;
    }

    public List<Integer> getAnsIndex() {
        return mAnsIndex;
    }
}
