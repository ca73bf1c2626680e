/*
 * Shows a side-by-side comparison of several cars in three synchronized views: a horizontal title
 * strip of car columns, a pinned left list of parameter names, and a content list of values inside
 * a HorizontalScrollView. The ids in mModels are joined into a request URL, and httpCompareData
 * issues a cache-then-network request whose cached and network results both go to build. build
 * clones the model and queues a CompareBuilderJobNew in the background; the resulting
 * ComparePairsModel comes back on the main thread through the cache event bus in
 * onEventMainThread, which fills all three adapters. Touches on an overlay mask are replayed into
 * the title strip and content list, with x shifted by the left column width and the scroll offset.
 * A right drawer lets the user pick cars to add through onChoose, deleting a column removes one,
 * and both changes re-request the data; a drop-down section table jumps the lists to a parameter
 * group.
 */
package com.dorrorel.gcp.ui.car.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.foolchen.volley.CacheCallBack;
import com.foolchen.volley.CallBack;
import com.foolchen.volley.GsonPolicyRequest;
import com.foolchen.volley.VolleyError;
import com.foolchen.volley.custom.PrivacyRequest;
import com.foolchen.volley.custom.RequestPolicy;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.path.android.jobqueue.JobManager;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.job.CompareBuilderJobNew;
import com.dorrorel.gcp.job.JobUtil;
import com.dorrorel.gcp.job.cache.CacheBusProvider;
import com.dorrorel.gcp.model.CarModel;
import com.dorrorel.gcp.model.CompareItemCarModel;
import com.dorrorel.gcp.model.CompareResultModel;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.request.Apis;
import com.dorrorel.gcp.request.action.ResumeAction;
import com.dorrorel.gcp.request.volley.CommResultFactory;
import com.dorrorel.gcp.ui.askprice.askprice.AskPriceFragment;
import com.dorrorel.gcp.ui.car.adapter.CompareContentAdapterNew;
import com.dorrorel.gcp.ui.car.adapter.CompareLeftAdapterNew;
import com.dorrorel.gcp.ui.car.adapter.CompareTitleAdapterNew;
import com.dorrorel.gcp.ui.car.adapter.slide.CarBrandSlideCreator;
import com.dorrorel.gcp.ui.car.data.comparision.Comparision;
import com.dorrorel.gcp.ui.car.fragment.CarSummary.CarSummaryFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.ui.util.SimpleDrawerLayoutHelper;
import com.dorrorel.gcp.ui.util.SlidrHelper;
import com.dorrorel.gcp.utils.AnalyticsUtil;
import com.dorrorel.gcp.utils.CompareUtil;
import com.dorrorel.gcp.utils.SensorEventReportTools;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.utils.preferences.LoginPreferences;
import com.dorrorel.gcp.utils.preferences.SelectCityPreferences;
import com.dorrorel.gcp.widget.BackPressedListener;
import com.dorrorel.gcp.widget.amazinglistview.AmazingAdapter;
import com.dorrorel.gcp.widget.amazinglistview.AmazingListView;
import com.dorrorel.gcp.widget.snackbar.SnackHelper;
import com.dorrorel.gcp.widget.snackbar.SnackUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as listener for the title strip (delete, add, open car), back presses, section picks, car
 * picks from the drawer and ask-price taps in the content adapter; subclasses can override the
 * empty hooks openDirectory and showLandscapeTips and the factory and adapter creators.
 */
