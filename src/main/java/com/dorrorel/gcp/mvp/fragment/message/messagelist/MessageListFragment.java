/*
 * Runs the message list screen. It asks MessageListPresenter for pages of messages, shows them
 * through MessageListAdapter, and switches between the loading, failure, empty and list layouts as
 * MessageListInteractor callbacks arrive. getListData takes two flags: the first marks an appended
 * page, and the second is true only when the failure screen's refresh button calls it. Tapping a
 * message opens a series, car or break-rules screen chosen by its type, and a long press asks for
 * confirmation before removing the message from the adapter and through the presenter. Leaving by
 * the title's back control or by a back press sets RESULT_OK when the presenter reports success.
 */
package com.dorrorel.gcp.mvp.fragment.message.messagelist;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.mvp.fragment.message.messagelist.entity.MsgItem;
import com.dorrorel.gcp.ui.car.fragment.CarSeries.CarSeriesFragment;
import com.dorrorel.gcp.ui.car.fragment.CarSummary.CarSummaryFragment;
import com.dorrorel.gcp.ui.tools.breakrules.breakruleslist.BreakRulesListFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.widget.BackPressedListener;
import com.dorrorel.gcp.widget.recyclerview.LoadMoreRecyclerView;

import java.util.List;

import nucleus5.factory.RequiresPresenter;

/**
 * The annotation has the base class create a MessageListPresenter, which getPresenter then
 * returns.
 */
@RequiresPresenter(MessageListPresenter.class)
public class MessageListFragment extends BaseFragment<MessageListPresenter> implements MessageListInteractor, MessageListAdapter.ListAdapterClickListener, BackPressedListener, SwipeRefreshLayout.OnRefreshListener {

