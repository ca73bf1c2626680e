/*
 * Lists the collected car series for the uid read from LoginPreferences, loading them through a
 * PrivacyRequest that can deliver a cached copy before the network reply. Both kinds of reply go
 * through fillAdapter. It creates the MyCollectSeriesAdapter on the first data and updates it
 * afterwards, so which panel shows depends on whether the adapter exists and how many rows it
 * holds. setLayoutVisible switches among the loading, error and none panels and records the key in
 * mLoadState, which failRefresh reads so it retries only after an error. A tap opens the series
 * page, and a long press confirms and then calls httpDelCollect, whose outcome returns through
 * delSucess, delFailed or delError.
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
import com.dorrorel.gcp.model.CarSeriesModel;
import com.dorrorel.gcp.model.CollectSeriesListModel;
import com.dorrorel.gcp.request.Apis;
import com.dorrorel.gcp.ui.car.fragment.CarSeries.CarSeriesFragment;
import com.dorrorel.gcp.ui.personcenter.adapter.MyCollectSeriesAdapter;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.utils.SystemUtil;
import com.dorrorel.gcp.utils.U;
import com.dorrorel.gcp.utils.preferences.LoginPreferences;
import com.dorrorel.gcp.widget.DialogManager;
import com.dorrorel.gcp.widget.snackbar.SnackHelper;
import com.dorrorel.gcp.widget.snackbar.SnackUtil;

public class MyCollectSeriesFragment extends MyCollectBaseFragment {
    public static final String TAG = MyCollectSeriesFragment.class.getSimpleName();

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
    @BindView(R.id.text)
    TextView mTextDesc;
    @BindView(R.id.image)
    ImageView mImageNone;

    /**
     * Read once in initData. A value of 0 keeps the uid field out of the request body, but it
     * still becomes part of the cache key.
     */
    private int mUid;
    private MyCollectSeriesAdapter mAdapter;
    /**
     * The last list request built, kept so that a new build can cancel one still pending.
     */
    private PrivacyRequest<CollectSeriesListModel> mCollectSeriesRequest;
    private SnackUtil mSnackUtil;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_my_series_collect, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mSnackUtil must exist before any request callback runs, because the error callback
        // reports through it.
        mSnackUtil = SnackHelper.getInstance().getSnackBar(this, getActivity(), mLayoutSnack, R.layout.layout_snack);
        setLayoutVisible(14);
        // initView only reattaches mAdapter when one already exists, for instance from an earlier
        // view of this fragment; otherwise fillAdapter attaches it when data arrives.
        initData();
        initView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Cancelling the requests tagged with this fragment keeps late callbacks off the released
        // views, and clearing isLoading lets the next view load again.
        SnackHelper.getInstance().destroy(this);
        cancelAllRequests(this);
        isLoading = false;

        super.onDestroyView();
    }

    private boolean isLoading = false;

    /**
     * 初始化数据
     */
    private void initData() {
        mUid = LoginPreferences.getInstance(getActivity()).getUid();
        onSelected(true);
    }

    /**
     * 初始化view
     */
    private void initView() {
        mTextDesc.setText(R.string.text_collect_none_desc);
        mImageNone.setImageResource(R.drawable.ic_blank_collect);
        if (mAdapter != null) {
            mListCollect.setAdapter(mAdapter);
        }
    }

    @Override
    public void onSelected(boolean init) {
        super.onSelected(init);
        // isLoading is set by httpCollectSeries and cleared only when the view is destroyed, so once
        // a request has been sent for this view a later onSelected(true) does not reload; retry and
        // failRefresh still do.
        if (init && !isLoading) {
            refresh();
        }
    }

    @OnClick(R.id.button_click)
    public void retry() {
        refresh();
    }

    //车系item事件
    @OnItemLongClick(R.id.list_collect)
    public boolean onItemLongDeletClick(int position) {
        // Returning true consumes the long press even when the row is not a CarSeriesModel.
        Object obj = mListCollect.getItemAtPosition(position);
        if (obj instanceof CarSeriesModel) {
            showDeleteCollectDialog(((CarSeriesModel) obj).getSeriesId(), position);
        }
        return true;
    }

    @OnItemClick(R.id.list_collect)
    public void onItemClick(int position) {
        Object obj = mListCollect.getItemAtPosition(position);
        if (obj instanceof CarSeriesModel) {
            U.o(getActivity(), "chexiye", "我的收藏");
            CarSeriesModel series = (CarSeriesModel) obj;
            // checkItemCanGoDetail comes from the base class and judges by sale type; when it
            // refuses, the tap does nothing more.
            if (!checkItemCanGoDetail(series.getSaleType())) {
                return;
            }
            // The series id and name go to CarSeriesFragment, hosted by the intent that
            // createSinaIntent builds, and both share flags are set to 1.
            Bundle args = new Bundle();
            args.putInt("series_id", series.getSeriesId());
            args.putString("series_name", series.getSeriesName());
            args.putInt("share_show_type", 1);
            args.putInt("share_from_type", 1);
            startActivity(ActivityHelper.createSinaIntent(getActivity(), CarSeriesFragment.class.getName(), args),
                    HORIZONTAL);
        }
    }

    /**
     * Only the confirm button deletes. It passes the series id as text, an empty second argument,
     * the row position that delSucess later removes, the favourites URL and mUid.
     */
    private void showDeleteCollectDialog(final int id, final int position) {
        DialogManager.getDialog(getActivity(), getString(R.string.text_warning_delete_collect),
                getString(R.string.text_confirm), getString(R.string.text_cancel), new DialogInterface
                        .OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        httpDelCollect(String.valueOf(id), "", position, Apis.URL_FAVORITE_SERIES, mUid);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, null).show();
    }

    @Override
    protected void setLayoutVisible(int layoutKey) {
        // Each key shows at most one of the three panels and stores the key in mLoadState: 11
        // hides all three, 12 shows the none panel, 13 the error panel and 14 the loading panel.
        // Any other key changes nothing, not even mLoadState.
        switch (layoutKey) {
            case 11:
                mLoadState = 11;
                fadeGone(false, mLayoutError);
                fadeGone(false, mLayoutNone);
                fadeGone(false, mLayoutLoading);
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
            case 14:
                mLoadState = 14;
                fadeGone(false, mLayoutError);
                fadeGone(false, mLayoutNone);
                fadeGone(true, mLayoutLoading);
                break;
            default:
                break;
        }
    }

    @Override
    protected void showNoNet() {
        mSnackUtil.setBackgroundResId(R.color.bg_color_snack_error);
        mSnackUtil.show(R.string.text_net_connect_error);
    }

    /**
     * Reloads only when the last key set was 13, the error panel; in every other state it does
     * nothing.
     */
    public void failRefresh() {
        if (mLoadState == 13) {
            refresh();
        }
    }

    public void refresh() {
        // A cached copy fills the list through fillAdapter but leaves the loading panel up; only
        // the network reply or its error sets the final panel.
        setLayoutVisible(14);
        httpCollectSeries(RequestPolicy.CACHE_THEN_NET);
    }

    private void httpCollectSeries(RequestPolicy requestPolicy) {
        isLoading = true;
        executeRequest(buildCollectSeriesRequest(requestPolicy), this);
    }

    private Request buildCollectSeriesRequest(RequestPolicy requestPolicy) {
        // A previous request still pending is cancelled, so that only the newest reply updates the
        // list.
        if (mCollectSeriesRequest != null && !mCollectSeriesRequest.isCanceled()) {
            mCollectSeriesRequest.cancel();
        }
        // Network replies go to CollectSeriesCallBack, while cached replies only fill the adapter;
        // a cache error is ignored.
        mCollectSeriesRequest = new PrivacyRequest<CollectSeriesListModel>(1, requestPolicy, Apis
                .URL_FAVORITE_SERIES, CollectSeriesListModel.class, new CollectSeriesCallBack(), new
                CacheCallBack<CollectSeriesListModel>() {
                    @Override
                    public void onCacheResponse(CollectSeriesListModel cacheResponse) {
                        fillAdapter(cacheResponse);
                    }

                    @Override
                    public void onCacheErrorResponse(VolleyError e) {

                    }
                }) {
            @Override
            public String getCacheKey() {
                // The uid keeps the cached lists of different users apart; with a uid of 42 the
                // key ends in "&uid=42".
                return super.getCacheKey() + "&uid=" + mUid;
            }
        };

        if (mUid != 0) {
            mCollectSeriesRequest.body("uid", String.valueOf(mUid));
        }
        mCollectSeriesRequest.needCookie();
        mCollectSeriesRequest.body("action", "view");
        mCollectSeriesRequest.body("uuid", SystemUtil.getDeviceId(getActivity()));
        // Storing the reply gives a later CACHE_THEN_NET request a cached copy to show first.
        mCollectSeriesRequest.setShouldCache(true);
        return mCollectSeriesRequest;
    }

    @Override
    protected void delFailed(String message) {
        // A failed delete hides every panel and shows the message; no row is removed.
        setLayoutVisible(11);
        mSnackUtil.setBackgroundResId(R.color.bg_color_snack_error);
        mSnackUtil.show(message);
    }

    @Override
    protected void delError(VolleyError e) {
        setLayoutVisible(11);
        mSnackUtil.setBackgroundResId(R.color.bg_color_snack_error);
        mSnackUtil.show(e);
    }

    @Override
    protected void delSucess(int delItem, String message) {
        // Removes the row at the given position. If nothing remains, the none panel shows:
        // deleting the only row leaves a count of 0 and sets key 12.
        setLayoutVisible(11);
        if (mAdapter != null) {
            mAdapter.delItem(delItem);
        }
        if (mAdapter == null || mAdapter.getCount() <= 0) {
            setLayoutVisible(12);
        }
    }

    /**
     * Receives the network reply, or its failure, for the list request.
     */
    private class CollectSeriesCallBack implements CallBack<CollectSeriesListModel> {
        @Override
        public void onResponse(CollectSeriesListModel response) {
            setLayoutVisible(11);
            processSuccess(response);
        }

        @Override
        public void onErrorResponse(VolleyError e) {
            mSnackUtil.setBackgroundResId(R.color.bg_color_snack_error);
            mSnackUtil.show(e);
            if (mAdapter == null) {
                setLayoutVisible(13);
            } else {
                if (mAdapter.getCount() <= 0) {
                    setLayoutVisible(12);
                } else {
                    setLayoutVisible(11);
                }
            }
        }
    }

    /**
     * A null response leaves any existing adapter unchanged, so the panel is then chosen from the
     * rows already shown.
     */
    private void processSuccess(CollectSeriesListModel response) {
        fillAdapter(response);
        if (mAdapter == null || mAdapter.getCount() <= 0) {
            setLayoutVisible(12);
        } else {
            setLayoutVisible(11);
        }
    }

    /**
     * Creates and attaches the adapter on the first non-null response and updates it in place on
     * later ones; null responses are dropped.
     */
    private void fillAdapter(CollectSeriesListModel response) {
        if (response != null) {
            if (mAdapter == null) {
                mAdapter = new MyCollectSeriesAdapter(response);
                mListCollect.setAdapter(mAdapter);
            } else {
                mAdapter.update(response);
            }
        }
    }
}
