/*
 * Shows every car of one series side by side with all their parameters. The request URL is built
 * from the logged-in user id, the series id taken from the arguments and the selected city id. A
 * horizontal title row holds one cell per car, and a wide content list scrolls the left label list
 * along with it. Title items call back here to delete a car column or to favorite a car. Deleting
 * edits the cached parameter and content lists in place and refills them, and favoriting is
 * deferred behind the login screen when no user is logged in. onCreate must run before
 * buildCompareUrl, because it sets the series id.
 */
package com.dorrorel.gcp.ui.car.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CarParameterModel;
import com.dorrorel.gcp.mvp.fragment.login.login.LoginFragment;
import com.dorrorel.gcp.request.Apis;
import com.dorrorel.gcp.ui.base.FragmentSinaWeiboActivity;
import com.dorrorel.gcp.ui.car.adapter.CompareAllCarContentAdapter;
import com.dorrorel.gcp.ui.car.adapter.CompareAllCarTitleAdapter;
import com.dorrorel.gcp.ui.car.adapter.CompareLeftAdapter;
import com.dorrorel.gcp.utils.Logger;
import com.dorrorel.gcp.utils.preferences.LoginPreferences;
import com.dorrorel.gcp.utils.preferences.SelectCityPreferences;
import com.dorrorel.gcp.widget.amazinglistview.AmazingAdapter;

import java.util.ArrayList;

public class CompareAllCarFragment extends CompareResultFragment {

    /**
     * Argument key for the series id; onCreate reads it with getInt, so a missing key gives 0.
     */
    public static final String KEY_SERIESID = "series_id";
    private static final String TAG = CompareAllCarFragment.class.getSimpleName();

