/*
 * Shows the user's collected cars in a list, with overlay layouts for the loading, empty and error
 * states. A load starts from onSelected or from retry, refresh or failRefresh. It sends a
 * cacheable view request, whose stored reply can fill the list through fillAdapter before the
 * network reply reaches CollectCarCallBack. A long press asks for confirmation and then calls the
 * base httpDelCollect, whose callback comes back to delSucess, delFailed or delError here to drop
 * the row or show a snackbar. A tap checks the sale type and opens the car summary screen.
 * mAdapter and isLoading are per-view state that onDestroyView resets.
 */
package com.dorrorel.gcp.ui.personcenter.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnItemLongClick;

import com.foolchen.volley.CacheCallBack;
import com.foolchen.volley.CallBack;
import com.foolchen.volley.Request;
import com.foolchen.volley.VolleyError;
import com.foolchen.volley.custom.PrivacyRequest;
import com.foolchen.volley.custom.RequestPolicy;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CarCollectModel;
import com.dorrorel.gcp.model.CollectCarListModel;
import com.dorrorel.gcp.request.Apis;
import com.dorrorel.gcp.ui.car.fragment.CarSummary.CarSummaryFragment;
import com.dorrorel.gcp.ui.personcenter.adapter.MyCollectCarAdapter;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.utils.AnalyticsUtil;
import com.dorrorel.gcp.utils.SystemUtil;
import com.dorrorel.gcp.utils.preferences.LoginPreferences;
import com.dorrorel.gcp.widget.DialogManager;
import com.dorrorel.gcp.widget.snackbar.SnackHelper;
import com.dorrorel.gcp.widget.snackbar.SnackUtil;

public class MyCollectCarFragment extends MyCollectBaseFragment {

    /**
     * Set when a load starts and cleared only when the view is destroyed, so after the first load
     * onSelected no longer reloads for the same view.
     */
    private boolean isLoading = false;

    @OnItemLongClick(R.id.list_collect)
    public boolean onItemLongDeletClick(int position) {
        // Any position whose item is not a CarCollectModel is ignored.
        Object item = mListCollect.getItemAtPosition(position);
        if (item instanceof CarCollectModel) {
            CarCollectModel car = (CarCollectModel) item;
            showDeleteCollectDialog(car.getSeriesId(), car.getCarId(), position);
        }
        // Returning true consumes the long press even when no dialog opened, so no item click is
        // fired for it as well.
        return true;
    }

    @OnItemClick(R.id.list_collect)
    public void onItemClick(int position) {
        Object item = mListCollect.getItemAtPosition(position);
        if (item instanceof CarCollectModel) {
            AnalyticsUtil.logEvent(getActivity(), "chexingye","我的收藏");
            CarCollectModel car = (CarCollectModel) item;

            // Blocked sale types have already shown their toast inside checkItemCanGoDetail.
            if (!checkItemCanGoDetail(car.getSaleType())) return;

            Bundle arg = new Bundle();
            arg.putInt("series_id", car.getSeriesId());
            arg.putInt("car_id", car.getCarId());
            arg.putString("name", car.getCarName());
            arg.putString("price", car.getCarPrice());
            arg.putString("image", car.getCarImage());

            arg.putInt("from_type", 1);
            startActivity(ActivityHelper.createSinaIntent(getActivity(), CarSummaryFragment.class.getName(), arg), HORIZONTAL);
        }
    }


