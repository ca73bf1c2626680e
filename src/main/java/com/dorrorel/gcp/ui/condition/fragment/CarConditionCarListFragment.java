/*
 * Shows the sub-series of one car series as a list with a pinned header inside a right-side
 * drawer. Tapping a car opens a car summary screen and closes the drawers. The series first
 * arrives through the arguments bundle when the view is created. Later series arrive through
 * open(), which keeps the existing adapter only when the series id is unchanged. The drawer and
 * its right panel come from setFrameDrawer, and back handling, item clicks and closeDrawer all
 * call them directly, so setFrameDrawer must run before any of these.
 */
package com.dorrorel.gcp.ui.condition.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.GetCarConditionModel;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.ui.car.fragment.CarSummary.CarSummaryFragment;
import com.dorrorel.gcp.ui.condition.adapter.CarConditionCarListAdapter;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.utils.U;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.widget.BackPressedListener;
import com.dorrorel.gcp.widget.amazinglistview.AmazingListView;
import com.dorrorel.gcp.widget.snackbar.SnackHelper;

import java.util.List;

public class CarConditionCarListFragment extends BaseFragment implements BackPressedListener {

    @BindView(R.id.layout)
    LinearLayout mLayout;
    @BindView(R.id.text_drawer_title)
    TextView mTextTitle;
    @BindView(R.id.listview)
    AmazingListView mAmazingListView;
    /**
     * Both drawer fields stay null until setFrameDrawer assigns them.
     */
    protected DrawerLayout mFrameDrawer;
    protected View mFrameDrawerRight;
    private CarConditionCarListAdapter mAdapter;
    private GetCarConditionModel.CarSeriesModel mCarSeriesModel;
    /**
     * Id of the series whose list the adapter holds; open() compares against it. It starts at 0
     * before any series is shown.
     */
    private int mSeriesId;
    public static final String TAG = CarConditionCarListFragment.class.getName();
    public static final String ARG_CONDITION_CAR_LIST = "condition_car_list";

    /**
     * The bundle should carry a serializable CarSeriesModel under ARG_CONDITION_CAR_LIST, which
     * onViewCreated reads back.
     */
    public static CarConditionCarListFragment newInstance(Bundle bundle){
        final CarConditionCarListFragment carListFragment = new CarConditionCarListFragment();
        carListFragment.setArguments(bundle);
        return carListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = setContentView(R.layout.fragment_car_condition_car_list,
                inflater, container);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing entry casts to null, and then nothing is filled until open() supplies a
        // series.
        final Bundle bundle = getArguments();
        mCarSeriesModel = (GetCarConditionModel.CarSeriesModel) bundle.getSerializable(ARG_CONDITION_CAR_LIST);
        mTextTitle.setText(R.string.text_condition_result_choose_car_title);
        // the drawer leaves a sixth of the screen width uncovered on the left
        int layoutPadding = (int) (UiUtils.getScreenWidth(getActivity()) * 0.16666669f);
        mLayout.setPadding(layoutPadding,0,0,0);
        if(mCarSeriesModel!=null) {
            mSeriesId = mCarSeriesModel.getSeriesId();
            fillAdapter(mCarSeriesModel.getListSubSeries());
        }
    }

    @Override
    public void onDestroyView() {
        // Drops any mCloseRunnable still queued on the list, so it cannot close the drawer after
        // the view is gone.
        mAmazingListView.removeCallbacks(mCloseRunnable);
        SnackHelper.getInstance().destroy(this);
        cancelAllRequests(this);
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        // Consumes the back press only while the right drawer is open; returning false lets the
        // caller handle it.
        if(mFrameDrawer.isDrawerOpen(mFrameDrawerRight)){
            U.o(this,"guanbi","选车型抽屉");
            closeDrawer();
            return true;
        }else
        return false;
    }

    @OnItemClick(R.id.listview)
    public void onItemClick(int position) {
        U.o(this,"chexingye","选车型抽屉");
        // mAdapter was built by fillAdapter, so the position maps to the list that was filled most
        // recently.
        GetCarConditionModel.CarModel carModel = mAdapter.getItem(position);

        final Bundle bundle = new Bundle();
        bundle.putInt("series_id", mSeriesId);
        bundle.putInt("car_id", carModel.getCarId());
        bundle.putString("name",carModel.getCarName());
        bundle.putString("price",carModel.getCarPrice());
        // The image comes from the series model last shown, whether stored at creation or passed
        // to open().
        bundle.putString("image",mCarSeriesModel.getSeriesImg());
        // The bundle goes into an intent that hosts CarSummaryFragment, started with the base
        // class's HORIZONTAL option.
        Intent intent = ActivityHelper.createSinaIntent(getActivity(),
                CarSummaryFragment.class.getName(), bundle);
        startActivity(intent,HORIZONTAL);
        mFrameDrawer.closeDrawers();
    }

    @OnClick({R.id.layout, R.id.image_close})
    public void closeDrawer(){
        mFrameDrawer.closeDrawer(mFrameDrawerRight);
        // Locking the drawer closed after closing it stops a swipe from reopening it until its
        // lock mode changes.
        mFrameDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED,mFrameDrawerRight);
    }

    /**
     * Stores the model so onItemClick uses its image. For example, if series 12 is shown, open()
     * with series 12 updates the current adapter, while series 30 clears mAdapter so fillAdapter
     * builds a new adapter and pinned header.
     */
    public void open(final GetCarConditionModel.CarSeriesModel carSeriesModel){
        mCarSeriesModel = carSeriesModel;
        if (mSeriesId != carSeriesModel.getSeriesId()) {
            mSeriesId = carSeriesModel.getSeriesId();
            mAdapter = null;
        }
        fillAdapter(carSeriesModel.getListSubSeries());
    }

    private void fillAdapter(List<GetCarConditionModel.SubSeriesModel> subSeriesModelList) {
        if(mAmazingListView!=null){
            fadeGone(true,mAmazingListView);
        }
        // A new adapter and pinned header are built on the first fill or after open() cleared the
        // adapter; otherwise the existing adapter just receives the new list.
        if (mAdapter == null) {
            // Inflated with the list as parent for layout params but not attached, since the list
            // draws it as its pinned header.
            View startView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_pinner_gray,
                    mAmazingListView, false);
            mAdapter = new CarConditionCarListAdapter(subSeriesModelList);
            mAmazingListView.setAdapter(mAdapter);
            mAmazingListView.setPinnedHeaderView(startView);
        } else {
            mAdapter.update(subSeriesModelList);
        }
    }

    /**
     * Closes the drawer when run; onDestroyView removes it from the list's queue.
     */
    private Runnable mCloseRunnable = new Runnable() {
        @Override
        public void run() {
            closeDrawer();
        }
    };

    /**
     * Must be called before onBackPressed, onItemClick or closeDrawer run, because they use these
     * fields without checking.
     */
    public void setFrameDrawer(DrawerLayout drawerLayout, View frameDrawerRight) {
        this.mFrameDrawer = drawerLayout;
        this.mFrameDrawerRight = frameDrawerRight;
    }

}
