/*
 * Shows one tab of pay orders as a paged list and is the view side of
 * BreakRulesPaymentListTabPresenter, which calls back through the interactor methods to switch
 * between the loading, failure, empty and list states. The first fetch waits for lazyLoad and
 * happens only while the presenter reports a first request pending. Pull-to-refresh, scrolling to
 * the end and the retry button fetch again. Row actions open the pay web page or the order detail,
 * or confirm a cancel through one reused dialog. A successful cancel posts a bus event built with
 * 1, 5 and 6, and the handler here reloads on type 6 with action 1.
 */
package com.dorrorel.gcp.ui.tools.breakrules.breakrulespaymentlist;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.foolchen.lib.tracker.lifecycle.ITrackerIgnore;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.ui.base.LazyFragment;
import com.dorrorel.gcp.ui.tools.breakrules.breakrulespay.PayWebViewFragment;
import com.dorrorel.gcp.ui.tools.breakrules.breakrulespaymentlist.adapter.BreakRulesPaymentListTabAdapter;
import com.dorrorel.gcp.ui.tools.breakrules.breakrulespaymentlist.entity.OrderItem;
import com.dorrorel.gcp.ui.tools.breakrules.breakrulespaymentlist.listdetail.BreakRulesListDetailFragment;
import com.dorrorel.gcp.ui.tools.breakrules.event.BreakRulesMessageEvent;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.utils.BusProvider;
import com.dorrorel.gcp.widget.CustomSwipeRefreshLayout;
import com.dorrorel.gcp.widget.recyclerview.LoadMoreRecyclerView;

import java.util.List;

