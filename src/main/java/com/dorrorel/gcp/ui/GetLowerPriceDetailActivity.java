/*
 * Opens the link passed as the newsLink extra in a WebView with JavaScript and zoom enabled, and
 * hides the bottom bar. Network images stay blocked until the first page finishes, so text appears
 * first, and the progress bar follows page start and finish. Links tapped inside the page do not
 * navigate, and the right header button loads the original link again.
 */
package com.dorrorel.gcp.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.api.GCP_JsonCacheUtils;

public class GetLowerPriceDetailActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Both fields belong to this instance, so each open screen keeps its own link and view.
	 */
	public String newsLink;
	public WebSettings webSettings;
	public WebView webView;
	public ProgressBar progressBar;
	public Button shareBtn,backBtn;
	public RelativeLayout bottom;
	public Handler handler = new Handler();
	
	private GCP_JsonCacheUtils	mJsonCache;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_detail);
		// getExtras() returns null when the Intent carries no extras, so the caller must pass
		// newsLink.
		Bundle bundle = getIntent().getExtras();
		newsLink = bundle.getString("newsLink");
		
		mJsonCache = new GCP_JsonCacheUtils(this);
		
		System.out.println("--newsLink:" + newsLink);
		init();
	}
	
	@Override
	public void onClick(View v) {
		if (backBtn == v) {
			finish();
		} else if (v == shareBtn) {
			// Loads newsLink again; together with the refresh drawable set in init, this acts as a
			// reload.
			webView.loadUrl(newsLink);
		}
		
	}
	
	public void init(){
		bottom = (RelativeLayout) findViewById(R.id.bottom);
		bottom.setVisibility(View.GONE);
		webView = (WebView) GetLowerPriceDetailActivity.this.findViewById(R.id.webView);
		webView.setBackgroundColor(0); // 设置背景色
		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		backBtn = (Button) findViewById(R.id.btn_header_left);
		shareBtn = (Button) findViewById(R.id.btn_header_right);

		backBtn.setBackgroundResource(R.drawable.header_title_back_selector);
		shareBtn.setBackgroundResource(R.drawable.header_title_refresh_selector);

		TextView name = (TextView) findViewById(R.id.tv_header_name);
		name.setText(R.string.news_info_title);

		backBtn.setOnClickListener(this);
		shareBtn.setOnClickListener(this);

		webSettings = webView.getSettings();

		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setTextSize(WebSettings.TextSize.NORMAL);
		
		// Unblocked in onPageFinished; later loads, such as a reload, are not blocked again.
		webSettings.setBlockNetworkImage(true);
		
		// The page is laid out at its own viewport width, then zoomed out to fit the screen.
		webSettings.setUseWideViewPort(true); 
		webSettings.setLoadWithOverviewMode(true); 
		
		// 滚动条浮于内容之上
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true cancels each navigation the page starts, so only this class's
				// loadUrl calls change the page.
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				progressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				progressBar.setVisibility(View.INVISIBLE);
				webSettings.setBlockNetworkImage(false);

			}
		});
		System.out.println("新闻url：" + newsLink);
		webView.loadUrl(newsLink);
		
	}

}