    private void showDeleteCollectDialog(final int seriesId, final int carId, final int position) {
        DialogManager.getDialog(getActivity(), getString(R.string.text_warning_delete_collect),
                getString(R.string.text_confirm), getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The ids go out as strings, and position is passed through untouched so
                        // delSucess can remove that exact row; mUid was read in initData.
                        httpDelCollect(String.valueOf(seriesId), String.valueOf(carId), position, Apis.URL_FAVORITE_CAR,mUid);

                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                }, null).show();
    }

    // 11: 内容, 12: 无数据, 13: 错误, 14: 加载中
    @Override
    protected void setLayoutVisible(int messageType) {
        // Each known code records itself in mLoadState and shows at most one overlay; 11 hides all
        // three so the list shows through. Any other code changes neither the overlays nor
        // mLoadState.
        switch (messageType) {
            case 11:
                mLoadState = 11;
                fadeGone(false, mLayoutError);
                fadeGone(false, mLayoutNone);
                fadeGone(false, mLayoutLoading);
                break;
            case 14:
                mLoadState = 14;
                fadeGone(false, mLayoutError);
                fadeGone(false, mLayoutNone);
                fadeGone(true, mLayoutLoading);
                break;
            case 12:
                mLoadState = 12;
                fadeGone(false, mLayoutError);
                fadeGone(true, mLayoutNone);
                fadeGone(false, mLayoutLoading);
                break;
            case 13:
                mLoadState = 13;
                fadeGone(true, mLayoutError);
                fadeGone(false, mLayoutNone);
                fadeGone(false, mLayoutLoading);
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.button_click)
    public void retry() {
        refresh();
    }

    /**
     * Unlike onSelected, this ignores isLoading, so a retry always sends a new request.
     */
    public void refresh() {
        setLayoutVisible(14);
        httpCollectCar(RequestPolicy.CACHE_THEN_NET);
    }

    @BindView(R.id.list_collect)
    ListView mListCollect;
    @BindView(R.id.layout_loading)
    RelativeLayout mLayoutLoading;
    @BindView(R.id.layout_error)
    LinearLayout mLayoutError;
    @BindView(R.id.layout_none)
    LinearLayout mLayoutNone;

    @BindView(R.id.layout_snack)
    FrameLayout mLayoutSnack;
    private SnackUtil mSnackUtil;

    @BindView(R.id.text)
    TextView mTextDesc;
    @BindView(R.id.image)
    ImageView mImageNone;
    private MyCollectCarAdapter mAdapter;
    private PrivacyRequest<CollectCarListModel> mCollectSeriesRequest;

    private int mUid;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 设置snack
        mSnackUtil = SnackHelper.getInstance().getSnackBar(this, getActivity(), mLayoutSnack, R.layout.layout_snack);

        // The loading overlay shows from creation, but no request is sent here; the first load
        // comes from onSelected(true) or refresh.
        setLayoutVisible(14);
        initData();
        initView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_my_series_collect, inflater, container);
    }

    @Override
    public void onDestroyView() {
        // Resetting isLoading lets onSelected load again for the next view. Resetting mAdapter
        // makes fillAdapter create and attach a new adapter to that view's new ListView instead of
        // updating one bound to the old list.
        SnackHelper.getInstance().destroy(this);
        cancelAllRequests(this);
        isLoading = false;
        mAdapter = null;
        super.onDestroyView();
    }

    private void initData() {
        // Read once per view; a uid of 0 leaves the uid field out of the list request.
        mUid = LoginPreferences.getInstance(getActivity()).getUid();
    }

    private void initView() {
        mTextDesc.setText(R.string.text_collect_none_desc);
        mImageNone.setImageResource(R.drawable.ic_blank_collect);
    }

    @Override
    public void onSelected(boolean isSelected) {
        super.onSelected(isSelected);

        // Loads only when the tab becomes selected, and only once per view, because isLoading is
        // reset only when the view is destroyed.
        if (!isSelected) return;
        if (isLoading) return;

        httpCollectCar(RequestPolicy.CACHE_THEN_NET);
    }

    /**
     * Reloads only from the error state (13); in any other state nothing happens.
     */
    public void failRefresh() {
        if (mLoadState == 13) {
            refresh();
        }
    }

    private void httpCollectCar(final RequestPolicy policy) {
        // Set before sending so that a later onSelected does not start a second load; it stays
        // true after the reply arrives.
        isLoading = true;
        executeRequest(buildCollectCarRequest(policy), this);
    }

    private Request buildCollectCarRequest(RequestPolicy policy) {
        // Cancelling the unfinished earlier list request leaves only the newest one pending.
        if (mCollectSeriesRequest != null && !mCollectSeriesRequest.isCanceled()) {
            mCollectSeriesRequest.cancel();
        }
        // The cache callback only fills the list and leaves the overlay alone, so loading stays
        // visible until CollectCarCallBack runs. Cache errors are ignored.
        mCollectSeriesRequest = new PrivacyRequest<CollectCarListModel>(1, policy, Apis.URL_FAVORITE_CAR, CollectCarListModel.class, new CollectCarCallBack(),
                new CacheCallBack<CollectCarListModel>() {
                    @Override
                    public void onCacheResponse(CollectCarListModel response) {
                        fillAdapter(response);
                    }

                    @Override
                    public void onCacheErrorResponse(VolleyError VolleyError) {

                    }
                });
        if (mUid != 0)
            mCollectSeriesRequest.body("uid", String.valueOf(mUid));

        //开启自动添加cookie
        mCollectSeriesRequest.needCookie();
        mCollectSeriesRequest.body(CollectArg.ARG_ACTION, CollectArg.ACTION_VIEW);
        mCollectSeriesRequest.body(CollectArg.ARG_UUID, SystemUtil.getDeviceId(getActivity()));

        //缓存设置为true
        mCollectSeriesRequest.setShouldCache(true);

        return mCollectSeriesRequest;
    }

    @Override
    protected void showNoNet() {
        // Only a snackbar shows; because httpDelCollect returns before entering the loading state,
        // the current overlay stays as it is.
        mSnackUtil.setBackgroundResId(R.color.bg_color_snack_error);
        mSnackUtil.show(R.string.text_net_connect_error);
    }

    @Override
    protected void delFailed(String msg) {
        setLayoutVisible(11);
        mSnackUtil.setBackgroundResId(R.color.bg_color_snack_error);
        mSnackUtil.show(msg);
    }

    @Override
    protected void delError(VolleyError VolleyError) {
        setLayoutVisible(11);
        mSnackUtil.setBackgroundResId(R.color.bg_color_snack_error);
        mSnackUtil.show(VolleyError);
    }

    @Override
    protected void delSucess(int position, String seriesId) {
        // The row is removed first, then the empty state replaces content when no rows are left;
        // e.g. deleting the only item gives a count of 0 and state 12.
        setLayoutVisible(11);
        if (mAdapter != null) {
            mAdapter.delItem(position);
        }
        if (mAdapter == null || mAdapter.getCount() <= 0) {
            setLayoutVisible(12);
        }
    }

    /**
     * A null model leaves the adapter unchanged, so a null first reply with no cached list ends in
     * the empty state 12.
     */
    private void processSuccess(CollectCarListModel model) {
        fillAdapter(model);
        if (mAdapter != null && mAdapter.getCount() > 0) {
            setLayoutVisible(11);
        } else {
            setLayoutVisible(12);
        }
    }

    private void fillAdapter(CollectCarListModel model) {
        if (model == null) {
            return;
        }
        // The adapter is created once per view and updated after that, which keeps the list's scroll
        // position.
        if (mAdapter == null) {
            mAdapter = new MyCollectCarAdapter(model);
            mListCollect.setAdapter(mAdapter);
        } else {
            mAdapter.update(model);
        }
    }

    private class CollectCarCallBack implements CallBack<CollectCarListModel> {
        @Override
        public void onResponse(CollectCarListModel response) {
            // processSuccess then picks 11 or 12 from the row count, which overrides this call.
            setLayoutVisible(11);
            processSuccess(response);
        }

        @Override
        public void onErrorResponse(VolleyError VolleyError) {
            mSnackUtil.setBackgroundResId(R.color.bg_color_snack_error);
            mSnackUtil.show(VolleyError);

            // With no adapter yet, not even from cache, the error overlay with its retry button
            // shows. An adapter with no rows shows the empty state. Otherwise the list stays
            // visible and only the snackbar reports the failure.
            if (mAdapter == null) {
                setLayoutVisible(13);
            } else if (mAdapter.getCount() <= 0) {
                setLayoutVisible(12);
            } else {
                setLayoutVisible(11);
            }
        }
    }
}