import nucleus5.factory.RequiresPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@RequiresPresenter(BreakRulesPaymentListTabPresenter.class)
public class BreakRulesPaymentListTabFragment extends LazyFragment<BreakRulesPaymentListTabPresenter>
        implements BreakRulesPaymentListTabInteractor, SwipeRefreshLayout.OnRefreshListener, BreakRulesPaymentListTabAdapter.AdapterClickListener, ITrackerIgnore {

    private static final String TAG = "BreakRulesPaymentListTabFragment";

    @BindView(R.id.rv_list)
    LoadMoreRecyclerView mRvList;
    @BindView(R.id.layout_loading)
    RelativeLayout mLayoutLoading;
    @BindView(R.id.layout_failed)
    LinearLayout mLayoutFailed;
    @BindView(R.id.layout_empty)
    LinearLayout mLayoutEmpty;
    @BindView(R.id.swipe_refresh)
    CustomSwipeRefreshLayout mRefreshLayout;
    private BreakRulesPaymentListTabAdapter mAdapter;
    /**
     * Built on first use by showDialogTips and reused for every later cancel; cancelDialog
     * dismisses it but does not clear it.
     */
    private AlertDialog mTipsDialog;
    // Order the reused cancel dialog currently refers to
    private String mCancelInfoId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_break_rules_payment_list_tab, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered with each view, as onDestroyView unregisters; a pager recreating the view
        // of this page gets the order-change events again.
        BusProvider.getInstance().register(this);
        initView();
        getPresenter().getArgumentsData(getArguments());
    }

    @Override
    protected void lazyLoad() {
        // Skipped once the presenter reports no first request pending, so revisiting the tab keeps
        // the loaded list; the order-change handler sets the flag again to force a reload on the
        // other tabs.
        if (getPresenter().isFirstReq()){
            getPresenter().getListData(false, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusProvider.getInstance().unregister(this);
        // Dismisses the reused dialog so it is not left showing after the page's view is gone.
        cancelDialog();
    }

    private void initView() {
        mAdapter = new BreakRulesPaymentListTabAdapter();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRvList.setLayoutManager(mLayoutManager);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvList.setAdapter(mAdapter);
        mRvList.setOnLoadMoreListener(this);
        mAdapter.setAdapterClickListener(this);
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.bg_color_blue_normal));
        mRefreshLayout.setOnRefreshListener(this);
    }

    @Optional
    @OnClick(R.id.button_click)
    public void onRefreshClick() {
        // A retry from the failure layout repeats the first-load request, with neither flag set.
        getPresenter().getListData(false, false);
    }

    @Override
    public void showFailure(String mErrorMsg) {
        // A partly loaded list stays on screen and only gets a toast. The full failure layout,
        // with pull-to-refresh disabled, appears only when the adapter holds no items, for example
        // getRealCount 0 on the first load.
        show(mErrorMsg);
        if (mAdapter.getRealCount() < 1) {
            mLayoutFailed.setVisibility(View.VISIBLE);
            mRvList.setVisibility(View.GONE);
            mRefreshLayout.setEnabled(false);
        }
        mLayoutEmpty.setVisibility(View.GONE);
        setSwipeRefreshLoading(false);
        hideLoading();
    }

    @Override
    public void showMoreFailure(String mErrorMsg) {
        show(mErrorMsg);
        mRvList.loadMoreFailed();
    }

    @Override
    public void hideLoading() {
        mLayoutLoading.setVisibility(View.GONE);
    }

    @Override
    public void renderEmptyData(boolean isMore) {
        // Empty results from a load-more call change nothing here; only a first or refreshed load
        // shows the empty layout, with pull-to-refresh left on.
        if (!isMore) {
            mRvList.setVisibility(View.GONE);
            mRefreshLayout.setEnabled(true);
            mLayoutFailed.setVisibility(View.GONE);
            mLayoutEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void renderList(List<OrderItem> list, boolean isRefresh,boolean hasNoMore) {
        // Every successful load clears the failure and empty layouts and re-enables
        // pull-to-refresh, which showFailure may have turned off.
        mLayoutFailed.setVisibility(View.GONE);
        mLayoutEmpty.setVisibility(View.GONE);
        mRvList.setVisibility(View.VISIBLE);
        mRefreshLayout.setEnabled(true);
        if (isRefresh) {
            mAdapter.addList(list);
        } else {
            mAdapter.setList(list);
        }
        setHaeNoMoreStatus(hasNoMore);
    }

    @Override
    public void showLoading() {
        // hideLoading removes only the loading layout, so the render or failure call that follows
        // decides what shows next.
        mRvList.setVisibility(View.GONE);
        mLayoutFailed.setVisibility(View.GONE);
        mLayoutEmpty.setVisibility(View.GONE);
        mLayoutLoading.setVisibility(View.VISIBLE);
    }

    public void setHaeNoMoreStatus(boolean hasNoMore) {
        if (hasNoMore) {
            mRvList.stopLoadMore();
        } else {
            mRvList.hasNoMore();
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh sets the second flag; onLoadMore sets the first instead.
        getPresenter().getListData(false, true);
    }

    @Override
    public void onLoadMore() {
        getPresenter().getListData(true, false);
    }

    @Override
    public void setSwipeRefreshLoading(boolean isLoading) {
        mRefreshLayout.setRefreshing(isLoading);
    }


    @Override
    public void onCancelOrder(OrderItem item) {
        // Cancels are keyed by infoId, while paying uses orderId.
        showDialogTips(item.infoId);
    }

    @Override
    public void onPayOrder(OrderItem item) {
        Bundle bundle = new Bundle();
        // The order's orderId is passed as payment_code, with from_type 3, to PayWebViewFragment,
        // which opens in its own activity.
        bundle.putString("payment_code", item.orderId);
        bundle.putInt("from_type", 3);
        startActivity(ActivityHelper.createIntent(getActivity(), PayWebViewFragment.class.getName()).putExtras(bundle), HORIZONTAL);
    }

    @Override
    public void onItemClick(OrderItem item) {
        Bundle bundle = new Bundle();
        // The whole OrderItem travels as a Serializable extra, so any field added to it must stay
        // serializable.
        bundle.putSerializable("order_item", item);
        startActivity(ActivityHelper.createIntent(getActivity(), BreakRulesListDetailFragment.class.getName()).putExtras(bundle), HORIZONTAL);
    }


    @Override
    public void hideCancelLoading() {
        mLayoutLoading.setVisibility(View.GONE);
    }

    @Override
    public void showCancelLoading() {
        // Cancel progress reuses the same loading layout as the first load, so the layout covers
        // the list while a cancel runs.
        mLayoutLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCancelFailure(String text) {
        mLayoutLoading.setVisibility(View.GONE);
        show(text);
    }

    @Override
    public void showCancelSuccess() {
        show(getString(R.string.text_break_rules_cancel_order_success));
        // Nothing is removed from the list here; any reload comes from the handlers of the posted
        // event.
        BusProvider.getInstance().post(new BreakRulesMessageEvent(1, 5, 6));
    }


    private void showDialogTips(final String infoId) {
        mCancelInfoId = infoId;
        if (mTipsDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(getString(R.string.text_break_rules_dialog_title))
                    .setMessage(getString(R.string.text_break_rules_confirm_cancel_order))
                    .setPositiveButton(getString(R.string.text_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Reads the field at click time rather than the captured infoId, so
                            // the one dialog always cancels the last order tapped.
                            getPresenter().cancelOrder(mCancelInfoId);
                        }
                    })
                    .setNegativeButton(getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelDialog();
                        }
                    }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Back or a touch outside dismisses the dialog the same way as the negative
                    // button.
                    cancelDialog();
                }
            });
            mTipsDialog = builder.create();
        }
        // Prevents a second show when a cancel is tapped while the dialog is already up.
        if (!mTipsDialog.isShowing()) {
            mTipsDialog.show();
        }
    }

    private void cancelDialog() {
        if (mTipsDialog != null) {
            mTipsDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFinishActivity(BreakRulesMessageEvent event) {
        int[] types = event.type;
        int action = event.action;
        // Only type 6 with action 1 acts, and the first 6 found ends the loop.
        for (int type : types) {
            if (type == 6) {
                if (action == 1) {
                    if (getPresenter().isFirstReq()) {
                        return;  // 首次进入吧
                    }
                    // Tab type 1 reloads now with the spinner shown; any other tab only marks a
                    // first request pending, so its lazyLoad fetches again later.
                    if (getPresenter().getCurrentTabType() == 1) {
                        setSwipeRefreshLoading(true);
                        getPresenter().getListData(false, true);
                    }else {
                        getPresenter().setFirstReq(true);
                    }
                }
                break;
            }
        }
    }


    @Override
    public boolean isIgnored() {
        // Always true, so every tab page reports itself ignored through ITrackerIgnore.
        return true;
    }


}
