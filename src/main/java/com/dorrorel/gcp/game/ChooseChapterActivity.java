/*
 * Lists the chapters of one scene in a grid and starts the matching game screen for the tapped
 * chapter. The caller passes a scene index and the full scene list as intent extras, and the scene
 * at that index feeds ChaptersAdapter. Games are started for result. On return, this screen also
 * closes when the result code is 1002 or the shared GameUtils.bFromGame2Inext flag is set.
 * Otherwise it stays open and redraws the grid on resume when the "hasNew" preference is true.
 * Finishing always hands the scene index back with result code 1004.
 */
package com.dorrorel.gcp.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.api.Logger;
import com.dorrorel.gcp.game.adapter.ChaptersAdapter;
import com.dorrorel.gcp.game.bean.DiffChapter;
import com.dorrorel.gcp.game.bean.FindChapter;
import com.dorrorel.gcp.game.bean.GuessChapter;
import com.dorrorel.gcp.game.bean.Scene;
import com.dorrorel.gcp.game.bean.Scenes;
import com.dorrorel.gcp.game.utils.GameUtils;

/**
 * 选择关卡界面
 */

public class ChooseChapterActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final String TAG = ChooseChapterActivity.class.getSimpleName();

    /** 区域的ID */
    private int mFieldId;

    /** 传过来的xml数据 */
    private Scenes mScenes;

    /**
     * Scene at index mFieldId in mScenes; its chapter list backs the grid, so a grid position is
     * also a chapter list index.
     */
    private Scene mScene;

    private SharedPreferences mChapterSp;

    private ChaptersAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_choose_chapter_activity);
        // initData must run first, because initChapterArea builds the adapter from mScene and
        // mFieldId.
        initData();
        initView();
    }

    private void initData() {
        mChapterSp = this.getSharedPreferences("chapter", Context.MODE_PRIVATE);

        Bundle bundle = getIntent().getExtras();
        mFieldId = bundle.getInt("fieldId");
        mScenes = (Scenes)bundle.getSerializable("sceneList");
        // Fails if the intent carries no extras or if mFieldId is outside the scene list.
        mScene = mScenes.getSceneList().get(mFieldId);
    }

    private void initView() {
        View include = findViewById(R.id.include_header_choose_chapter);
        Button btnBack = (Button)include.findViewById(R.id.btn_back_game_header);
        TextView tvTilte = (TextView)include.findViewById(R.id.tv_title_game_header);
        Button btnHelp = (Button)include.findViewById(R.id.btn_get_help_game_header);
        btnHelp.setVisibility(View.INVISIBLE);
        tvTilte.setText(getString(R.string.text_game_choose_chapter));
        btnBack.setOnClickListener(this);

        initChapterArea();
    }

    /** 初始化章节区域 */
    private void initChapterArea() {
        GridView gvChoose = (GridView)findViewById(R.id.gv_choose_chapter);
        mAdapter = new ChaptersAdapter(this, mScene, mFieldId);
        gvChoose.setAdapter(mAdapter);
        gvChoose.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back_game_header:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        // The chapter's runtime type picks the game screen, and each branch passes the chapter
        // itself under "currChapter".
        if (mScene.getChapterList().get(position) instanceof GuessChapter) {
            intent.setClass(this, GuessActivity.class);
            GuessChapter chapter = (GuessChapter)mScene.getChapterList().get(position);
            bundle.putSerializable("currChapter", chapter);
        }
        else if (mScene.getChapterList().get(position) instanceof DiffChapter) {
            intent.setClass(this, DiffActivity.class);
            DiffChapter chapter = (DiffChapter)mScene.getChapterList().get(position);
            bundle.putSerializable("currChapter", chapter);
        }
        else if (mScene.getChapterList().get(position) instanceof FindChapter) {
            intent.setClass(this, FindActivity.class);
            FindChapter chapter = (FindChapter)mScene.getChapterList().get(position);
            bundle.putSerializable("currChapter", chapter);
        }

        bundle.putInt("fieldId", mFieldId);
        // Chapter number counted from 1 across scenes: scene 2 at position 4 gives 2*30+4+1 = 65.
        bundle.putInt("currPos", mFieldId*30+position+1);
        bundle.putSerializable("scene", mScene);
        bundle.putSerializable("sceneList", mScenes);

        intent.putExtras(bundle);

        startActivityForResult(intent, 1001);
    }

    @Override
    protected void onResume() {
        super.onResume();

        Logger.i(TAG, "onResume");

        // When the "hasNew" flag in the "chapter" preferences is true, the grid is redrawn and the
        // flag is reset to false. Later resumes then skip the redraw until the flag is set again.
        if (mAdapter != null && mChapterSp.getBoolean("hasNew", false)) {
            mAdapter.notifyDataSetChanged();
            SharedPreferences.Editor edit = mChapterSp.edit();
            edit.putBoolean("hasNew", false);
            edit.commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logger.i(TAG, "onActivityResult");

        // The static flag is cleared before finishing, so it does not also close a later instance
        // of this screen.
        if (resultCode == 1002 || GameUtils.bFromGame2Inext) {
            GameUtils.bFromGame2Inext = false;
            finish();
        }
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("currFieldId", mFieldId);
        // Every exit goes through this override, including the header back button, so the caller
        // always receives result code 1004 with the scene index under "currFieldId".
        setResult(1004, intent);

        super.finish();
    }
}
