/*
 * Shows the about screen: a back button closes it, an introduce button opens IntroduceActivity
 * with a "type" extra of "about", and a label shows the installed package's versionName after a
 * fixed prefix.
 */
package com.dorrorel.gcp.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorrorel.gcp.R;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {
	private Button backBtn;
	private Button btnIntro;
	private TextView verName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us_activity);

		backBtn = (Button) findViewById(R.id.btn_header_left);
		btnIntro = (Button) findViewById(R.id.btn_introduce);
		verName = (TextView) findViewById(R.id.tv_about_version);

		backBtn.setOnClickListener(this);
		btnIntro.setOnClickListener(this);

		PackageInfo packageInfo = null;
		try {
			// Flag 0 asks for no extra package details, since only versionName is read. If the
			// lookup throws NameNotFoundException, the label keeps its layout text.
			packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			String versionName = packageInfo.versionName;
			verName.setText("爱买车  " + versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks are told apart by comparing the view with the stored button references, so only
		// these two buttons do anything.
		if (v == backBtn) {
			finish();
		} else if (v == btnIntro) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("type", "about");
			intent.putExtras(bundle);
			intent.setClass(this, IntroduceActivity.class);
			startActivity(intent);
		}
	}
}
