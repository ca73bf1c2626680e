/*
 * Searches car series by keyword and switches one screen between three lists: the saved history,
 * the server's suggestions while typing, and a paged result list. Every text change cancels both
 * pending requests and either shows the history (empty box) or asks for suggestions, while the
 * keyboard's action key starts a full search. mKeyword is the shared state tying these together: a
 * non-null value means a result list is on show, so suggestion answers are dropped, and each
 * result callback checks it against its own keyword to drop stale pages. History is read and
 * written by SearchCarHistoryJob in the background, and read results come back as a bus event on
 * the main thread, which is why the bus is registered in onCreate and released in onDestroy.
 */
package com.dorrorel.gcp.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.foolchen.volley.CallBack;
import com.foolchen.volley.Request;
import com.foolchen.volley.VolleyError;
import com.foolchen.volley.custom.PrivacyRequest;
import com.foolchen.volley.custom.RequestPolicy;
import com.path.android.jobqueue.JobManager;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.job.JobUtil;
import com.dorrorel.gcp.job.SearchCarHistoryJob;
import com.dorrorel.gcp.model.CarSearchHistoryModel;
import com.dorrorel.gcp.model.SearchResult;
import com.dorrorel.gcp.model.SearchResultByRealTimeMode;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.request.Apis;
import com.dorrorel.gcp.ui.adapter.SearchCarQuickListAdapter;
import com.dorrorel.gcp.ui.adapter.SearchCarResultAdapter;
import com.dorrorel.gcp.ui.adapter.SearchHistoryAdapter;
import com.dorrorel.gcp.ui.car.fragment.CarSeries.CarSeriesFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.utils.BusProvider;
import com.dorrorel.gcp.utils.SensorEventReportTools;
import com.dorrorel.gcp.utils.preferences.SelectCityPreferences;
import com.dorrorel.gcp.widget.KeyboardRelativeLayout;
import com.dorrorel.gcp.widget.pulltorefresh.SwipeRefreshListView;
import com.dorrorel.gcp.widget.snackbar.SnackHelper;
import com.dorrorel.gcp.widget.snackbar.SnackUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜车: finds car series by keyword. With an empty box the page shows the search history; while
 * the user types, the series the server suggests for the text with their price in the chosen city;
 * on the keyboard's search key, the paged result list. A series picked from any of the three lists
 * goes to the top of the history and opens its series page.
 */
