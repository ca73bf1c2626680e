/*
 * Shows the result of an add in a single container, hosting YaoHaoAddResultFragment under the tag
 * "main" with the number, name, city code and from type carried in the launching intent. The two
 * open overloads differ only in whether a from type is sent, and the title bar's back button
 * finishes the activity.
 */
package com.dorrorel.gcp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.ui.activity.yaohao.AbsTitleSingleContainerActivity;
import com.dorrorel.gcp.ui.activity.yaohao.YaoHaoAddResultFragment;

public class YaoHaoAddResultActivity extends AbsTitleSingleContainerActivity implements View.OnClickListener{

    private static final String DATA_KEY_NUMBER = "yaohaoNumber";
    private static final String DATA_KEY_NAME = "name";
    private static final String DATA_KEY_CITYCODE = "cityCode";
    private static final String DATA_KEY_FROM_TYPE = "from_type";

    /**
     * Sends no from type, so initContainerFragment reads -1 for it.
     */
    public static void open(BaseFragment fragment, String yaohaoNumber, String name, int cityCode) {
        Intent intent = new Intent();
        intent.putExtra(DATA_KEY_NUMBER, yaohaoNumber);
        intent.putExtra(DATA_KEY_NAME, name);
        intent.putExtra(DATA_KEY_CITYCODE, cityCode);
        intent.setClass(fragment.getActivity(), YaoHaoAddResultActivity.class);
        fragment.startActivity(intent, BaseFragment.HORIZONTAL);
    }

    public static void open(BaseFragment fragment, String yaohaoNumber, String name, int cityCode, int fromType) {
        Intent intent = new Intent();
        intent.putExtra(DATA_KEY_NUMBER, yaohaoNumber);
        intent.putExtra(DATA_KEY_NAME, name);
        intent.putExtra(DATA_KEY_CITYCODE, cityCode);
        intent.putExtra(DATA_KEY_FROM_TYPE, fromType);
        intent.setClass(fragment.getActivity(), YaoHaoAddResultActivity.class);
        fragment.startActivity(intent, BaseFragment.HORIZONTAL);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate; buildActionbar copies getTitle() into the title view.
        setTitle(getResources().getString(R.string.yaohao_add_result_title));
        super.onCreate(savedInstanceState);
        initContainerFragment();
    }

    @Override
    public View buildActionbar(ViewGroup bar) {
        View view = getLayoutInflater().inflate(R.layout.layout_common_title, bar, false);

        View back = view.findViewById(R.id.layout_title_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);

        TextView title = (TextView) view.findViewById(R.id.text_title);
        title.setVisibility(View.VISIBLE);
        title.setText(getTitle());

        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_title_back) {
            finish();
        }
    }

    private void initContainerFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // After a recreation the fragment manager restores the fragment, so adding again would
        // stack a second copy; the intent is read only on a first creation.
        if (null != fm.findFragmentByTag("main")) return;

        String yaohaoNumber = getIntent().getStringExtra(DATA_KEY_NUMBER);
        String name = getIntent().getStringExtra(DATA_KEY_NAME);
        // -1 stands for a missing city code or from type; the string extras come back null when
        // absent.
        int cityCode = getIntent().getIntExtra(DATA_KEY_CITYCODE,-1);
        int fromType = getIntent().getIntExtra(DATA_KEY_FROM_TYPE,-1);

        FragmentTransaction ft = fm.beginTransaction();
        // The four values pass to the fragment unchanged; this activity does not check them.
        YaoHaoAddResultFragment mainFragment =  YaoHaoAddResultFragment.newInstance(yaohaoNumber, name, cityCode,fromType);
        ft.add(getContainerLayoutId(), mainFragment, "main");
        ft.commit();
    }
}
