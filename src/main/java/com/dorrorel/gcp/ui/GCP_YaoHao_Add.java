/*
 * Builds a form for a lottery code and an optional note name, checks both, and hands a new record
 * to YaoHaoUtils under the preferences file of the chosen city. The type argument is an index into
 * two parallel arrays: one gives the file name, the other the city shown in the title. Saving or
 * pressing back returns to the previous page through the host activity.
 */
package com.dorrorel.gcp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrorel.gcp.bean.YaoHaoBean;
import com.dorrorel.gcp.utils.YaoHaoUtils;

/**
 * Adds a licence-plate lottery application code (with a name for it) to the list of one city: the "type" argument is
 * 0 Beijing, 1 Guangzhou, 2 Tianjin, 3 Hangzhou. The code is stored where that city's lottery page reads its codes,
 * not yet checked (flag 2), and the page is shown again.
 */
public class GCP_YaoHao_Add extends BaseFragment {
    public static final String TAG = "GCP_YaoHao_Add";

    /**
     * REGIONS and CITY_NAMES are read with the same index, so they must keep the same order and
     * length.
     */
    private static final String[] REGIONS = { "yaohao_beijing", "yaohao_guangzhou", "yaohao_tianjin", "yaohao_hangzhou" };
    private static final String[] CITY_NAMES = { "北京", "广州", "天津", "杭州" };
    /** Flag of a code whose result is not known yet. */
    private static final int FLAG_UNCHECKED = 2;

    private int mType;
    private EditText mEtCode;
    private EditText mEtName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mType = getArguments() != null ? getArguments().getInt("type", 0) : 0;
        // An out-of-range type falls back to 0 (type 5 adds to the first city), so the array reads
        // below cannot go out of bounds.
        if (mType < 0 || mType >= REGIONS.length) {
            mType = 0;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        root.setClickable(true);
        root.setBackgroundColor(0xfff1f1f1);
        TextView title = new TextView(getActivity());
        title.setTextSize(18);
        title.setText("添加" + CITY_NAMES[mType] + "摇号申请编码");
        root.addView(title);
        mEtCode = new EditText(getActivity());
        mEtCode.setHint("申请编码");
        // The field only asks for a numeric keyboard; save() checks the text for nothing but being
        // empty.
        mEtCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        root.addView(mEtCode);
        mEtName = new EditText(getActivity());
        mEtName.setHint("备注名称");
        root.addView(mEtName);
        Button save = new Button(getActivity());
        save.setText("保存");
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        root.addView(save);
        Button back = new Button(getActivity());
        back.setText("返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        root.addView(back);
        return root;
    }

    private void save() {
        String code = mEtCode.getText().toString().trim();
        String name = mEtName.getText().toString().trim();
        if (code.length() == 0) {
            Toast.makeText(getActivity(), "请输入申请编码", Toast.LENGTH_SHORT).show();
            return;
        }
        // "_" and "/" separate the stored fields.
        if (name.contains("_") || name.contains("/")) {
            Toast.makeText(getActivity(), "名称不能包含“_”或“/”", Toast.LENGTH_SHORT).show();
            return;
        }
        String region = REGIONS[mType];
        // A code that is already a key in this city's file is refused; the same code can still be
        // added for another city.
        if (getActivity().getSharedPreferences(region, Context.MODE_PRIVATE).contains(code)) {
            Toast.makeText(getActivity(), "该编码已添加", Toast.LENGTH_SHORT).show();
            return;
        }
        YaoHaoBean bean = new YaoHaoBean();
        bean.mStr_BianMa = code;
        // An empty note name falls back to the code itself.
        bean.setName(name.length() == 0 ? code : name);
        bean.mFlag = FLAG_UNCHECKED;
        // The time of adding, in milliseconds since the epoch.
        bean.mTimes = System.currentTimeMillis();
        YaoHaoUtils.updateYaoHaoData(bean, region, getActivity());
        Toast.makeText(getActivity(), "添加成功", Toast.LENGTH_SHORT).show();
        // Only a successful save leaves the page; each failed check returns early with a toast and
        // keeps the form as it is.
        goBack();
    }

    private void goBack() {
        // Both buttons leave through here and pass an empty Intent back; nothing happens when the
        // host is not a BaseFragmentActivity.
        if (getActivity() instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) getActivity()).goBackAndShowPreView(new Intent());
        }
    }

    @Override
    public void onReLoad(Intent intent) {
    }

    @Override
    public void onLeave() {
    }
}