public class SearchCarFragment extends BaseFragment implements SearchHistoryAdapter.HistoryClickListener,
        SearchCarQuickListAdapter.SearchClickListener, SearchCarResultAdapter.SearchClickListener,
        SwipeRefreshListView.RefreshListener {

    public static final String TAG = "SearchCarFragment";

    /**
     * 实时搜索(联想): keyword, cityId
     */
    private static final String URL_SEARCH_REAL_TIME = Apis.BASE_URL + "gcps/Search/associative?keyword=%1$s&cityId=%2$s";
    /**
     * 关键词搜索: keyword, cityId, offset, limit
     */
    private static final String URL_SEARCH_RESULT = Apis.BASE_URL + "gcps/Search/seriesList?keyword=%1$s&cityId=%2$s&offset=%3$s&limit=%4$s";
    /**
     * Page size sent as the limit; the next offset moves on by the items actually received, not by
     * this number.
     */
    private static final int LIMIT = 20;

    @BindView(R.id.layout_keyboard)
    KeyboardRelativeLayout mLayoutKeyboard;
    @BindView(R.id.edit_search)
    EditText mEditSearch;
    @BindView(R.id.image_clear)
    ImageView mImageClear;
    @BindView(R.id.listview_quick_search)
    ListView mListViewQuickSearch;
    @BindView(R.id.layout_quick_search_list)
    LinearLayout mLayoutQuickSearchList;
    @BindView(R.id.listview_history)
    ListView mListViewHistory;
    @BindView(R.id.layout_history_list)
    LinearLayout mLayoutHistoryList;
    @BindView(R.id.layout_search_result_list)
    View mLayoutSearchResult;
    @BindView(R.id.layout_success_layout)
    View mVSearchSuccessResult;
    @BindView(R.id.layout_search_result_empty)
    View mVSearchEmpty;
    @BindView(R.id.layout_loading)
    View mVSearchResultLoading;
    @BindView(R.id.in_error)
    View mVSearchResultError;
    @BindView(R.id.listview_result_search)
    SwipeRefreshListView mLVSearchResult;
    @BindView(R.id.layout_snack)
    FrameLayout mLayoutSnack;

    /**
     * Built in onCreate and stopped in onDestroy; the history methods check it for null before
     * adding jobs.
     */
    private JobManager mJobManager;
    private SnackUtil mSnackUtil;
    private SearchHistoryAdapter mHistoryAdapter;
    private SearchCarQuickListAdapter mQuickAdapter;
    private SearchCarResultAdapter mResultAdapter;
    /**
     * Kept so the next text change can cancel it; null whenever no suggestion request is pending.
     */
    private PrivacyRequest<SearchResultByRealTimeMode> mQuickRequest;
    /**
     * Overwritten by each page request, and set back to null by cancelResultSearch.
     */
    private PrivacyRequest<SearchResult> mResultRequest;
    /**
     * The keyword of the result list on show, and the offset of its next page.
     */
    private String mKeyword;
    /**
     * Reset to 0 by search; each successful page sets it to that page's offset plus its item
     * count.
     */
    private int mOffset;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onEventMainThread receives the history job's events; onDestroy releases it.
        BusProvider.getInstance().register(this);
        mJobManager = JobUtil.configureJobManager(this, getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_search_car, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The snack bar lives in mLayoutSnack and is released again in onDestroyView.
        mSnackUtil = SnackHelper.getInstance().getSnackBar(this, getActivity(), mLayoutSnack, R.layout.layout_snack);
        // All three adapters start empty; the history is filled only once the read started in
        // onResume reports back.
        mHistoryAdapter = new SearchHistoryAdapter(getActivity(), new ArrayList<CarSearchHistoryModel>(), this);
        mListViewHistory.setAdapter(mHistoryAdapter);
        mQuickAdapter = new SearchCarQuickListAdapter(getActivity(), new ArrayList<SearchResultByRealTimeMode.CarSeries>(), this);
        mListViewQuickSearch.setAdapter(mQuickAdapter);
        mResultAdapter = new SearchCarResultAdapter(getActivity(), new ArrayList<SearchResult.Item>(), this);
        mLVSearchResult.setAdapter(mResultAdapter);
        // Scrolling to the end of the result list calls onLoadMore for the next page.
        mLVSearchResult.setRefreshListener(this);
        mImageClear.setVisibility(View.GONE);
        // At this point the history adapter is still empty, so this hides all three lists until
        // the first read event arrives.
        showHistory();
        mEditSearch.requestFocus();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The history is read again on each return, so a series opened from here shows on top.
        readHistory();
    }

    @Override
    public void onDestroyView() {
        SnackHelper.getInstance().destroy(this);
        // Requests were executed with this fragment passed in, and the same fragment is passed
        // here so they are cancelled with the views; the callbacks also check getContentView() for
        // null.
        cancelAllRequests(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        BusProvider.getInstance().unregister(this);
        if (mJobManager != null) {
            mJobManager.stop();
        }
        super.onDestroy();
    }

    // ------------------------------------------------------------------ the search box

    /**
     * Each change of the text ends the result list on show: an empty box goes back to the history,
     * any other text asks for suggestions.
     */
    @OnTextChanged(value = R.id.edit_search, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChanged(Editable editable) {
        // Trimmed, so a box holding only spaces counts as empty and shows the history, while the
        // clear icon below uses the untrimmed length and stays visible for "  ".
        String keyword = editable == null ? "" : editable.toString().trim();
        if (mImageClear != null) {
            mImageClear.setVisibility(editable == null || editable.length() == 0 ? View.GONE : View.VISIBLE);
        }
        // cancelResultSearch also nulls mKeyword, so a late result page is ignored and suggestion
        // answers are accepted again.
        cancelQuickSearch();
        cancelResultSearch();
        if (keyword.isEmpty()) {
            showHistory();
        } else {
            httpQuickSearch(keyword);
        }
    }

    /**
     * The keyboard's action key searches for the text; with an empty box it does nothing more
     * than keep the history on show.
     */
    @OnEditorAction(R.id.edit_search)
    public boolean onEditorAction(int actionId) {
        // actionId is not checked, so any editor action from the box runs the search.
        String keyword = mEditSearch.getText().toString().trim();
        if (keyword.isEmpty()) {
            showHistory();
            return true;
        }
        // Only the suggestion request is cancelled here; search cancels the result request itself.
        hideKeyboard();
        cancelQuickSearch();
        search(keyword);
        return true;
    }

    @OnClick(R.id.image_clear)
    public void clearSearch(View view) {
        // Setting the text fires afterTextChanged, which hides this icon, cancels requests and
        // shows the history.
        mEditSearch.setText("");
        mEditSearch.requestFocus();
    }

    @OnClick(R.id.edit_cancel)
    public void clickBack(View view) {
        hideKeyboard();
        finish();
    }

    @OnClick(R.id.button_click)
    public void searchResultRetry() {
        // mKeyword stays set after a failed first page, so retry repeats that search; typing has
        // cleared it, and then retry does nothing.
        if (!TextUtils.isEmpty(mKeyword)) {
            search(mKeyword);
        }
    }

    private void hideKeyboard() {
        // The soft keyboard is hidden through the keyboard layout's window token, so this returns
        // when the fragment is detached or its views are unbound.
        if (getActivity() == null || mLayoutKeyboard == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(mLayoutKeyboard.getWindowToken(), 0);
        }
    }

    // ------------------------------------------------------------------ what is on show

    private void showHistory() {
        mLayoutQuickSearchList.setVisibility(View.GONE);
        mLayoutSearchResult.setVisibility(View.GONE);
        // An empty history hides its whole layout instead of showing an empty list.
        mLayoutHistoryList.setVisibility(mHistoryAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
    }

    private void showQuickSearch() {
        mLayoutHistoryList.setVisibility(View.GONE);
        mLayoutSearchResult.setVisibility(View.GONE);
        mLayoutQuickSearchList.setVisibility(mQuickAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * The result area in one of its states: the list, nothing found, loading or failed.
     */
    private void showResult(View state) {
        mLayoutHistoryList.setVisibility(View.GONE);
        mLayoutQuickSearchList.setVisibility(View.GONE);
        mLayoutSearchResult.setVisibility(View.VISIBLE);
        // States are matched by identity, so passing any view other than these four leaves all of
        // them hidden with only the empty result frame visible.
        mVSearchSuccessResult.setVisibility(state == mVSearchSuccessResult ? View.VISIBLE : View.GONE);
        mVSearchEmpty.setVisibility(state == mVSearchEmpty ? View.VISIBLE : View.GONE);
        mVSearchResultLoading.setVisibility(state == mVSearchResultLoading ? View.VISIBLE : View.GONE);
        mVSearchResultError.setVisibility(state == mVSearchResultError ? View.VISIBLE : View.GONE);
    }

    // ------------------------------------------------------------------ history

    private void readHistory() {
        if (mJobManager != null) {
            // The read runs in the background; its list arrives in onEventMainThread as a
            // SearchCarHistotyEvent.
            mJobManager.addJobInBackground(new SearchCarHistoryJob(SearchCarHistoryJob.ACTION_READ_DATA));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SearchCarHistoryJob.SearchCarHistotyEvent event) {
        // Add events and events arriving after the views are gone are ignored; only reads refresh
        // the adapter.
        if (event == null || event.getAction() != SearchCarHistoryJob.ACTION_READ_DATA || mHistoryAdapter == null
                || getContentView() == null) {
            return;
        }
        mHistoryAdapter.update(event.getListSearchHistoty());
        // The adapter is always refreshed, but the history is shown only if the box is empty, so a
        // read finishing while suggestions are on show does not cover them.
        if (mEditSearch.getText().toString().trim().isEmpty()) {
            showHistory();
        }
    }

    /**
     * Keeps the series in the history, as the newest entry.
     */
    private void saveHistory(int seriesId, String seriesName, String type, String price, String pic) {
        CarSearchHistoryModel model = new CarSearchHistoryModel();
        model.setSeriesId(seriesId);
        model.setSeriesName(seriesName);
        model.setType(type);
        model.setPrice(price);
        model.setPic(pic);
        model.setTime(System.currentTimeMillis());
        if (mJobManager != null) {
            // The add runs in the background and does not touch the adapter; the list on screen
            // changes on the next read, which onResume starts.
            mJobManager.addJobInBackground(new SearchCarHistoryJob(SearchCarHistoryJob.ACTION_ADD_DATA, model));
        }
    }

    @Override
    public void onHistoryClick(CarSearchHistoryModel model) {
        saveHistory(model.getSeriesId(), model.getSeriesName(), model.getType(), model.getPrice(), model.getPic());
        // Reorders the list on screen at once, without waiting for the background add and the next
        // read.
        mHistoryAdapter.moveItemToTop(model);
        openCarSeries(model.getSeriesId(), model.getSeriesName());
    }

    // ------------------------------------------------------------------ suggestions

    private void httpQuickSearch(final String keyword) {
        // The keyword is URL-encoded and the chosen city's id is added; with no city set, cityId()
        // gives "" and the query ends in cityId=.
        mQuickRequest = new PrivacyRequest<SearchResultByRealTimeMode>(Request.Method.GET, RequestPolicy.DEFAULT,
                String.format(URL_SEARCH_REAL_TIME, encode(keyword), cityId()), SearchResultByRealTimeMode.class,
                new CallBack<SearchResultByRealTimeMode>() {
                    @Override
                    public void onResponse(SearchResultByRealTimeMode response) {
                        // A late answer for text that has changed since, or once a search has
                        // started, is dropped.
                        if (getContentView() == null || mKeyword != null
                                || !keyword.equals(mEditSearch.getText().toString().trim())) {
                            return;
                        }
                        // Status 1 is treated as success; any other status, or no response, gives
                        // an empty list, and showQuickSearch then hides every list.
                        boolean success = response != null && response.getStatus() == 1;
                        // Reported as a hit only when the suggestion list is non-empty.
                        SensorEventReportTools.forSearchRecommend(keyword, success
                                && response.getAssociatives() != null && !response.getAssociatives().isEmpty());
                        List<SearchResultByRealTimeMode.CarSeries> list = success ? response.getAssociatives() : null;
                        mQuickAdapter.update(list == null ? new ArrayList<SearchResultByRealTimeMode.CarSeries>() : list);
                        showQuickSearch();
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Suggestions are a help only: a failure leaves the box as it is.
                    }
                });
        // Turns off the response cache for this request, so each change of text is sent to the
        // server.
        mQuickRequest.setShouldCache(false);
        executeRequest(mQuickRequest, this);
    }

    private void cancelQuickSearch() {
        if (mQuickRequest != null && !mQuickRequest.isCanceled()) {
            mQuickRequest.cancel();
        }
        // Cleared even after cancelling, so a null field means no suggestion request is pending.
        mQuickRequest = null;
    }

    @Override
    public void onSearchListClick(SearchResultByRealTimeMode.CarSeries carSeries) {
        // A suggestion has no level; the history keeps its price and picture.
        saveHistory(carSeries.getSeriesId(), carSeries.getSeriesName(), null,
                carSeries.getLocalPrice(), carSeries.getSeriesImage());
        openCarSeries(carSeries.getSeriesId(), carSeries.getSeriesName());
    }

    // ------------------------------------------------------------------ results

    private void search(String keyword) {
        // Must come before setting mKeyword: cancelResultSearch nulls it, and doing it afterwards
        // would make every callback of the new search drop its response.
        cancelResultSearch();
        mKeyword = keyword;
        mOffset = 0;
        // The loading state shows while the first page is pending; later pages report through the
        // list's own load-more footer.
        showResult(mVSearchResultLoading);
        httpSearchResult(keyword, 0);
    }

    @Override
    public void onLoadMore() {
        if (!TextUtils.isEmpty(mKeyword)) {
            // Uses the offset left by the last successful page, e.g. 20 after a first page of 20
            // items.
            httpSearchResult(mKeyword, mOffset);
        }
    }

    private void httpSearchResult(final String keyword, final int offset) {
        mResultRequest = new PrivacyRequest<SearchResult>(Request.Method.GET, RequestPolicy.DEFAULT,
                String.format(URL_SEARCH_RESULT, encode(keyword), cityId(), String.valueOf(offset), String.valueOf(LIMIT)),
                SearchResult.class, new CallBack<SearchResult>() {
                    @Override
                    public void onResponse(SearchResult response) {
                        // A response for an older keyword, or one arriving after typing cleared
                        // mKeyword, is dropped.
                        if (getContentView() == null || !keyword.equals(mKeyword)) {
                            return;
                        }
                        if (response == null || response.getStatus() != 1) {
                            onFailure(response == null ? null : response.getMsg());
                            return;
                        }
                        List<SearchResult.Item> list = response.getSeriesList();
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        // Example: a page asked at offset 20 that returns 13 items leaves mOffset
                        // at 33 for the next load.
                        mOffset = offset + list.size();
                        // The first page replaces the list, scrolls to the top and picks the empty
                        // or list state; later pages are appended.
                        if (offset == 0) {
                            SensorEventReportTools.forSearchResult(keyword, !list.isEmpty());
                            mResultAdapter.update(list);
                            mLVSearchResult.setSelection(0);
                            showResult(list.isEmpty() ? mVSearchEmpty : mVSearchSuccessResult);
                        } else {
                            mResultAdapter.addMore(list);
                        }
                        // Loading more stops when the server reports no more items or sends an
                        // empty page, so an empty page cannot trigger endless requests.
                        if (response.hasMore() && !list.isEmpty()) {
                            mLVSearchResult.setLoadMoreComplete();
                            mLVSearchResult.checkSize();
                        } else {
                            mLVSearchResult.setLoadMoreNothing();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (getContentView() == null || !keyword.equals(mKeyword)) {
                            return;
                        }
                        // A failed first page turns the whole result area to the error state; a
                        // failed later page leaves the list and marks only its footer.
                        if (offset == 0) {
                            SensorEventReportTools.forSearchResult(keyword, false);
                            showResult(mVSearchResultError);
                        } else {
                            mLVSearchResult.setLoadMoreFailed();
                        }
                        // The network error is shown in the snack bar in both cases.
                        mSnackUtil.show(error);
                    }

                    // Handles answers with a status other than 1; unlike a network error it
                    // reports no search event, and it shows a snack only when the server sent a
                    // message.
                    private void onFailure(String message) {
                        if (offset == 0) {
                            showResult(mVSearchResultError);
                        } else {
                            mLVSearchResult.setLoadMoreFailed();
                        }
                        if (!TextUtils.isEmpty(message)) {
                            mSnackUtil.show(message);
                        }
                    }
                });
        mResultRequest.setShouldCache(false);
        executeRequest(mResultRequest, this);
    }

    private void cancelResultSearch() {
        if (mResultRequest != null && !mResultRequest.isCanceled()) {
            mResultRequest.cancel();
        }
        mResultRequest = null;
        // A null mKeyword is what lets suggestion answers through and makes pending result
        // callbacks drop their responses.
        mKeyword = null;
    }

    @Override
    public void onSearchListClick(SearchResult.Item item) {
        saveHistory(item.getSeriesId(), item.getSeriesName(), item.getLevel(), item.getLocalPrice(), item.getSeriesImage());
        openCarSeries(item.getSeriesId(), item.getSeriesName());
    }

    // ------------------------------------------------------------------ helpers

    private void openCarSeries(int seriesId, String seriesName) {
        hideKeyboard();
        Bundle extras = new Bundle();
        // The series page reads its id and name from these extras; both share values are fixed to
        // 1.
        extras.putInt("series_id", seriesId);
        extras.putString("series_name", seriesName);
        extras.putInt("share_show_type", 1);
        extras.putInt("share_from_type", 1);
        startActivity(ActivityHelper.createSinaIntent(getActivity(), CarSeriesFragment.class.getName(), extras), HORIZONTAL);
    }

    private String cityId() {
        String cityId = SelectCityPreferences.getInstance(getActivity()).getCityId();
        // A missing city becomes "", so the URLs never contain the text "null".
        return cityId == null ? "" : cityId;
    }

    private static String encode(String text) {
        try {
            // Spaces become "+" and non-ASCII text becomes %XX escapes; UTF-8 is always supported
            // by Java, so the fallback to the raw text does not occur in practice.
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
