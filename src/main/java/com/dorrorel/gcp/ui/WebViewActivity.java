/*
 * Builds a title bar and a WebView in code, loads the "url" extra into the view, keeps followed
 * links inside it and copies each page's title into the bar. The system back key walks the page
 * history before leaving, while the bar's button closes the screen at once.
 */
package com.dorrorel.gcp.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows the web page of the "url" extra (an advert, an event, a forum thread) under a title bar with a back button;
 * the title is the page's own. Links open in the same view.
 */
public class WebViewActivity extends Activity {
    private WebView mWebView;
    private TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be built first, because the lines below configure mWebView and mTitle,
        // which buildContentView assigns.
        setContentView(buildContentView());

        String url = getIntent().getStringExtra("url");
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String target) {
                // Loading the target in this view and returning true keeps the link here instead
                // of handing it to another app.
                view.loadUrl(target);
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                mTitle.setText(title);
            }
        });
        // With a null or empty url nothing is loaded, and the page stays blank under an empty
        // title.
        if (url != null && url.length() > 0) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first; only on the first page does it close the
        // activity.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }

    private View buildContentView() {
        float density = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.parseColor("#2b2b2b"));
        Button back = new Button(this);
        back.setText("返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the back key, this closes the screen without walking the page history.
                finish();
            }
        });
        bar.addView(back);
        mTitle = new TextView(this);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setTextSize(18);
        mTitle.setSingleLine(true);
        mTitle.setGravity(Gravity.CENTER);
        // Zero width with weight 1 lets the title take all the bar width the button leaves.
        bar.addView(mTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));

        mWebView = new WebView(this);
        // Zero height with weight 1 gives the page all the height below the 48 dp bar.
        root.addView(mWebView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }
}
