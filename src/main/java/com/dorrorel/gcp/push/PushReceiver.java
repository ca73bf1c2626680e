/*
 * Handles broadcasts from the push library and, when the user opens a notification, routes to the
 * matching screen. onReceive first calls printBundle, which logs the extras and refills the static
 * sb and msgMap; the notification-opened branch then reads msgMap, so that call must stay first.
 * The opened branch finishes the entry activity if it has a handler, takes the JSON extra, checks
 * whether the app's package is among the running tasks, and starts a screen chosen by that JSON.
 * Other actions are only logged.
 */
package com.dorrorel.gcp.push;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.dorrorel.gcp.api.GCPUtils;
import com.dorrorel.gcp.ui.GCPApplication;
import com.dorrorel.gcp.ui.GCP_Tehui_Result_Activity;
import com.dorrorel.gcp.ui.MainActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver {
    	
	/**
	 * Static, so they are shared across broadcasts and rebuilt by printBundle on each one.
	 */
	private static StringBuilder sb;
	private static Map<String, String> msgMap;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		System.out.println("onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
		boolean isAppRunning = false;
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {			
			System.out.println("接受到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
			
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			System.out.println("接受到推送下来的通知");
			
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {		
			System.out.println("用户点击打开了通知--->" + sb);
			// When the entry activity has a handler, it is marked not running, its pending
			// runnable is removed and it is finished, so that runnable cannot fire after this
			// receiver starts another screen.
			if(GCPApplication.entryActivity.getHandle() != null){
				
				GCPApplication.entryActivity.setRunningStatus(false);
				GCPApplication.entryActivity.getHandle().removeCallbacks(GCPApplication.entryActivity.getThread());
				GCPApplication.entryActivity.finish();
			}

			String jsonString = "";
			// Scans every extra for the library's extra JSON, matched case-insensitively; if it is
			// absent, jsonString stays empty, and parsing it below throws a JSONException that is
			// caught, so no screen starts.
			for (Iterator<Map.Entry<String, String>> iter = msgMap.entrySet().iterator();iter.hasNext();) {    
			    Map.Entry<String, String> entry = iter.next(); 
			    System.out.println(entry.getKey() + entry.getValue());
			    if(entry.getKey().equalsIgnoreCase("cn.jpush.android.EXTRA")){
			    	jsonString = entry.getValue();
			    }
			}
			
			String MY_PKG_NAME = "com.dorrorel.gcp";  
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);  
			// Looks at up to 100 tasks and flags the app as running if any of them has this
			// package at its top or its base.
			List<RunningTaskInfo> list = am.getRunningTasks(100);  
			for (RunningTaskInfo info : list) {  
				if (info.topActivity.getPackageName().equals(MY_PKG_NAME) || info.baseActivity.getPackageName().equals(MY_PKG_NAME)) {  
					isAppRunning = true;  
				}  
			}  
			// An empty JSON object opens the push news list; it gets an empty bundle, so that
			// screen's isAppRunning reads false.
			if(jsonString.equalsIgnoreCase("{}")){
				System.out.println("isAppRunning:"+isAppRunning);
				Intent i = new Intent(context, com.dorrorel.gcp.push.PushActivity.class);
				
				Bundle bundle_ = new Bundle();
				i.putExtras(bundle_);
				// A receiver has no activity task of its own, so each start here needs
				// FLAG_ACTIVITY_NEW_TASK.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
			} else {
				 JSONObject  entityJson;
				try {
					entityJson = new JSONObject(jsonString);
					System.out.println("TYPEl:"+entityJson.getInt("type"));
					// Type 1 opens the sale result screen with saleId as a string plus the running
					// flag; types 2 and 3 both switch and save the city and then open MainActivity
					// with a different push extra, type 2 also setting GCPUtils.isShajiaPush and
					// type 3 GCPApplication.isPush. Any other type starts nothing.
					if(entityJson.getInt("type") == 1){
						Intent intent1 = new Intent(context, GCP_Tehui_Result_Activity.class);
						intent1.putExtra("saleId", (entityJson.getInt("saleId"))+ "");
						intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent1.putExtra("isAppRunning", isAppRunning);
						context.startActivity(intent1);
					}else if(entityJson.getInt("type") == 2){
						GCPUtils.changeCity(entityJson.getString("cityId"), entityJson.getString("cityName"));
						GCPUtils.saveCityInfo(context);
						GCPUtils.isShajiaPush = true;
						Intent intent2 = new Intent(context, MainActivity.class);
						intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent2.putExtra("push", "qiushajia");
						context.startActivity(intent2);
					} else if(entityJson.getInt("type") == 3){
						GCPApplication.isPush = true;
						GCPUtils.changeCity(entityJson.getString("cityId"), entityJson.getString("cityName"));
						GCPUtils.saveCityInfo(context);
						System.out.println("type:"+entityJson.getInt("type"));
						Intent intent3 = new Intent(context, MainActivity.class);
						intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent3.putExtra("push", "yaohao");
						context.startActivity(intent3);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}     
					
			}
		} else {
			System.out.println("Unhandled intent - " + intent.getAction());
		}
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		// For the log, the notification id is read with getInt, while msgMap stores every value as
		// read by getString.
		sb = new StringBuilder();
		msgMap = new HashMap<String, String>();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			}else {
		    	sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
		    }
			msgMap.put(key, bundle.getString(key));
		}
		return sb.toString();
	}
}
