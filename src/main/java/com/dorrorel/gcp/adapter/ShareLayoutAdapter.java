/*
 * Supplies a fixed list of three share targets to an adapter view, each row showing an icon and a
 * label inflated from a shared item layout. initData builds the list once from the constructor,
 * and getView binds one entry and attaches a click listener that logs which target was tapped,
 * matched by its label. The nested Weibo SDK auth listener turns a completed authorization bundle
 * into an access token, writes the token and expiry to the sinaWeiboData preferences when the SDK
 * reports the session valid, and shows a toast either way.
 */
package com.dorrorel.gcp.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.sso.SsoHandler;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.api.Logger;
import com.dorrorel.gcp.game.GameBase;
import com.dorrorel.gcp.widget.ImageViewBorder;

import java.util.ArrayList;
import java.util.List;

public class ShareLayoutAdapter extends BaseAdapter {

	private List<ShareModle> list;
	private GameBase context;
	private SharedPreferences sinaWeiboData;
	public SsoHandler ssoHandler;

	public ShareLayoutAdapter(Context context) {
		// The cast requires the passed Context to be a GameBase; any other Context throws
		// ClassCastException here, before the list is built.
		this.context = (GameBase) context;
		initData();
	}

	private void initData() {
		// Entries stay in insertion order, so positions 0 to 2 map to the three labels added
		// below; all three use the same drawable resource.
		list = new ArrayList<ShareModle>();

		ShareModle o1 = new ShareModle();
		o1.name = "新浪";
		o1.id = R.drawable.game_bomb_selector;

		ShareModle o2 = new ShareModle();
		o2.name = "微信";
		o2.id = R.drawable.game_bomb_selector;

		ShareModle o3 = new ShareModle();
		o3.name = "朋友圈";
		o3.id = R.drawable.game_bomb_selector;

		list.add(o1);
		list.add(o2);
		list.add(o3);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused when the adapter view passes one, so the item layout is
		// inflated only for new rows; the views are looked up again on every bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.setting_more_app_item, null);
		}
		ImageViewBorder more_app_icon = (ImageViewBorder) convertView.findViewById(R.id.more_app_icon);
		TextView more_app_name = (TextView) convertView.findViewById(R.id.more_app_name);

		final ShareModle moreAppInfo = list.get(position);
		more_app_name.setText(moreAppInfo.name);
		more_app_icon.setImageResource(moreAppInfo.id);

		// A new listener is set on each bind and replaces the one left from an earlier position on
		// a recycled row, so a click always acts on the entry now shown. Matching uses the label
		// text, so renaming an entry in initData means changing its branch here too.
		more_app_icon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (moreAppInfo.name.equalsIgnoreCase("新浪")) {
					Logger.d("分享：", "新浪");
				} else if (moreAppInfo.name.equalsIgnoreCase("微信")) {
					Logger.d("分享：", "微信");
				} else if (moreAppInfo.name.equalsIgnoreCase("朋友圈")) {
					Logger.d("分享：", "朋友圈");
				}
			}

		});

		return convertView;
	}

	/**
	 * Holder for one entry: the label passed to setText and the drawable resource id passed to
	 * setImageResource.
	 */
	class ShareModle {
		public String name = "";
		public int id = 0;
	}

	class AuthDialogListener implements WeiboAuthListener {

		@Override
		public void onComplete(Bundle values) {
			String token = values.getString("access_token");
			String expires_in = values.getString("expires_in");
			Oauth2AccessToken accessToken = new Oauth2AccessToken(token, expires_in);
			// Only a token the SDK reports as a valid session is stored; otherwise the failure
			// toast is shown and the preferences are left unchanged.
			if (accessToken.isSessionValid()) {
				SharedPreferences.Editor localEditor = sinaWeiboData.edit();
				localEditor.putString("token", accessToken.getToken());
				// The expiry is stored as the long returned by getExpiresTime, not as the raw
				// expires_in string from the bundle.
				localEditor.putLong("expires_in", accessToken.getExpiresTime());
				localEditor.commit();
				Toast.makeText(context, "新浪微博绑定成功！", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(context, "新浪微博绑定失败！", Toast.LENGTH_LONG).show();
			}
		}

		/**
		 * Dialog errors and cancellation produce no toast and store nothing.
		 */
		@Override
		public void onError(WeiboDialogError e) {

		}

		@Override
		public void onCancel() {

		}

		@Override
		public void onWeiboException(WeiboException e) {
			Toast.makeText(context, "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
		}

	}

}