    //1:车系报价上线，2:车款报价上线，3:车系报价下线，4:车款报价下线，5:新车违章
    private static final int KEY_TYPE_SERIES_APPEAR = 1;
    private static final int KEY_TYPE_CAR_APPEAR = 2;
    private static final int KEY_TYPE_SERIES_DEPRECIATE = 3;
    private static final int KEY_TYPE_CAR_DEPRECIATE = 4;
    private static final int KEY_TYPE_BREAK_RULES = 5;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.layout_loading)
    RelativeLayout mLayoutLoading;
    @BindView(R.id.layout_failed)
    LinearLayout mLayoutFailed;
    @BindView(R.id.layout_empty)
    LinearLayout mLayoutEmpty;
    @BindView(R.id.rv_list)
    LoadMoreRecyclerView mRvList;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.image_empty)
    ImageView mImageEmpty;
    @BindView(R.id.text_empty)
    TextView mTextEmpty;
    /**
     * Created in initRecycleView and null until then, which is why the delete confirmation checks
     * it before use.
     */
    private MessageListAdapter mAdapter;
    private AlertDialog mAlertDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_message_list, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getPresenter().getListData(false, false);
        initView();
        initRecycleView();
    }

    @Override
    public void onDestroyView() {
        // A delete confirmation that is still open is dismissed before the views it acts on are
        // torn down.
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
        super.onDestroyView();
    }

    private void initView() {
        mTextTitle.setText(R.string.text_msg_list_title);
        mImageEmpty.setBackgroundResource(R.drawable.ic_blank_collect);
        mTextEmpty.setText(R.string.text_no_message);
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.bg_color_blue_normal));
        mRefreshLayout.setOnRefreshListener(this);
    }

    private void initRecycleView() {
        mAdapter = new MessageListAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRvList.setLayoutManager(manager);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvList.setAdapter(mAdapter);
        mAdapter.setListAdapterClickListener(this);
        // Scroll-driven paging requests the next page with the append flag set, the same call that
        // onLoadMore makes for the footer's retry tap.
        mRvList.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getPresenter().getListData(true, false);
            }
        });
    }

    @Override
    public void showMoreFailure(String msg) {
        show(msg);
        mRvList.loadMoreFailed();
        hideLoading();
    }

    @Override
    public void showFailure(String msg) {
        show(msg);
        mLayoutFailed.setVisibility(View.VISIBLE);
        mRvList.setVisibility(View.GONE);
        mRefreshLayout.setVisibility(View.GONE);
        hideLoading();
    }

    @Override
    public void renderUnreadMsg(int n) {
        // n fills the format argument of the unread-message hint string.
        show(getString(R.string.text_unread_message_hint, n));
    }

    @Override
    public void renderList(List<MsgItem> list, boolean isLoadMore, boolean reachEnd) {
        // A successful result shows the list again and hides the empty layout, even if an earlier
        // empty result replaced it.
        mRefreshLayout.setVisibility(View.VISIBLE);
        mRvList.setVisibility(View.VISIBLE);
        mLayoutEmpty.setVisibility(View.GONE);
        // An appended page adds to the existing rows; otherwise, as on the first load and on
        // refresh, the new list replaces them.
        if (isLoadMore) {
            mAdapter.addList(list);
        } else {
            mAdapter.setList(list);
        }
        setNoMoreStatus(reachEnd);
    }

    private void setNoMoreStatus(boolean reachEnd) {
        if (reachEnd) {
            mRvList.stopLoadMore();
        } else {
            mRvList.hasNoMore();
        }
    }

    @Override
    public void hideLoading() {
        mLayoutLoading.setVisibility(View.GONE);
        // Both indicators are cleared together, so every path that calls hideLoading also ends a
        // swipe refresh.
        hideSwipeRefresh();
    }

    @Override
    public void showLoading() {
        mLayoutLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSwipeRefreshLoading() {
        mRefreshLayout.setRefreshing(true);
    }

    public void hideSwipeRefresh() {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void renderEmptyData(boolean isLoadMore) {
        // An empty appended page leaves the screen unchanged; only an empty full load swaps the
        // list for the empty layout.
        if (!isLoadMore) {
            mRefreshLayout.setVisibility(View.GONE);
            mLayoutEmpty.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.button_click)
    public void onRefreshClick() {
        // Hides the failure layout and reloads from the first page with the second flag set.
        mLayoutFailed.setVisibility(View.GONE);
        getPresenter().getListData(false, true);
    }

    @OnClick(R.id.layout_title_back)
    public void onBackClick() {
        setResultSucceed();
        finish();
    }

    private void setResultSucceed() {
        // RESULT_OK is set only when the presenter reports success; otherwise the activity's
        // result is left unchanged.
        if (getPresenter().isSucceed()) {
            getActivity().setResult(Activity.RESULT_OK);
        }
    }

    /**
     * Reached from the adapter footer's retry tap, and requests the next page.
     */
    @Override
    public void onLoadMore() {
        getPresenter().getListData(true, false);
    }

    @Override
    public void onItemClick(int type, int id, String name) {
        // Types 1 and 3 open the series screen and types 2 and 4 the car screen, with the
        // message's sid as id. Type 5 opens break rules and ignores id and name, and any other
        // type does nothing.
        switch (type) {
            case KEY_TYPE_SERIES_APPEAR:
                toSeriesFragment(id, name);
                break;
            case KEY_TYPE_CAR_APPEAR:
                toCarFragment(id, name);
                break;
            case KEY_TYPE_SERIES_DEPRECIATE:
                toSeriesFragment(id, name);
                break;
            case KEY_TYPE_CAR_DEPRECIATE:
                toCarFragment(id, name);
                break;
            case KEY_TYPE_BREAK_RULES:
                openBreakRules(getActivity());
                break;

        }
    }

    private void openBreakRules(Context context) {
        startActivity(ActivityHelper.createIntent(context, BreakRulesListFragment.class.getName()), BaseFragment.HORIZONTAL);
    }

    private void toCarFragment(int id, String name) {
        Bundle bundle = new Bundle();
        // Unlike toSeriesFragment, this path builds its intent with
        // ActivityHelper.createSinaIntent and sends no share flags.
        bundle.putInt("car_id", id);
        bundle.putString("name", name);
        startActivity(ActivityHelper.createSinaIntent(getActivity(), CarSummaryFragment.class.getName(), bundle), BaseFragment.HORIZONTAL);
    }

    private void toSeriesFragment(int id, String name) {
        Bundle bundle = new Bundle();
        bundle.putInt("series_id", id);
        bundle.putString("series_name", name);
        // Both share flags are fixed at 1 for screens opened from a message.
        bundle.putInt("share_show_type", 1);
        bundle.putInt("share_from_type", 1);
        startActivity(ActivityHelper.createIntent(getActivity(), CarSeriesFragment.class.getName(), bundle), BaseFragment.HORIZONTAL);
    }

    @Override
    public void onItemLongClickListener(final int id, final int position) {
        showAlertDialog(id, position);
    }

    private void showAlertDialog(final int id, final int position) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
        mBuilder.setMessage(getResources().getString(R.string.yaohao_main_delete_msg))
                .setPositiveButton(R.string.text_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The row leaves the adapter at once, before the presenter's delete for
                        // the message id is sent; position is the list index captured when the row
                        // was bound.
                        if (mAdapter != null) {
                            mAdapter.deleteMsg(position);
                        }
                        getPresenter().deleteMsg(id);
                    }
                })
                .setNegativeButton(R.string.text_cancel, new DialogInterface.OnClickListener() {
                    // Cancel and back-button dismissal close the dialog without deleting anything.
                    public void onClick(DialogInterface dialog, int id) {
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                });
        // Kept in mAlertDialog so onDestroyView can dismiss it; a later long press replaces the
        // reference.
        mAlertDialog = mBuilder.create();
        mAlertDialog.show();
    }

    @Override
    public boolean onBackPressed() {
        setResultSucceed();
        // The result is set before returning, and returning false does not claim the back press.
        return false;
    }

    @Override
    public void onRefresh() {
        // A swipe refresh reloads from the first page with both flags false, the same call as the
        // initial load.
        getPresenter().getListData(false, false);
    }
}
