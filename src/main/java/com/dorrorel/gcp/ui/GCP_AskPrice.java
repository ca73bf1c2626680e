/*
 * Builds the inquiry form in code, fills it from the private preferences and, once submit() has
 * checked the entries and stored them, posts them on a background AsyncTask. The ids read from the
 * extras in onCreate are read again by SubmitTask on its worker thread. onPostExecute, back on the
 * main thread, either closes the screen with RESULT_OK or leaves the form open for another try.
 */
package com.dorrorel.gcp.ui;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrorel.gcp.api.ApiClient;
import com.dorrorel.gcp.api.GCPUtils;
import com.dorrorel.gcp.task.BaseTask;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Asks dealers for the lowest price of a car or series (extras carId, seriesId, dealerId, carName, seriesName): the
 * user leaves a name and a mobile number, sent with the chosen city; they are kept for the next inquiry.
 */
public class GCP_AskPrice extends BaseActivity {
    /**
     * Only the device type and app are fixed in this query; every other field travels in the POST
     * form built by SubmitTask.
     */
    private static final String SUBMIT_URL = "https://partner.example/index.php/interface/smsinterface/setSmsApi?deviceType=2&appName=1";

    private EditText mEtName;
    private EditText mEtPhone;
    private Button mBtnSubmit;
    private SharedPreferences mAskPriceData;
    /**
     * These three ids stay null when the extra is missing; SubmitTask sends null as an empty
     * string, so each key is always present in the form.
     */
    private String mCarId;
    private String mSeriesId;
    private String mDealerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        String carName = null;
        if (extras != null) {
            mCarId = extras.getString("carId");
            mSeriesId = extras.getString("seriesId");
            mDealerId = extras.getString("dealerId");
            carName = extras.getString("carName");
            // An empty or absent car name falls back to the series name, so a series-level inquiry
            // still gets a titled form.
            if (TextUtils.isEmpty(carName)) {
                carName = extras.getString("seriesName");
            }
        }
        mAskPriceData = getSharedPreferences("com.dorrorel.gcp.ask_price_data", MODE_PRIVATE);

        // Sixteen density-independent pixels converted to pixels: at a density of 3.0 the padding
        // is 48 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(this);
        title.setTextSize(18);
        title.setText("询问底价" + (TextUtils.isEmpty(carName) ? "" : "：" + carName));
        root.addView(title);
        mEtName = new EditText(this);
        mEtName.setHint("您的姓名");
        // Values saved by an earlier submit() are restored; on a first visit both fields start
        // empty.
        mEtName.setText(mAskPriceData.getString("name", ""));
        root.addView(mEtName);
        mEtPhone = new EditText(this);
        mEtPhone.setHint("手机号码");
        mEtPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        mEtPhone.setText(mAskPriceData.getString("phone", ""));
        root.addView(mEtPhone);
        mBtnSubmit = new Button(this);
        mBtnSubmit.setText("提交");
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        root.addView(mBtnSubmit);
        setContentView(root);
    }

    private void submit() {
        String name = mEtName.getText().toString().trim();
        String phone = mEtPhone.getText().toString().trim();
        if (name.length() == 0) {
            Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        // Exactly eleven digits beginning with 1: 13800138000 passes, while a ten-digit number or
        // one with a +86 prefix is refused.
        if (!phone.matches("1\\d{10}")) {
            Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        // Saved before the request, so the entries are kept for next time even when sending fails.
        mAskPriceData.edit().putString("name", name).putString("phone", phone).commit();
        // Disabled until onPostExecute, so repeated taps cannot start a second task for the same
        // inquiry.
        mBtnSubmit.setEnabled(false);
        new SubmitTask().execute(name, phone);
    }

    private class SubmitTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            // No connection gives the same false result as a network error, so the user sees one
            // failure message for both.
            if (!BaseTask.checkConnection()) {
                return false;
            }
            Map<String, String> form = new HashMap<String, String>();
            form.put("name", params[0]);
            form.put("phoneNum", params[1]);
            form.put("cityId", GCPUtils.getChangeCityId());
            form.put("carId", mCarId == null ? "" : mCarId);
            form.put("serid", mSeriesId == null ? "" : mSeriesId);
            form.put("dealerId", mDealerId == null ? "" : mDealerId);
            form.put("uid", "");
            form.put("channel", GCPApplication.getInstance().getChannel());
            try {
                InputStream in = ApiClient.getStreamByPostURL(SUBMIT_URL, form);
                // Only whether a stream comes back decides the outcome; the reply body is closed
                // unread.
                if (in == null) {
                    return false;
                }
                in.close();
                return true;
            } catch (IOException e) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean sent) {
            // Re-enabled on both outcomes, so after a failure the user can send again.
            mBtnSubmit.setEnabled(true);
            if (sent) {
                Toast.makeText(GCP_AskPrice.this, "提交成功，经销商将尽快与您联系", Toast.LENGTH_LONG).show();
                setResult(RESULT_OK);
                finish();
            } else {
                Toast.makeText(GCP_AskPrice.this, "提交失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
