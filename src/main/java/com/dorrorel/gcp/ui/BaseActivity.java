package com.dorrorel.gcp.ui;

import android.app.Activity;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

/**
 * Base of the old plain (non-fragment) screens: reports each page's resume and pause to the analytics.
 */
public class BaseActivity extends Activity {

    @Override
    protected void onResume() {
        super.onResume();
        // super comes first. Each agent gets a pause for every resume, so page visits stay paired.
        StatService.onResume(this);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        MobclickAgent.onPause(this);
    }
}
