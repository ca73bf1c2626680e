/*
 * Lists the user's cars with violation counts, points and fines, and routes taps to the add,
 * details and payment screens. The presenter loads the car list and calls back through the
 * interactor methods, which switch between the loading, failure, empty and list layouts and toggle
 * the header add button. The fragment also listens on the event bus from onCreate to onDestroyView
 * and reloads the list when a refresh event or a matching message event arrives. A positive stype
 * argument also asks the presenter to clear unread messages for that category.
 */
package com.dorrorel.gcp.ui.tools.breakrules.breakruleslist;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.ui.tools.breakrules.breakrulesdetails.BreakRulesDetailsFragment;
import com.dorrorel.gcp.ui.tools.breakrules.breakrulesedit.BreakRulesEditFragment;
import com.dorrorel.gcp.ui.tools.breakrules.breakruleslist.entity.CarItem;
import com.dorrorel.gcp.ui.tools.breakrules.breakrulespaymentlist.BreakRulesPaymentListFragment;
import com.dorrorel.gcp.ui.tools.breakrules.event.BreakRulesMessageEvent;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.utils.BusProvider;

import java.util.List;

import nucleus5.factory.RequiresPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@RequiresPresenter(BreakRulesListPresenter.class)
public class BreakRulesListFragment extends BaseFragment<BreakRulesListPresenter> implements BreakRulesListInteractor, BreakRulesListAdapter.AdapterClickListener {

    /**
     * Request code used when opening the add-car screen.
     */
    public final static int TYPE_ADD_CAR = 0x03E8;

    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.layout_loading)
    RelativeLayout mLayoutLoading;
    @BindView(R.id.layout_failed)
    LinearLayout mLayoutFailed;
    @BindView(R.id.layout_empty)
    LinearLayout mLayoutEmpty;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.text_right_and_ico)
    TextView mTvRightAndIco;

    /**
     * Stays 0 when no arguments are given, and then unread messages are not cleared.
     */
    private int mStype = 0; //车辆违章子类别
    private BreakRulesListAdapter mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the view exists, yet the subscriber methods below change views; the
        // registration is dropped in onDestroyView.
        BusProvider.getInstance().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mStype = bundle.getInt("stype");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_break_rules_list, inflater, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list is requested each time the view is created; unread messages are cleared only
        // for a positive stype.
        getPresenter().getListInfo();
        initView();
        if (mStype > 0) {
            getPresenter().clearUnreadMsg(mStype);
        }
    }

    @Override
    public void onDestroyView() {
        BusProvider.getInstance().unregister(this);
        super.onDestroyView();
    }

    private void initView() {
        mTextTitle.setText(R.string.text_break_rules_list_title);
        mAdapter = new BreakRulesListAdapter();
        // The fragment handles row button taps itself.
        mAdapter.setAdapterClickListener(this);
        mRvList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRvList.setAdapter(mAdapter);
    }

    @Override
    public void showFailure(String message) {
        // Failure hides the list, the empty layout and the loading overlay, leaving the failed
        // layout visible.
        show(message);
        mLayoutFailed.setVisibility(View.VISIBLE);
        mRvList.setVisibility(View.GONE);
        mLayoutEmpty.setVisibility(View.GONE);
        hideLoading();
    }

    @Override
    public void hideLoading() {
        mLayoutLoading.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        // Hides every other state and the header add button; a successful non-empty load shows the
        // button again when there are fewer than five cars.
        mRvList.setVisibility(View.GONE);
        mLayoutFailed.setVisibility(View.GONE);
        mLayoutEmpty.setVisibility(View.GONE);
        mLayoutLoading.setVisibility(View.VISIBLE);
        renderTitleIsAdd(false);
    }

    @Override
    public void renderEmptyData() {
        // Does not touch the loading overlay or the add button; showLoading and hideLoading
        // control those.
        mRvList.setVisibility(View.GONE);
        mLayoutFailed.setVisibility(View.GONE);
        mLayoutEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void renderListData(List<CarItem> list) {
        mLayoutEmpty.setVisibility(View.GONE);
        mRvList.setVisibility(View.VISIBLE);
        // Only the empty layout is hidden here; the failed layout depends on showLoading having
        // hidden it.
        mAdapter.replaceAll(list);
    }

    @Override
    public void renderTitleIsAdd(boolean isAdd) {
        mTvRightAndIco.setVisibility(isAdd ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.text_right_and_ico, R.id.tv_add_car_info})
    @Optional
    public void addCarInfoClick() {
        startActivityForResult(ActivityHelper.createIntent(getActivity(), BreakRulesEditFragment.class.getName()),
                TYPE_ADD_CAR, HORIZONTAL);
    }

    @OnClick(R.id.layout_title_back)
    @Optional
    public void onBackClick() {
        finish();
    }

    @OnClick(R.id.button_click)
    @Optional
    public void clickRefresh() {
        // Requests the list from the presenter again.
        getPresenter().getListInfo();
    }

    @Override
    public void OnItemClickListener(int id, String carNum, CarItem carItem) {
        Bundle bundle = new Bundle();
        bundle.putInt("car_id", id);
        bundle.putString("car_number", carNum);
        bundle.putSerializable("car_info", carItem);
        Intent intent = ActivityHelper.createIntent(getActivity(), BreakRulesDetailsFragment.class.getName()).putExtras(bundle);
        startActivity(intent, HORIZONTAL);
    }

    @Override
    public void OnOrderItemClickListener(String carNum) {
        Bundle bundle = new Bundle();
        bundle.putString("car_number", carNum);
        Intent intent = ActivityHelper.createIntent(getActivity(), BreakRulesPaymentListFragment.class.getName()).putExtras(bundle);
        startActivity(intent, HORIZONTAL);
    }


    /**
     * Runs on the main thread because it changes views; only ACTION_REFRESH reloads, and other
     * actions are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BreakRulesEvent event) {
        if (event == null) return;
        if (event.action == BreakRulesEvent.ACTION_REFRESH) {

            // showLoading is called directly so the list is hidden at once, before the presenter's
            // request begins.
            showLoading();
            getPresenter().getListInfo();
        }
    }

    /**
     * Bus event asking this list to reload; its action is set only through the constructor.
     */
    public static class BreakRulesEvent {
        public static final int ACTION_REFRESH = 1;
        int action;

        public BreakRulesEvent(int action) {
            this.action = action;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFinishActivity(BreakRulesMessageEvent event) {
        // Reloads only when action is 1 and the type array contains 8; returning on the first
        // match means a repeated 8 starts just one load.
        int[] type = event.type;

        if (event.action == 1) {
            for (int i = 0; i < type.length; i++) {
                if (type[i] == 8) {
                    showLoading();
                    getPresenter().getListInfo();
                    return;
                }
            }
        }
    }
}
