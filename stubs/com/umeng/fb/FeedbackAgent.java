/*
 * Stand-in for the discontinued Umeng feedback SDK (com.umeng.fb), which no registry here serves.
 * Written from the app's callers only. The feedback service is not available: opening it only
 * tells the user so.
 */
package com.umeng.fb;

import android.content.Context;
import android.widget.Toast;

public class FeedbackAgent {

    private final Context mContext;

    public FeedbackAgent(Context context) {
        mContext = context;
    }

    public void startFeedbackActivity() {
        Toast.makeText(mContext, "意见反馈服务不可用", Toast.LENGTH_SHORT).show();
    }
}
