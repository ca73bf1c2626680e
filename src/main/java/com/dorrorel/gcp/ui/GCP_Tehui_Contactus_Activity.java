/*
 * Collects a name and phone number for a sale and sends them to two backend endpoints. onCreate
 * reads saleId and seriesId from the launching intent and prefills both fields from a private
 * preferences file. onClick validates the input, then starts ContactUsSubmitTask (a GET carrying
 * the device ID, city, sale and contact fields) and CarAskPriceTask (a POST of a form map), one
 * after the other. Only the first task reports back to the user; when it succeeds, it saves name
 * and phone to the same preferences and closes the screen. Focus and text listeners recompute the
 * two clear icons through showCancel.
 */
package com.dorrorel.gcp.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.api.ApiClient;
import com.dorrorel.gcp.api.GCPUtils;
import com.dorrorel.gcp.api.JsonParseUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GCP_Tehui_Contactus_Activity extends BaseActivity implements View.OnClickListener
{
	private Bundle bundle;
	private Button backBtn;
	private Button submitBtn;
	private EditText tvName;
	private EditText tvPhone;
    private ImageView nameCancel;
    private ImageView phoneCancel;
    
	/**
	 * Read from the "saleId" extra and may be null if that extra is absent, which is why the GET
	 * encodes an empty string in that case.
	 */
	private String saleId = "";
	/**
	 * Holds the last successfully submitted "name" and "phone", read in onCreate and written only
	 * after a "1" result.
	 */
	private SharedPreferences askPriceData;
	/**
	 * Comes from the "seriesId" extra (getInt gives 0 when absent) and is posted as "serid".
	 */
	private int seriesId=0;
	private RelativeLayout progressBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gcp_tehui_contact_us);
		askPriceData=getSharedPreferences("com.dorrorel.gcp.ask_price_data", MODE_PRIVATE);
		
		bundle=getIntent().getExtras();
		saleId = bundle.getString("saleId");
		seriesId = bundle.getInt("seriesId");
		
		findViewById(R.id.btn_header_right).setVisibility(View.INVISIBLE);
		((TextView) findViewById(R.id.tv_header_name)).setText(R.string.tehui_contact_title);

		backBtn = (Button) findViewById(R.id.btn_header_left);
		submitBtn = (Button) findViewById(R.id.btn_contact_us_submit);
		tvName = (EditText) findViewById(R.id.tv_contact_us_name);
		tvPhone = (EditText) findViewById(R.id.tv_contact_us_phone);
        nameCancel  = (ImageView) findViewById(R.id.contact_us_name_cancel);
		phoneCancel = (ImageView) findViewById(R.id.contact_us_phone_cancel);
		progressBar = (RelativeLayout) findViewById(R.id.progressBar_contact_us_submit);

		backBtn.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
		nameCancel.setOnClickListener(this);
		phoneCancel.setOnClickListener(this);

		// Prefills from the last successful submission, or an empty string if nothing was ever
		// saved.
		tvPhone.setText(askPriceData.getString("phone", ""));
		tvName.setText(askPriceData.getString("name", ""));
        
		// The text watchers are attached after the prefill, so setting the saved text does not
		// call showCancel.
		setListener();

	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent();
		if (v == backBtn)
		{
			finish();
		}
		else if ( v == submitBtn )
		{
			// The three branches cover empty name with valid phone, non-empty name with invalid
			// phone, and both wrong; submission continues only when the name is non-empty and
			// GCPUtils.regPhoneStr accepts the phone. A name of only spaces counts as non-empty.
			if(tvName.getText().toString().equalsIgnoreCase("") && GCPUtils.regPhoneStr(tvPhone.getText().toString()))
			{
				new Toast(this);
				Toast.makeText(this, R.string.ask_price_name_is_null, Toast.LENGTH_SHORT).show();
				return;
			}
			else if(!tvName.getText().toString().equalsIgnoreCase("") && !GCPUtils.regPhoneStr(tvPhone.getText().toString()))
			{
				new Toast(this);
				Toast.makeText(this, R.string.ask_price_phone_is_wrong, Toast.LENGTH_SHORT).show();
				return;
			}
			else if(tvName.getText().toString().equalsIgnoreCase("") && !GCPUtils.regPhoneStr(tvPhone.getText().toString()))
			{
				new Toast(this);
				Toast.makeText(this, R.string.ask_price_name_or_phone_is_wrong, Toast.LENGTH_SHORT).show();
				return;
			}
			
			// The event is recorded in both analytics services before any request, so it counts
			// attempts rather than successes.
			StatService.onEvent(this, getResources().getString(R.string.liuxialianxifangshitijiao), getResources().getString(R.string.liuxialianxifangshitijiao_desc));
			MobclickAgent.onEvent(this, getResources().getString(R.string.liuxialianxifangshitijiao), getResources().getString(R.string.liuxialianxifangshitijiao_desc));
			// Both tasks read the EditText contents at the time they run, not at click time.
			new ContactUsSubmitTask().execute();
			new CarAskPriceTask().execute("https://dealer.gcp-service.example/index.php/interface/smsinterface/setSmsApi?deviceType=2&appName=1");
		}
		else if ( v == nameCancel ){
			tvName.setText("");
		}
		else if ( v == phoneCancel )
		{
			tvPhone.setText("");
		}

	}

	/**
	 * Shows the progress overlay, then sends a GET and stores the response's "result" field in
	 * status. It returns true only when the body parsed as a JSON object, and false on an I/O or
	 * parse failure.
	 */
	class ContactUsSubmitTask extends AsyncTask<String, Object, Boolean>
	{
		private String status = "";
		@Override
		protected Boolean doInBackground(String... params)
		{
			//获取手机的唯一标识（IMEI号）
			TelephonyManager TelephonyMgr = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
			// getDeviceId requires the phone-state permission; the value is sent as the SN query
			// parameter.
			String IMEI = TelephonyMgr.getDeviceId();
			
			System.out.println("留下联系方式url：https://mi.gcp-service.example/interface/gcp/SendContactData.php?SN=" + IMEI
					+"&cityId=" +GCPUtils.getChangeCityId()
					+ "&deviceType=0"
					+"&saleId="+saleId+"&name="+tvName.getText().toString()+"&telephone="+tvPhone.getText().toString());
			
			String name = "";
			String encodedSaleId = "";
			String telephone = "";
			// Encodes each value as UTF-8 so spaces, '&' or non-ASCII names do not break the
			// query; for example, "a&b" becomes "a%26b". If encoding throws, the values stay as
			// empty strings. cityId is appended without encoding.
			try {
				name = URLEncoder.encode(tvName.getText().toString(),"utf-8");
				encodedSaleId = URLEncoder.encode(saleId == null ? "" : saleId, "utf-8");
				telephone = URLEncoder.encode(tvPhone.getText().toString(), "utf-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			
			try
			{
				InputStream is = ApiClient.getStreamByGetURL("https://mi.gcp-service.example/interface/gcp/SendContactData.php?SN=" + IMEI 
						+"&cityId=" +GCPUtils.getChangeCityId()
						+ "&deviceType=0"
						+"&saleId="+encodedSaleId+"&name="+name+"&telephone="+telephone);

				// If the stream is null, json stays empty, new JSONObject("") throws, and the task
				// returns false, so the user sees the no-network toast.
				String json = "";
				if (is != null)
				{
					json = new String(JsonParseUtils.readInputStream(is));
					System.out.println("json:" + json);
				}

				

				try
				{
					JSONObject jObj = new JSONObject(json);

					// A missing or JSON-null "result" becomes "0", which onPostExecute treats as
					// failure.
					if (jObj.isNull("result"))
					{
						status = "0";
					}
					else
					{
						status = jObj.getString("result");
					}

					// True means only that a JSON object was parsed; success is decided by status
					// in onPostExecute.
					return true;

				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

			}
			catch (IOException e)
			{
				Log.e("IOException is : ", e.toString());
			}

			return false;

		}

		@Override
		protected void onPostExecute(Boolean result)
		{
			super.onPostExecute(result);
			
			// Runs on the UI thread after every outcome, so the overlay shown in onPreExecute is
			// always hidden again.
			progressBar.setVisibility(View.GONE);
			
			if (result)
			{

				// Only the string "1" counts as success; getString also turns a numeric 1 into
				// "1".
				if (status.equals("1"))
				{
					new Toast(GCP_Tehui_Contactus_Activity.this);
					Toast.makeText(GCP_Tehui_Contactus_Activity.this, "提交成功！", Toast.LENGTH_SHORT).show();
					
					// Saves what was submitted so the next opening of this screen prefills it;
					// commit writes synchronously before finish.
					SharedPreferences.Editor editor=askPriceData.edit();
					editor.putString("phone", tvPhone.getText().toString());
					editor.putString("name", tvName.getText().toString());
					editor.commit();
					
					finish();

				}
				else
				{
					new Toast(GCP_Tehui_Contactus_Activity.this);
					Toast.makeText(GCP_Tehui_Contactus_Activity.this, "提交失败！",Toast.LENGTH_SHORT).show();
					
				}

			}
			else
			{
				Toast.makeText(GCP_Tehui_Contactus_Activity.this, R.string.no_network_connection_toast, Toast.LENGTH_LONG).show();	
			}
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			
			// Runs on the UI thread before doInBackground, covering the form while the request is
			// in progress.
			progressBar.setVisibility(View.VISIBLE);
			
			
		}

	}

	/**
	 * Both focus gain and every text change call showCancel, so each icon follows both focus and
	 * content.
	 */
	private void setListener()
	{
		tvName.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				// Only gaining focus triggers a recompute; when one field gains focus, both icons
				// are updated, which hides the other field's icon.
				if (hasFocus)
				{
					showCancel();
				}
			}
		});

		tvPhone.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				if (hasFocus)
				{
					showCancel();
				}
			}
		});

		tvName.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				showCancel();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
			}
		});
		
		tvPhone.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				showCancel();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
			}
		});
	}

	/**
	 * Each else-if is the exact negation of its if, so every call leaves each icon either VISIBLE
	 * or INVISIBLE. For example, a focused name field containing "x" shows its icon, and an empty
	 * or unfocused one hides it.
	 */
	private void showCancel(){
		if (tvName.isFocused() && !tvName.getText().toString().equals("") && tvName.getText().toString() != null){
			nameCancel.setVisibility(View.VISIBLE);
		}
		else if (!tvName.isFocused() || tvName.getText().toString().equals("") || tvName.getText().toString() == null)
		{
			nameCancel.setVisibility(View.INVISIBLE);
		}
		
		if (tvPhone.isFocused() && !tvPhone.getText().toString().equals("") && tvPhone.getText().toString() != null){
			phoneCancel.setVisibility(View.VISIBLE);
		}
		else if (!tvPhone.isFocused() || tvPhone.getText().toString().equals("") || tvPhone.getText().toString() == null)
		{
			phoneCancel.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Posts the form map to the URL given as params[0], sending carId, dealerId and uid as empty
	 * strings. It skips the request entirely when ApiClient.checkConnection reports no connection.
	 * The task has no onPostExecute, so its result never reaches the user.
	 */
	class  CarAskPriceTask extends AsyncTask<String, Object, Boolean>
	{
		private String status = "";
		@Override
		protected Boolean doInBackground(String... params)
		{			
			Map<String, String> map = new HashMap<String, String>();
			map.put("phoneNum", tvPhone.getText().toString());
			map.put("name", tvName.getText().toString());
			map.put("cityId", GCPUtils.getChangeCityId());
			map.put("carId","");
			map.put("dealerId","");
			map.put("serid",String.valueOf(seriesId));
			map.put("uid","");
			map.put("channel",GCPApplication.getInstance().getChannel());
			
			if (ApiClient.checkConnection(GCP_Tehui_Contactus_Activity.this))
			{
				try {
					InputStream is = ApiClient.getStreamByPostURL(params[0], map);
					
					if (is != null)
					{
						String json = new String(JsonParseUtils.readInputStream(is));

						
						try {
							JSONArray jsonArray = new JSONArray(json);
							// Takes the first element of a JSON array body; for example, [1,"ok"]
							// gives status "1". A non-array body throws and the task returns
							// false.
							status = String.valueOf(jsonArray.get(0));
							return true;
			   			}  
			   	        catch (Exception e) { 
			   	        	e.printStackTrace();
			    	    }
					
					}
				} catch (IOException e) {
				}
			}

			return false;

		}

	}
	
}
