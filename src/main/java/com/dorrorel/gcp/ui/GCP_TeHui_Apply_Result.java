/*
 * Shows the outcome of a sale application: the series name and an application code label, both
 * taken from the launching intent's extras. Leaving by the header back button, the hardware back
 * key, or returning from the result screen sets result code 2357 with extra "1" and finishes.
 * mBtnChakan opens GCP_Tehui_Result_Activity only when hasDealerOrNot is 1.
 */
package com.dorrorel.gcp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.api.GCPUtils;
import com.dorrorel.gcp.api.GCP_JsonCacheUtils;

public class GCP_TeHui_Apply_Result extends BaseActivity implements View.OnClickListener{
	public static final String TAG = "GCP_TeHui_Apply_Result";
	public TextView mTvApplySeries;
	public TextView mTvApplyCode;
	public Button mBtnChakan;
	public LinearLayout mLLResultLayout;
	public Button mBtnBack;
	public int mSaleId = 0;
	public int mHasDealerOrNot = 0;
	
	public GCP_JsonCacheUtils jsonParseUtils;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gcp_tehui_apply_result);
		initView();
		initData();
	}
	
	private void initData() {
		jsonParseUtils = new GCP_JsonCacheUtils(this);
		// The launching intent must carry extras, because bundle is dereferenced directly. The int
		// keys default to 0 when absent, which disables the mBtnChakan action.
		Bundle bundle = getIntent().getExtras();
		String seriesName = bundle.getString("seriesName");
		String code = bundle.getString("code");
		mHasDealerOrNot = bundle.getInt("hasDealerOrNot");
		mSaleId = bundle.getInt("saleId");
		
		String codePre = getResources().getString(R.string.tehui_apply_result_code);
		
		mTvApplySeries.setText(seriesName);
		// The label is the resource prefix followed directly by the code, with no separator added.
		mTvApplyCode.setText(codePre + code);
	}


	private void initView() {
		mTvApplySeries = (TextView) findViewById(R.id.tv_apply_series_name);
		mTvApplyCode = (TextView) findViewById(R.id.tv_apply_code);
		mBtnChakan = (Button) findViewById(R.id.btn_chakan);
		mLLResultLayout = (LinearLayout) findViewById(R.id.ll_result_layout);
		mBtnBack = (Button) findViewById(R.id.btn_header_left);
		
		mBtnChakan.setOnClickListener(this);
		mBtnBack.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		if(v == mBtnChakan){
			// For any other value of mHasDealerOrNot the tap is ignored.
			if(mHasDealerOrNot == 1){
				Intent intent1 = new Intent(this,
						GCP_Tehui_Result_Activity.class);
				// saleId is passed as a String even though it is stored here as an int.
				intent1.putExtra("saleId", String.valueOf(mSaleId));
				intent1.putExtra("isAppRunning", true);
				startActivityForResult(intent1, 2359);
			}
		}else if(v == mBtnBack){
			intent.putExtra("1", 1);
			setResult(2357, intent);
			finish();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result code from the request 2359 counts, including a cancel; it sets the shared
		// GCPUtils.bJustShowOne flag and closes this screen with 2357.
		if(requestCode == 2359){//响应之前填写申请码的回传
			GCPUtils.bJustShowOne = true;
			Intent intent = new Intent();
			intent.putExtra("1", 1);
			setResult(2357, intent);
			finish();
		}
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The result is set and finish() called before super.onKeyUp runs, so the caller receives
		// 2357 on a back press too.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Intent intent = new Intent();
			intent.putExtra("1", 1);
			setResult(2357, intent);
			finish();
		}
		return super.onKeyUp(keyCode, event);
	}
}
