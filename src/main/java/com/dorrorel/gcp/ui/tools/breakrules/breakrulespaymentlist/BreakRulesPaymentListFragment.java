/*
 * Hosts the pay-order screen for one plate number: a title, a TabLayout and a ViewPager with one
 * BreakRulesPaymentListTabFragment per entry of the tab string array. The plate number read from
 * the arguments in onViewCreated is handed to every page along with a 1-based tab_type, so the
 * arguments must be read before initViewPager runs. The fragment also listens on the shared bus:
 * type-5 events either close it or mark that a refresh happened, and that mark decides whether
 * leaving through the back button posts an event of its own.
 */
package com.dorrorel.gcp.ui.tools.breakrules.breakrulespaymentlist;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.ui.tools.breakrules.breakrulespaymentlist.adapter.TabLayoutAdapter;
import com.dorrorel.gcp.ui.tools.breakrules.event.BreakRulesMessageEvent;
import com.dorrorel.gcp.utils.BusProvider;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BreakRulesPaymentListFragment extends BaseFragment {

    @BindView(R.id.tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.text_title)
    TextView mTextTitle;


    public final static String EXTRA_CAR_NUMBER = "car_number";
    /**
     * Stays null when the fragment has no arguments or no car_number entry, and the pages then
     * receive null too.
     */
    private String mPlateNumber;


    /**
     * Set by a type-5, action-1 event and read only by onBackClick, which uses it to decide
     * whether to post before finishing.
     */
    private boolean isLastRefresh;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusProvider.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_break_rules_payment_list, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getArgumentsData(getArguments());
        mTextTitle.setText(getString(R.string.text_break_rules_pay_order));
        initViewPager();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusProvider.getInstance().unregister(this);
    }

    public void getArgumentsData(Bundle args) {
        if (args != null) {
            mPlateNumber = args.getString(EXTRA_CAR_NUMBER);
        }
    }

    private void initViewPager() {
        String[] tables = getResources().getStringArray(R.array.text_break_rules_pay_order_tab);
        for (int i = 0; i < tables.length; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(tables[i]));
        }
        List<Fragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < tables.length; i++) {
            BreakRulesPaymentListTabFragment fragment = new BreakRulesPaymentListTabFragment();
            Bundle args = new Bundle();
            // Types are 1-based, so with three titles the pages get tab_type 1, 2 and 3.
            args.putInt("tab_type", i + 1);
            args.putString(EXTRA_CAR_NUMBER, mPlateNumber);
            fragment.setArguments(args);
            fragmentList.add(fragment);
        }
        TabLayoutAdapter mAdapter = new TabLayoutAdapter(getChildFragmentManager(), fragmentList, tables);
        // Keeps every page alive: with three titles the limit is 2, so no page is torn down while
        // swiping.
        mViewPager.setOffscreenPageLimit(tables.length - 1);
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(mAdapter);
    }


    @OnClick(R.id.layout_title_back)
    @Optional
    public void onBackClick() {
        if (isLastRefresh) {
            BusProvider.getInstance().post(new BreakRulesMessageEvent(1, 8));
        }
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFinishActivity(BreakRulesMessageEvent event) {
        int[] types = event.type;
        int action = event.action;
        // Only the first 5 in the type array is acted on, and then the loop stops; other actions
        // and other types are ignored.
        for (int type : types) {
            if (type == 5) {
                if (action == 2) {
                    finish();
                } else if (action == 1) {
                    isLastRefresh = true;
                }
                break;
            }
        }
    }


}