    /**
     * Series id read once in onCreate and used as the second format argument of the compare URL.
     */
    private int mSeriesId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSeriesId = getArguments().getInt(KEY_SERIESID);
    }

    @Override
    protected String buildCompareUrl() {
        // Format arguments go in the order user id, series id, city id, and must line up with the
        // placeholders in Apis.URL_COMPARE_ALL_CAR.
        return String.format(Apis.URL_COMPARE_ALL_CAR, LoginPreferences.getInstance(getActivity()).getUid(),
                mSeriesId, SelectCityPreferences.getInstance(getActivity()).getCityId());
    }

    @Override
    protected void fillTop() {
        RecyclerView.Adapter adapter = mRecyclerViewTop.getAdapter();
        // Nothing is drawn while the model or its list is null. The first call creates the adapter
        // and registers this fragment as its item listener, and later calls only push new data
        // into that same adapter.
        if (mParamsModel != null && mParamsModel.getParamModels() != null) {
            if (adapter == null) {
                adapter = new CompareAllCarTitleAdapter(mParamsModel.getParamModels(), mItemWidth);
                ((CompareAllCarTitleAdapter) adapter).setItemListener(this);
                mRecyclerViewTop.setAdapter(adapter);
            } else {
                ((CompareAllCarTitleAdapter) adapter).update(mParamsModel.getParamModels(), mItemWidth);
            }
        }
    }

    @Override
    protected void fillContent(final CompareLeftAdapter.ComparePairsModel model) {
        AmazingAdapter adapter = mContentListView.getAdapter();
        if (adapter == null) {
            // Layout and adapter are set up only on the first fill; later fills just update the
            // data of the existing adapter.
            ViewGroup.LayoutParams params = mContentListView.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // Makes the content list as wide as all title cells together, so each content column
            // sits under its car, e.g. 3 cars at 200px each gives 600px.
            params.width = mItemWidth * mRecyclerViewTop.getLayoutManager().getItemCount();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mContentListView.setLayoutParams(params);
            adapter = new CompareAllCarContentAdapter(model, mItemWidth) {
                @Override
                @SuppressLint("NewApi")
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                    // keep the left column in step with the scrolled content
                    View itemView = mContentListView.getChildAt(0);
                    if (itemView != null) {
                        int top = itemView.getTop();
                        // Passing the first visible position and its pixel offset puts the left
                        // list at exactly the same scroll point, so labels stay level with their
                        // values.
                        mLeftListView.setSelectionFromTop(mContentListView.getFirstVisiblePosition(), top);
                    }
                }

            };
            mContentListView.setAdapter(adapter);
            // Inflated with the left list as parent only for layout params (not attached) and used
            // as the pinned section header.
            View measureView = LayoutInflater.from(getActivity()).inflate(R.layout.item_comparision_section, mLeftListView, false);
            mContentListView.setPinnedHeaderView(measureView);
        } else {
            ((CompareAllCarContentAdapter) adapter).update(model);
        }
    }

    @Override
    public void onItemDeleted(int position) {
        // Any position past the last index of the car list ends the call without changes.
        if (mParamsModel == null
                || mParamsModel.getParamModels().size() - 1 < position) return;
        ArrayList<CarParameterModel> paramModels = mParamsModel.getParamModels();
        if (paramModels == null) return;
        if (mDelList == null) {
            mDelList = new ArrayList<>();
        }
        // The car id is recorded before removal, because after remove the same index refers to the
        // next car.
        mDelList.add(paramModels.get(position).getCarId());

        // update local cache
        Logger.d(TAG, "paramModels size == " + paramModels.size());
        Logger.d(TAG, "paramModels remove position == " + position);
        paramModels.remove(position);
        if (mContentData != null) {
            Logger.d(TAG, "paramModels size == " + paramModels.size()
                    + " simple size == " + (mContentData.getSimple() != null ? mContentData.getSimple().size() : "null")
                    + " different size == " + (mContentData.getDifferent() != null ? mContentData.getDifferent().size() : "null"));
            // Simple and different lists are each trimmed at the same index only when they are
            // long enough, so a shorter list is left as is.
            if (mContentData.getSimple() != null && mContentData.getSimple().size() > position) {
                Logger.d(TAG, "simple remove position == " + position);
                mContentData.getSimple().remove(position);
            }
            if (mContentData.getDifferent() != null && mContentData.getDifferent().size() > position) {
                Logger.d(TAG, "different remove position == " + position);
                mContentData.getDifferent().remove(position);
            }
            // Refills the content from the edited cache instead of requesting the server again.
            fillAdapter(mContentData);
        }

        // with one car or fewer left, switch back to all params
        if (paramModels.size() <= 1) {
            changeParams(mTextAllParams);
        }

        if (paramModels.size() <= 0) {
            setViewVisible(mLayoutNone, View.VISIBLE);
            setViewVisible(mButtonSift, View.GONE);
            setViewVisible(mLayoutContent, View.GONE);
        }
    }

    @Override
    public void onItemCollect(int position) {
        if (mParamsModel == null
                || mParamsModel.getParamModels() == null
                || mParamsModel.getParamModels().size() <= 0) return;
        // The index is read only after the list is known to be non-empty; it points into the same
        // list the title adapter shows.
        final CarParameterModel data = mParamsModel.getParamModels().get(position);
        CompareAllCarTitleAdapter.ViewHolder holder = (CompareAllCarTitleAdapter.ViewHolder)
                mRecyclerViewTop.findViewHolderForAdapterPosition(position);
        // Without a login, the login screen opens and the favorite action is queued in
        // mResumeActions instead of running now.
        if (!LoginPreferences.getInstance(getActivity()).checkLogin()) {
            Intent intent = new Intent(getActivity(), FragmentSinaWeiboActivity.class);
            intent.putExtra("class_name", LoginFragment.class.getName());
            startActivity(intent, HORIZONTAL);

            FavoriteActionListener listener = new FavoriteActionListener(data);
            mResumeActions.add(createFavoriteAction(holder.mTextCollect, data.getCarId(), listener));
            return;
        }

        // Taps are dropped while a favorite action is already running.
        if (mFavoriteExecuting) return;

        FavoriteActionListener listener = new FavoriteActionListener(data);
        createFavoriteAction(holder.mTextCollect, data.getCarId(), listener).action();
    }

    @Override
    public void selectParam(View view) {
        // Does nothing while isSelectParamCanClick is false; otherwise the view's selected state
        // decides between closing and opening the parameter table.
        if (!isSelectParamCanClick) return;
        if (view.isSelected()) {
            closeParamTable(-1);
        } else {
            openParamTable();
        }
    }
}