public class CompareResultFragmentNew extends BaseFragment implements CompareTitleAdapterNew.ItemListener, BackPressedListener,
        CompareSectionTableFragment.OnSectionSelectedListener, SlideCarListGroupByDisplacementFragment.ChooseListener, CompareContentAdapterNew.OnAskPriceListener {

    /**
     * Argument key for the Parcelable list of Comparision entries copied into mModels in onCreate.
     */
    public static final String EXTRA_DATA = "data";
    /**
     * Caps mCount in onChoose, so no car is added past it unless it is already stored; it is also
     * handed to the content adapter.
     */
    public static final int MAX_COLUMN_COUNT = 20;
    /**
     * Argument key for the starting value of mCount.
     */
    public static final String ARG_TOTAL_DATA_COUNT = "total_data_count";

    /**
     * Ordered list of the cars being compared; its order sets the id order in the request URL, and
     * its size decides whether the add column shows and whether the content list is filled.
     */
    protected final ArrayList<Comparision> mModels = new ArrayList<>();
    /**
     * Each entry is cancelled in destroy() when the view is torn down.
     */
    protected final List<ResumeAction> mResumeActions = new ArrayList<>();

    /**
     * Sum of the dy values reported by the title strip's scroll listener.
     */
    protected int mScrolledY;
    /**
     * False until the first fillAdapter call, which sets the right arrow directly; later fills
     * recompute both arrows through invalidateMoveButtonsState.
     */
    protected boolean mInitialized;

    @BindView(R.id.view_top)
    LinearLayout mLayoutTop;

    @BindView(R.id.horizontal_scroll_view)
    HorizontalScrollView mHorizontalScrollView;

    @BindView(R.id.iv_mulu)
    ImageView mIvMulu;

    @BindView(R.id.ll_different)
    View mLayoutDifferent;

    @BindView(R.id.view)
    View mVCompareDifferentFlag;

    @BindView(R.id.tv)
    TextView mTvCompareDifferent;

    @BindView(R.id.iv_back)
    ImageView mIvBack;

    @BindView(R.id.view_left)
    View mViewLeft;

    @BindView(R.id.view_right)
    View mViewRight;

    @BindView(R.id.recycler_view_top)
    RecyclerView mRecyclerViewTop;

    @BindView(R.id.view_content)
    View mViewContent;

    @BindView(R.id.content_list_view)
    AmazingListView mContentListView;

    /**
     * During a request mLoading is true and mLoaded false; success leaves false/true and an error
     * leaves false/false.
     */
    protected boolean mLoading;
    protected boolean mLoaded;
    /**
     * The request in flight, if any; httpCompareData cancels it before issuing the next one so an
     * older response cannot overwrite newer results.
     */
    protected PrivacyRequest<CompareResultModel> mCompareRequest;

    @BindView(R.id.layout_title)
    View mLayoutTitle;

    @BindView(R.id.amazing_list_view)
    AmazingListView mLeftListView;

    @BindView(R.id.layout_snack)
    FrameLayout mLayoutSnack;

    @BindView(R.id.button_sift)
    Button mButtonSift;
    @BindView(R.id.layout_compare_content)
    View mLayoutContent;
    @BindView(R.id.fragment_container_section)
    FrameLayout mFragmentContainerSection;
    @BindView(R.id.layout_none)
    LinearLayout mLayoutNone;
    @BindView(R.id.image)
    ImageView mImageIcon;
    @BindView(R.id.text)
    TextView mTextDesc;
    @BindView(R.id.text_title)
    TextView mTextTitle;

    @BindView(R.id.layout_failed)
    View mLayoutClickToRefresh;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    /**
     * Width of one car column: half of the screen width left after the title column, for example
     * (1080 - 120) / 2 = 480 px.
     */
    protected int mItemWidth;

    private SnackUtil mSnackUtil;
    private static final String TAG = CompareResultFragment.class.getSimpleName();
    /**
     * Running total of compared cars, seeded from ARG_TOTAL_DATA_COUNT and raised by one for each
     * car added in onChoose.
     */
    private int mCount;
    /**
     * Created lazily by createIfNecessary and then reused for every drawer opening.
     */
    private CarBrandSlideCreator mCarBrandSlideCreator;
    @BindView(R.id.drawer_layout_compare)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.drawer_right_compare)
    RelativeLayout mDrawerRight;

    @BindView(R.id.frame_section_mask)
    FrameLayout mFrameSectionMask;

    protected SimpleDrawerLayoutHelper mDrawerLayoutHelper;
    /**
     * When non-empty, car ids whose entries are stripped from each network response before it is
     * built.
     */
    protected List<Integer> mDelList;

    /**
     * Height of the section table, set by setupTableHeight; also the distance the table slides
     * when it opens and closes.
     */
    private int mSectionTableHeight;

    /**
     * Holds the latest cached or network result, then the model carried by the built pairs in
     * onEventMainThread.
     */
    protected CompareResultModel mCompareResultModel;
    protected CompareLeftAdapterNew.ComparePairsModel mContentData;
    /**
     * Clone made in build and handed to the title strip adapter.
     */
    protected CompareResultModel compareResultModel;

    /**
     * Subtracted from touch x when a mask event is replayed into the content list.
     */
    private int mLeftTitleWidth;
    /**
     * Set up in onCreate and stopped in onDestroyView; runs CompareBuilderJobNew off the main
     * thread.
     */
    protected JobManager mJobManager;
    /**
     * Built in onCreateView and fed only from onMaskTouch.
     */
    private GestureDetector gestureDetector;
    /**
     * Down, scroll and fling replay the event into the title strip and the content list, so both
     * move together; a single tap goes only to the content list, so the tap triggers only the cell
     * under it.
     */
    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDown(MotionEvent e) {
            return dispatchTouchEvent(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return dispatchTouchEvent(e2);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return dispatchTouchEvent(e2);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (mContentListView != null) {
                mContentListView.dispatchTouchEvent(configMotionEventForContentListView(e));
            }
            return true;
        }
    };
    /**
     * Set by the cache callback; when true, a later network error keeps the cached content on
     * screen and shows neither the snack nor the retry layout.
     */
    private boolean isHavaCache;
    /**
     * Turned off when ask-price starts another activity and back on in onResume, so the sift
     * button ignores taps while the screen is being left.
     */
    protected boolean isSelectParamCanClick = true;
    /**
     * Lets showLandscapeTips run only for the first data delivered.
     */
    protected boolean isFirstReq = true;

    /**
     * Joins the car ids with underscores, for example ids 12, 34 and 56 give "12_34_56", then
     * formats them with the user id and selected city id into the compare URL; an empty mModels
     * yields an empty id string.
     */
    protected String buildCompareUrl() {
        int size = mModels.size();
        String ids = "";
        for (int i = 0; i < size; i++) {
            ids = ids + (i == 0 ? "" : "_") + mModels.get(i).getId();
        }

        return String.format(Apis.COMPARE_RESULT_URL_NEW, ids, LoginPreferences.getInstance(getActivity()).getUid(),
                SelectCityPreferences.getInstance(getActivity()).loadPreferences().getCityId());
    }

    /**
     * When normal parsing returns null, the factory re-parses a fallback body with status 1 and
     * empty cars and config arrays, so the callbacks get an empty model rather than null; a
     * subclass returning null here keeps the request's default factory.
     */
    protected GsonPolicyRequest.ResultFactory createResultFactory() {
        return new CommResultFactory() {

            @Override
            public <T> T parse(Type type, String json) {
                T parse = super.parse(type, json);
                if (parse == null) {
                    return super.parse(type, "{\n" +
                            "status: 1,\n" +
                            "msg: \"数据获取成功\",\n" +
                            "data: {\n" +
                            "cars: [\n" +
                            "],\n" +
                            "config: [ ]\n" +
                            "}\n" +
                            "}");
                }

                return parse;
            }
        };
    }

    /**
     * Sizes the right drawer to five sixths of the screen width, for example 1080 px gives 900 px,
     * and locks it closed so it cannot be swiped open; it opens only through the helper.
     */
    protected void setupDrawer() {
        ViewGroup.LayoutParams layoutParams = mDrawerRight.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        layoutParams.width = (int) (UiUtils.getScreenWidth(getActivity()) * (5 / 6f));
        mDrawerRight.setLayoutParams(layoutParams);

        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDrawerLayoutHelper = new SimpleDrawerLayoutHelper(getActivity(), getFragmentManager(),
                mDrawerLayout, mDrawerRight, R.id.fragment_container_right_compare) {
            // Once opened on the brand picker, brands load cache-first and the drawer is locked
            // open while the creator reports it open, so a swipe cannot close it mid-selection.
            @Override
            public void onDrawerOpened(DrawerLayout layout, Activity activity) {
                super.onDrawerOpened(layout, activity);
                FragmentManager fragmentManager = CompareResultFragmentNew.this.getFragmentManager();
                Fragment f = fragmentManager.findFragmentById(R.id.fragment_container_right_compare);
                if (f instanceof SlideCarBrandFragment) {
                    CompareResultFragmentNew.this.createIfNecessary().httpGetBrands(RequestPolicy.CACHE_THEN_NET);
                    if (mCarBrandSlideCreator.isDrawerOpened()) {
                        CompareResultFragmentNew.this.mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
                    }
                }
            }

        };
    }

    /**
     * The anonymous adapter keeps the left list in step with the content list: the first visible
     * position and the top pixel offset of the first content row are applied to the left list, so
     * names and values stay on the same row.
     */
    protected CompareContentAdapterNew createCompareContentAdapter(CompareLeftAdapterNew.ComparePairsModel model) {
        return new CompareContentAdapterNew(model, mItemWidth, MAX_COLUMN_COUNT) {
            @SuppressLint("NewApi")
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                View firstChild = mContentListView.getChildAt(0);
                if (firstChild != null) {
                    int top = firstChild.getTop();
                    mLeftListView.setSelectionFromTop(mContentListView.getFirstVisiblePosition(), top);
                }
            }
        };
    }

    /**
     * True while fewer than 10 cars are compared; the title adapter then adds a trailing add
     * column.
     */
    protected boolean showAddtionItem() {
        return mModels.size() < 10;
    }

    /**
     * Requires fragment arguments, which are read without a null check; it also turns on left-edge
     * swipe-back when the activity supports it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity instanceof SlidrHelper) {
            ((SlidrHelper) activity).getSlidrConfig().setLeftEdge(true);
        }
        mJobManager = JobUtil.configureJobManager(this, activity);
        Bundle arguments = getArguments();
        ArrayList<Comparision> data = arguments.getParcelableArrayList(EXTRA_DATA);
        mCount = arguments.getInt(ARG_TOTAL_DATA_COUNT);
        if (data != null && data.size() > 0) {
            mModels.addAll(data);
        }
    }

    @Override
    public void onResume() {
        // Re-enables the sift button after returning from the ask-price screen.
        isSelectParamCanClick = true;
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needs the activity context, and must exist before the mask's touch handler can run.
        gestureDetector = new GestureDetector(getActivity(), gestureListener);
        return setContentView(R.layout.fragment_compare_result_new, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLeftTitleWidth = getResources().getDimensionPixelSize(R.dimen.compare_title_width);

        mLayoutNone.setVisibility(View.GONE);
        mImageIcon.setImageResource(R.drawable.ic_blank_simple);
        mTextDesc.setText(R.string.text_compare_car_none);

        // Lets onEventMainThread receive the pairs posted by the builder job; the registration is
        // undone in onDestroyView.
        CacheBusProvider.getInstance().register(this);

        // Recomputes arrow visibility only once scrolling comes to rest, when the fully visible
        // positions are final.
        LinearLayoutManager loveLayoutManager = new LinearLayoutManager(this.getActivity()) {
            @Override
            public void onScrollStateChanged(int state) {
                if (state == RecyclerView.SCROLL_STATE_IDLE) {
                    invalidateMoveButtonsState();
                }
            }
        };
        LinearLayoutManager contentLayoutManager = new LinearLayoutManager(this.getActivity());
        loveLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        contentLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        mRecyclerViewTop.setLayoutManager(loveLayoutManager);

        mSnackUtil = SnackHelper.getInstance().getSnackBar(this, getActivity(), mLayoutSnack, R.layout.layout_snack);

        // The same formula is used for mItemWidth wherever column widths are set, so the title
        // strip and content columns match.
        mItemWidth = (int) ((UiUtils.getScreenWidth(getActivity())
                - getResources().getDimensionPixelSize(R.dimen.compare_title_width)) / 2f);

        // Clearing first keeps a recreated view from stacking a second sync listener.
        mRecyclerViewTop.clearOnScrollListeners();
        // Mirrors each horizontal step of the title strip onto the content scroll view by the same
        // dx, keeping value columns under their titles.
        mRecyclerViewTop.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mScrolledY += dy;
                mHorizontalScrollView.scrollBy(dx, dy);
            }
        });

        // Everything stays hidden until the first data arrives; the progress bar and retry layout
        // are driven by the request callbacks.
        mFragmentContainerSection.setVisibility(View.GONE);
        mFrameSectionMask.setVisibility(View.GONE);

        mLayoutClickToRefresh.setVisibility(View.GONE);
        mVCompareDifferentFlag.setSelected(false);
        mTvCompareDifferent.setSelected(false);
        mViewContent.setVisibility(View.GONE);
        mButtonSift.setVisibility(View.GONE);

        mViewLeft.setVisibility(View.GONE);
        setupDrawer();
    }

    /**
     * Jobs stop first so no new bus events arrive, running animations are cancelled so their end
     * listeners do not touch released views, then the bus, snack, requests tagged with this
     * fragment and resume actions are released.
     */
    @Override
    public void onDestroyView() {
        if (mJobManager != null) {
            mJobManager.stop();
        }

        ViewPropertyAnimator.animate(mFragmentContainerSection).cancel();
        ViewPropertyAnimator.animate(mFrameSectionMask).cancel();

        CacheBusProvider.getInstance().unregister(this);
        SnackHelper.getInstance().destroy(this);
        cancelAllRequests(this);
        destroy();
        super.onDestroyView();
    }

    /**
     * Consumes every touch on the mask and lets the gesture listener replay it into the lists
     * underneath.
     */
    @OnTouch(2131624315)
    public boolean onMaskTouch(View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * The title strip gets the raw event and the content list a translated copy; when the content
     * list has no rows, the left list also gets the raw event so it still responds.
     */
    private boolean dispatchTouchEvent(MotionEvent e) {
        if (mRecyclerViewTop != null) {
            mRecyclerViewTop.dispatchTouchEvent(e);
        }
        if (mContentListView != null) {
            mContentListView.dispatchTouchEvent(configMotionEventForContentListView(e));
            AmazingAdapter contentAdapter = mContentListView.getAdapter();
            if (contentAdapter == null || contentAdapter.getCount() == 0) {
                mLeftListView.dispatchTouchEvent(e);
            }
        }
        return true;
    }

    /**
     * Works on a copy from obtain, leaving the original intact for the title strip, and moves x
     * into content-list coordinates: a touch at x=300 with a 120 px title column and scrollX 480
     * becomes 660, inside the second 480 px column.
     */
    private MotionEvent configMotionEventForContentListView(MotionEvent e) {
        MotionEvent event = MotionEvent.obtain(e);
        event.setLocation(e.getX() - mLeftTitleWidth + mHorizontalScrollView.getScrollX(), e.getY());
        return event;
    }

    @OnClick({R.id.iv_back, R.id.bottom_iv_back})
    public void back() {
        getActivity().finish();
    }

    @OnClick(R.id.iv_mulu)
    public void showMulu() {
        openDirectory();
    }

    /**
     * Scrolls the strip one column left of the first fully visible column, and does nothing when
     * that is already the first one.
     */
    @OnClick(R.id.button_left)
    public void moveLeft() {
        RecyclerView.LayoutManager lm = mRecyclerViewTop.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) lm;
            int position = llm.findFirstCompletelyVisibleItemPosition();
            if (position != 0) {
                mRecyclerViewTop.smoothScrollToPosition(position - 1);
            }
        }
    }

    /**
     * Scrolls the strip one column right of the last fully visible column.
     */
    @OnClick(R.id.button_right)
    public void moveRight() {
        RecyclerView.LayoutManager lm = mRecyclerViewTop.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) lm;
            int position = llm.findLastCompletelyVisibleItemPosition();
            if (position != lm.getItemCount()) {
                mRecyclerViewTop.smoothScrollToPosition(position + 1);
            }
        }
    }

    /**
     * requestLayout plus post ensures the visible positions are read after the layout pass;
     * landscape comes from the system configuration.
     */
    protected void invalidateMoveButtonsState() {
        final boolean isLand = UiUtils.isLand(Resources.getSystem().getConfiguration());
        if (mRecyclerViewTop != null) {
            mRecyclerViewTop.requestLayout();
            mRecyclerViewTop.post(new Runnable() {
                @Override
                public void run() {
                    if (mRecyclerViewTop != null) {
                        RecyclerView.LayoutManager lm = mRecyclerViewTop.getLayoutManager();
                        if (lm instanceof LinearLayoutManager) {
                            LinearLayoutManager llm = (LinearLayoutManager) lm;
                            int fp = llm.findFirstCompletelyVisibleItemPosition();
                            int lp = llm.findLastCompletelyVisibleItemPosition();
                            AmazingAdapter contentAdapter = mContentListView.getAdapter();
                            int cc = 0;
                            if (contentAdapter instanceof CompareContentAdapterNew) {
                                cc = ((CompareContentAdapterNew) contentAdapter).getColumnCount();
                                // The extra column counts the add item, which the title adapter
                                // shows only below 10 cars.
                                if (cc < 10) cc++;
                            }
                            // Number of columns that fit without arrows: 2 in portrait, 4
                            // otherwise.
                            int count = getResources().getConfiguration().orientation
                                    == Configuration.ORIENTATION_PORTRAIT ? 2 : 4;
                            // For example 3 cars in portrait give cc=4 > 2; with fp=0 the left
                            // arrow stays hidden, and with lp=1 of 4 items the right arrow shows.
                            fadeGone(fp != 0 && fp != -1 && cc > count && !isLand, mViewLeft);
                            fadeGone(lp != -1 && lp != lm.getItemCount() - 1 && cc > count && !isLand, mViewRight);
                        }
                    }
                }
            });

        }
    }

    /**
     * Toggles the differences-only mode; when turning it on with one or fewer content columns, the
     * flag shows as selected but the adapters keep every row and the arrows are not re-evaluated.
     */
    @OnClick(R.id.tv_compare_different)
    public void changeParams() {
        if (this instanceof CarSeriesParameterFragment) {
            AnalyticsUtil.logEvent(this, "yincangxiangtongxiang", "车系配置页");
        }
        if (mVCompareDifferentFlag.isSelected()) {
            mVCompareDifferentFlag.setSelected(false);
            mTvCompareDifferent.setSelected(false);
            changeParams(false);
        } else {
            mVCompareDifferentFlag.setSelected(true);
            mTvCompareDifferent.setSelected(true);
            AmazingAdapter adapter = mContentListView.getAdapter();
            if (adapter instanceof CompareContentAdapterNew) {
                if (((CompareContentAdapterNew) adapter).getColumnCount() <= 1) return;
            }
            changeParams(true);
        }
        invalidateMoveButtonsState();
    }

    /**
     * Both adapters get the same mode so that left names and content values keep the same row set.
     */
    protected void changeParams(boolean isDiff) {
        AmazingAdapter compareLeftAdapter = mLeftListView.getAdapter();
        if (compareLeftAdapter instanceof CompareLeftAdapterNew) {
            ((CompareLeftAdapterNew) compareLeftAdapter).setShowDifferent(isDiff);
        }

        AmazingAdapter adapter = mContentListView.getAdapter();
        if (adapter instanceof CompareContentAdapterNew) {
            ((CompareContentAdapterNew) adapter).setShowDifferent(isDiff);
        }
    }

    /**
     * Shows the spinner, hides the retry layout and requests again.
     */
    @OnClick(R.id.button_refresh)
    public void refresh() {
        fadeGone(true, mProgressBar);
        fadeGone(false, mLayoutClickToRefresh);
        httpCompareData();
    }

    /**
     * Positions past the end are ignored; the removed car is stored unchecked so it no longer
     * counts as chosen, then the data is requested again.
     */
    @Override
    public void onItemDeleted(int position) {
        if (mModels.size() - 1 >= position) {
            Comparision comparision = mModels.remove(position);
            comparision.setChecked(false);
            CompareUtil.getInstance().update(comparision);
            httpCompareData();
        }
    }

    /**
     * The cache callback builds right away from cached data, and the network response builds
     * again; the request is tagged with this fragment so cancelAllRequests in onDestroyView drops
     * it.
     */
    protected void httpCompareData() {
        mLoading = true;
        mLoaded = false;
        if (mCompareRequest == null || mCompareRequest.isCanceled()) {
            mCompareRequest = null;
        } else {
            mCompareRequest.cancel();
        }
        mCompareRequest = new PrivacyRequest<>(0, RequestPolicy.CACHE_THEN_NET, buildCompareUrl(),
                CompareResultModel.class, new CallBack<CompareResultModel>() {
            @Override
            public void onResponse(CompareResultModel result) {
                mLoading = false;
                mLoaded = true;
                // For each id, only the first car with that id is removed: mDelList [7] applied to
                // cars 5, 7, 9 leaves 5, 9.
                if (mDelList != null && mDelList.size() > 0 && result != null) {
                    List<CompareItemCarModel> carList = result.getCarList();
                    if (carList != null && carList.size() > 0) {
                        for (Integer id : mDelList) {
                            Iterator<CompareItemCarModel> iterator = carList.iterator();
                            while (iterator.hasNext()) {
                                CompareItemCarModel next = iterator.next();
                                if (next.getCarId() == id) {
                                    iterator.remove();
                                    break;
                                }
                            }
                        }
                    }
                }
                mCompareResultModel = result;
                build(result);
            }

            // Hides the spinner and sift button; the error snack and retry layout appear only if
            // no cached result was shown.
            @Override
            public void onErrorResponse(VolleyError error) {
                mLoading = false;
                mLoaded = false;
                fadeGone(false, mProgressBar, mButtonSift);

                if (!isHavaCache) {
                    mSnackUtil.show(error);
                    fadeGone(false, mViewContent);
                    fadeGone(true, mLayoutClickToRefresh);
                }
            }
        }, new CacheCallBack<CompareResultModel>() {
            // A null cached response counts as having no cache, so a later network error still
            // shows the retry layout.
            @Override
            public void onCacheResponse(CompareResultModel response) {
                if (response != null) {
                    isHavaCache = true;
                    mCompareResultModel = response;
                    build(response);
                } else {
                    isHavaCache = false;
                }
            }

            @Override
            public void onCacheErrorResponse(VolleyError error) {
                isHavaCache = false;
            }
        });

        // Replaces the default parsing only when a factory is supplied.
        GsonPolicyRequest.ResultFactory resultFactory = createResultFactory();
        if (resultFactory != null) {
            mCompareRequest.resultFactoryInterrupt(resultFactory);
        }

        mCompareRequest.setShouldCache(false);

        executeRequest(mCompareRequest, this);
    }

    /**
     * fillTop must run before fillContent, because the content width is taken from the title
     * strip's item count; on the first fill the right arrow shows for more than two title items
     * outside landscape.
     */
    protected void fillAdapter(CompareLeftAdapterNew.ComparePairsModel model) {
        fillTop();
        fillLeft(model);
        fillContent(model);
        if (!mInitialized) {
            RecyclerView.Adapter adapter = mRecyclerViewTop.getAdapter();
            boolean isLand = UiUtils.isLand(Resources.getSystem().getConfiguration());
            fadeGone((adapter != null && adapter.getItemCount() > 2) && !isLand, mViewRight);
            mInitialized = true;
        } else {
            invalidateMoveButtonsState();
        }
    }

    /**
     * Builds the title adapter once from the cloned model, column width and add-column flag, then
     * updates it in place on later loads.
     */
    protected void fillTop() {
        RecyclerView.Adapter adapter = mRecyclerViewTop.getAdapter();
        if (adapter == null) {
            adapter = new CompareTitleAdapterNew(compareResultModel, mItemWidth, showAddtionItem());
            ((CompareTitleAdapterNew) adapter).setItemListener(this);
            mRecyclerViewTop.setAdapter(adapter);
        } else {
            ((CompareTitleAdapterNew) adapter).update(mItemWidth, compareResultModel, showAddtionItem());
        }
        updateTopDifferentMenu(adapter);
     }

    /**
     * With two or fewer title items, such as one car plus the add column, the differences toggle
     * is hidden and reset to show every row, since there is nothing to compare.
     */
    protected void updateTopDifferentMenu(RecyclerView.Adapter adapter) {
        if (adapter.getItemCount() <= 2) {
            mLayoutDifferent.setVisibility(View.INVISIBLE);
            mVCompareDifferentFlag.setSelected(false);
            mTvCompareDifferent.setSelected(false);
            changeParams(false);
        } else {
            mLayoutDifferent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Skipped when the simple row list is empty; the adapter and pinned section header are created
     * once and later updated in place.
     */
    private void fillLeft(CompareLeftAdapterNew.ComparePairsModel model) {
        if (model.getSimple().size() == 0) return;
        AmazingAdapter adapter = mLeftListView.getAdapter();
        if (adapter == null) {
            CompareLeftAdapterNew compareLeftAdapter = new CompareLeftAdapterNew(model);
            mLeftListView.setAdapter(compareLeftAdapter);
            View header = LayoutInflater.from(CompareResultFragmentNew.this.getActivity())
                    .inflate(R.layout.item_comparision_section, mLeftListView, false);
            mLeftListView.setPinnedHeaderView(header);
        } else {
            CompareLeftAdapterNew compareLeftAdapter = (CompareLeftAdapterNew) adapter;
            compareLeftAdapter.update(model);
        }
    }

    /**
     * The content list is as wide as all title items together, for example 480 × 4 = 1920 px
     * including the add column, so its scroll range matches the strip; with no cars left, an
     * existing adapter is cleared with null.
     */
    protected void fillContent(CompareLeftAdapterNew.ComparePairsModel model) {
        AmazingAdapter adapter = mContentListView.getAdapter();
        if (mModels.size() > 0) {
            if (adapter == null) {
                ViewGroup.LayoutParams layoutParams = mContentListView.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                }
                int itemCount = mRecyclerViewTop.getLayoutManager().getItemCount();
                layoutParams.width = mItemWidth * itemCount;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;


                mContentListView.setLayoutParams(layoutParams);

                CompareContentAdapterNew compareContentAdapter = createCompareContentAdapter(model);
                compareContentAdapter.setOnAskPriceListener(this);
                mContentListView.setAdapter(compareContentAdapter);

                // The left list is passed only for layout params; with attach false the header is
                // not added to it.
                View header = LayoutInflater.from(CompareResultFragmentNew.this.getActivity())
                        .inflate(R.layout.item_comparision_section, mLeftListView, false);
                mContentListView.setPinnedHeaderView(header);
            } else {
                CompareContentAdapterNew compareLeftAdapter = (CompareContentAdapterNew) adapter;
                ViewGroup.LayoutParams layoutParams = mContentListView.getLayoutParams();
                layoutParams.width = mItemWidth * mRecyclerViewTop.getLayoutManager().getItemCount();
                mContentListView.setLayoutParams(layoutParams);
                compareLeftAdapter.update(model);
            }
        } else if (adapter != null) {
            ((CompareContentAdapterNew) adapter).update(null);
        }
    }

    /**
     * The sift button shows only when the car list has entries; the clone feeds the title strip
     * while the original goes to the background job, whose pairs return through onEventMainThread.
     */
    protected void build(CompareResultModel model) {
        if (model.getCarList() == null || model.getCarList().size() == 0) {
            fadeGone(false, mButtonSift);
        } else {
            fadeGone(true, mButtonSift);
        }
        compareResultModel = new CompareResultModel();
        compareResultModel = model.cloneMe();
        final CompareBuilderJobNew compareBuilderJob = new CompareBuilderJobNew(model);
        if (mJobManager != null) {
            mJobManager.addJobInBackground(compareBuilderJob);
        }
    }

    /**
     * Runs on the main thread for each built result; the content area shows only when the model
     * has configuration rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CompareLeftAdapterNew.ComparePairsModel model) {
        mContentData = model;
        fillAdapter(model);

        fadeGone(false, mProgressBar);
        mCompareResultModel = mContentData.getCompareResultModel();
        if (mCompareResultModel != null && mCompareResultModel.getConfig() != null && mCompareResultModel.getConfig().size() > 0) {
            fadeGone(true, mViewContent);
        }

        if (isFirstReq) {
            showLandscapeTips();
            isFirstReq = false;
        }
    }

    /**
     * Empty hook called once, on the first delivered data.
     */
    protected void showLandscapeTips() {
    }

    /**
     * Opens the right drawer on the brand picker so another car can be chosen.
     */
    @Override
    public void onAdd() {
        mDrawerLayoutHelper.displayDrawerLayout(createIfNecessary(), Gravity.END);
    }

    /**
     * Does nothing when the car id is 0; otherwise opens the car summary screen with series id,
     * car id, name, guide price and image.
     */
    @Override
    public void onOpenCarFragment(CompareItemCarModel model) {
        if (model.getCarId() != 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("series_id", model.getSeriesId());
            bundle.putInt("car_id", model.getCarId());
            bundle.putString("name", model.getCarName());
            bundle.putString("price", model.getGuidePrice());
            bundle.putString("image", model.getImage());
            Intent intent = ActivityHelper.createSinaIntent(getActivity(), CarSummaryFragment.class.getName(), bundle);
            startActivity(intent, HORIZONTAL);
        }
    }

    /**
     * Empty hook used by the catalog icon and the sift button.
     */
    protected void openDirectory() {
    }

    private void destroy() {
        if (mResumeActions.size() > 0) {
            for (ResumeAction ra : mResumeActions) {
                ra.cancel();
            }
        }
    }

    /**
     * The creator is made once and then asked for the brand picker fragment, which it builds only
     * if needed.
     */
    protected SlideCarBrandFragment createIfNecessary() {
        if (mCarBrandSlideCreator == null) {
            mCarBrandSlideCreator = new CarBrandSlideCreator(getActivity(), mDrawerLayoutHelper, this);
        }
        return mCarBrandSlideCreator.createIfNecessary();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * With the drawer open, the brand picker handles back first and otherwise the drawer closes;
     * with the section table open (sift selected) the table closes; returning false leaves the
     * press to the activity.
     */
    @Override
    public boolean onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
            if (mCarBrandSlideCreator != null) {
                SlideCarBrandFragment fragment = mCarBrandSlideCreator.createIfNecessary();
                if (fragment != null && fragment.onBackPressed()) return true;
            }
            mDrawerLayout.closeDrawer(Gravity.END);
            return true;
        } else if (mButtonSift.isSelected()) {
            closeParamTable(-1);
            return true;
        }
        return false;
    }

    /**
     * Selected state means the section table is open, so a tap closes it; otherwise the directory
     * opens only when there are cars.
     */
    @OnClick(R.id.button_sift)
    public void selectParam(View view) {
        if (!isSelectParamCanClick) return;
        if (view.isSelected()) {
            closeParamTable(-1);
        } else {
            AnalyticsUtil.logEvent(this, "mulu", "车型对比结果页");
            if (mModels.size() > 0) {
                openDirectory();
            }
        }
    }

    /**
     * Closing with the chosen position makes the content list jump to that section once the close
     * animation ends.
     */
    @Override
    public void onSectionSelected(String sectionName, int position) {
        closeParamTable(position);
    }

    /**
     * Slides the section table from -height to 0 while fading the mask in; marking the sift button
     * selected is what onBackPressed and selectParam read as the open state.
     */
    @Deprecated
    protected void openParamTable() {
        mButtonSift.setText(R.string.text_collapse);
        setupParamTable();

        int animTime = getResources().getInteger(android.R.integer.config_mediumAnimTime);
        ViewHelper.setTranslationY(mFragmentContainerSection, -mSectionTableHeight);
        ViewPropertyAnimator.animate(mFragmentContainerSection)
                .translationY(0).setDuration(animTime)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ViewHelper.setTranslationY(mFragmentContainerSection, 0);
                        ViewHelper.setAlpha(mFrameSectionMask, 1);
                    }
                })
                .start();
        mFragmentContainerSection.setVisibility(View.VISIBLE);

        ViewHelper.setAlpha(mFrameSectionMask, 0);
        mFrameSectionMask.setVisibility(View.VISIBLE);
        ViewPropertyAnimator.animate(mFrameSectionMask)
                .alpha(1).setDuration(animTime)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();

        mButtonSift.setSelected(true);
    }

    /**
     * Pass -1 to close without moving; otherwise the content list jumps to the first row of that
     * section, and the left list follows through the onScroll sync.
     */
    public void closeParamTable(final int selectPosition) {
        mButtonSift.setText(R.string.text_sift);

        int animTime = getResources().getInteger(android.R.integer.config_mediumAnimTime);
        ViewHelper.setTranslationY(mFragmentContainerSection, 0);
        ViewPropertyAnimator.animate(mFragmentContainerSection)
                .translationY(-mSectionTableHeight).setDuration(animTime)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // At the end both views are hidden and the table is parked at -height,
                        // ready for the next opening slide.
                        mFragmentContainerSection.setVisibility(View.GONE);
                        mFrameSectionMask.setVisibility(View.GONE);
                        ViewHelper.setTranslationY(mFragmentContainerSection, -mSectionTableHeight);
                        ViewHelper.setAlpha(mFrameSectionMask, 1);
                        if (selectPosition != -1) {
                            int positionForSection = mContentListView.getAdapter()
                                    .getPositionForSection(selectPosition);
                            mContentListView.setSelection(positionForSection);
                        }
                    }
                })
                .start();
        // Starts the fade from fully opaque.
        ViewHelper.setAlpha(mFrameSectionMask, 1);
        ViewPropertyAnimator.animate(mFrameSectionMask)
                .alpha(0).setDuration(animTime)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();

        mButtonSift.setSelected(false);
    }

    @OnClick(R.id.frame_section_mask)
    public void clickSectionMask() {
        closeParamTable(-1);
    }

    /**
     * The section list comes from the content adapter, and the selected index is the section of
     * the first visible row; the table fragment is found by tag and reused, reattached if it is
     * not added, and gets the listener each time.
     */
    private void setupParamTable() {
        FragmentManager fm = getFragmentManager();
        Fragment fragment = fm.findFragmentByTag(CompareSectionTableFragment.TAG);
        FragmentTransaction trans = fm.beginTransaction();
        ArrayList<String> _sections = null;
        int selectSectionIndex = 0;
        AmazingAdapter adapter = mContentListView.getAdapter();
        if (adapter instanceof CompareContentAdapterNew) {
            int fvp = mContentListView.getFirstVisiblePosition();
            String[] sections = ((CompareContentAdapterNew) adapter).getSections();
            selectSectionIndex = adapter.getSectionForPosition(fvp);
            _sections = new ArrayList<>(Arrays.asList(sections));

            // Empty section names are dropped so the table shows only real groups.
            _sections.removeAll(Collections.singleton(""));
        }
        setupTableHeight(_sections != null ? _sections.size() : 0);
        if (null == fragment) {
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("DATA", _sections);
            bundle.putInt("section_position", selectSectionIndex);

            fragment = Fragment.instantiate(getActivity(), CompareSectionTableFragment.class.getName(), bundle);
            trans.replace(R.id.fragment_container_section, fragment, CompareSectionTableFragment.TAG)
                    .commitAllowingStateLoss();
        } else {
            if (!fragment.isAdded()) {
                CompareSectionTableFragment cstf = (CompareSectionTableFragment) fragment;
                cstf.open(_sections, selectSectionIndex);
                trans.replace(R.id.fragment_container_section, fragment, CompareSectionTableFragment.TAG)
                        .commitAllowingStateLoss();
            } else {
                CompareSectionTableFragment cstf = (CompareSectionTableFragment) fragment;
                cstf.open(_sections, selectSectionIndex);
            }
        }
        ((CompareSectionTableFragment) fragment).setOnSectionSelectedListener(this);
    }

    /**
     * Rows are the ceiling of size / column_count, and the height is the rows plus inner gaps plus
     * top and bottom margins.
     */
    private void setupTableHeight(int size) {
        Resources resources = getResources();
        int column_space = resources.getDimensionPixelSize(R.dimen.compare_section_column_space);
        int item_height = resources.getDimensionPixelSize(R.dimen.compare_section_item_height);
        int column_count = resources.getInteger(R.integer.compare_section_column_count);

        // For example 7 sections in 3 columns give 3 rows.
        int line_count = size % column_count == 0 ? size / column_count : size / column_count + 1;

        // With item 40 and space 10, 3 rows give 120 + 20 + 20 = 160 px; zero sections give a
        // height of one space.
        int height = (item_height * line_count) + (line_count - 1) * column_space + column_space * 2;

        ViewGroup.LayoutParams layoutParams = mFragmentContainerSection.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        layoutParams.height = height;
        mFragmentContainerSection.setLayoutParams(layoutParams);
        mSectionTableHeight = height;
    }

    /**
     * Closes the drawer, then adds the picked car if the total is below the cap or the car is
     * already stored; past the cap a toast is shown instead.
     */
    @Override
    public void onChoose(CarModel model) {
        if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
            mDrawerLayout.closeDrawer(Gravity.END);
        }
        Comparision comparision = Comparision.getById(model.getCarId());
        boolean isExists = comparision.isExists();
        // A car already stored is re-checked and updated; a new one is wrapped and added to the
        // store.
        if (mCount < MAX_COLUMN_COUNT || isExists) {
            if (isExists) {
                comparision.setChecked(true);
                CompareUtil.getInstance().update(comparision);
            } else {
                comparision = new Comparision(model);
                comparision.setChecked(true);
                CompareUtil.getInstance().add(comparision);
            }
            mModels.add(comparision);
            mCount++;
            mButtonSift.setEnabled(true);
            // Shows the spinner and hides the content and sift button until the new result is
            // built.
            fadeGone(true, mProgressBar);
            fadeGone(false, mViewContent, mButtonSift);
            mVCompareDifferentFlag.setSelected(false);
            changeParams();
            httpCompareData();
        } else {
            UiUtils.toast(getActivity(), getString(R.string.text_add_max));
        }
    }

    /**
     * Returns the compared car ids as ints in list order for the drawer picker.
     */
    @Override
    public List<Integer> getChosenIds() {
        List<Integer> seList = new ArrayList<>();
        for (Comparision comparision : mModels) {
            seList.add((int) comparision.getId());
        }
        return seList;
    }

    /**
     * Passes series id, car id and names to the ask-price screen, and disables the sift button
     * until onResume.
     */
    @Override
    public void onAskPrice(CompareItemCarModel carModel) {
        if (this instanceof CarSeriesParameterFragment) {
            AnalyticsUtil.logEvent(this, "xundijia", "车系配置页");
            SensorEventReportTools.setIF("serdetail_config");
        }
        Bundle bundle = new Bundle();
        bundle.putString("umeng_params", "车系配置页");

        bundle.putInt("select_car_series_id", carModel.getSeriesId());
        bundle.putInt("select_car_id", carModel.getCarId());
        // The display name is the year, series name and car name joined with no separator.
        bundle.putString("select_car_name", carModel.getCarYear() + carModel.getSeriesName() + carModel.getCarName());
        bundle.putString("select_car_series_name", carModel.getSeriesName());
        isSelectParamCanClick = false;
        startActivity(ActivityHelper.createIntent(getActivity(), AskPriceFragment.class.getName(), bundle), HORIZONTAL);
    }
}
