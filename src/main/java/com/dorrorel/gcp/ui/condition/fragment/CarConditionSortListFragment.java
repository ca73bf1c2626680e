/*
 * Shows a sort menu with three options, inside the end-side drawer of its parent fragment: hot
 * cars, lowest price first and highest price first. `mSortIndex` records the selected option and
 * starts at 0. Tapping a different option calls the registered CarSortedListener with that
 * option's index and label, marks it as selected, and leaves the drawer open. Tapping the option
 * that is already selected closes the drawer. Closing, and back-press handling, work only when the
 * parent fragment implements DrawerLayoutHelper.
 */
package com.dorrorel.gcp.ui.condition.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.ui.util.DrawerLayoutHelper;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.widget.BackPressedListener;
import com.dorrorel.gcp.widget.snackbar.SnackHelper;

public class CarConditionSortListFragment extends BaseFragment implements BackPressedListener {
    public static final String TAG = "com.dorrorel.gcp.ui.condition.fragment.CarConditionSortListFragment";

    @BindView(R.id.text_drawer_title)
    TextView mTextTitle;

    @BindView(R.id.text_drawer_left_title)
    TextView mTextLeftTitle;

    @BindView(R.id.layout_hot_car_top)
    RelativeLayout mHotCarTopLayout;

    @BindView(R.id.sign_hot_car)
    View mSignHotCarView;

    @BindView(R.id.text_hot_car)
    TextView mTextHotCarTextView;

    @BindView(R.id.layout_price_low_top)
    RelativeLayout mPriceLowTopLayout;

    @BindView(R.id.sign_price_low_car)
    View mSignPriceLowCarView;

    @BindView(R.id.text_price_low_car)
    TextView mTextPriceLowCarTextView;

    @BindView(R.id.layout_price_high_top)
    RelativeLayout mPriceHighTopLayout;

    @BindView(R.id.sign_price_high_car)
    View mSignPriceHighCarView;

    @BindView(R.id.text_price_high_car)
    TextView mTextPriceHighCarTextView;

    @BindView(R.id.layout)
    LinearLayout mLayout;

    /**
     * Selected sort option, with 0 for hot cars, 1 for price low and 2 for price high. These are
     * the same values passed to `onSort`.
     */
    private int mSortIndex = 0;

    /**
     * May be null; when it is, selecting an option still updates the highlight but notifies no
     * one.
     */
    CarSortedListener mCarSortedListener;

    /**
     * The arguments bundle is attached to the fragment but is not read anywhere in this class.
     */
    public static CarConditionSortListFragment newInstance(Bundle args) {
        CarConditionSortListFragment fragment = new CarConditionSortListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_car_condition_sort_list, inflater, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTextTitle.setText(R.string.sort);
        // Left padding of about one sixth of the screen width
        float ratio = 0.16666669F;
        // For example, a screen 1080 px wide gives 1080 × 0.16666669 ≈ 180.00003, which truncates
        // to a padding of 180 px.
        int paddingWidth = (int) (UiUtils.getScreenWidth(getActivity()) * ratio);
        mLayout.setPadding(paddingWidth, 0, 0, 0);
    }

    @Override
    public void onDestroyView() {
        SnackHelper.getInstance().destroy(this);
        cancelAllRequests(this);
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        Fragment fragment = getParentFragment();
        if (fragment instanceof DrawerLayoutHelper) {
            DrawerLayoutHelper helper = (DrawerLayoutHelper) fragment;
            DrawerLayout layout = helper.getDrawerLayout();
            if (layout != null && layout.isDrawerOpen(Gravity.END)) {
                helper.closeDrawerLayout(Gravity.END);
                return true;
            }
        }
        return false;
    }

    /**
     * Bound to both the outer layout and the close image. The `view` argument is ignored, so the
     * option handlers can call `close(null)`. Nothing happens if the parent does not implement
     * DrawerLayoutHelper.
     */
    @OnClick({R.id.layout, R.id.image_close})
    public void close(View view) {
        Fragment fragment = getParentFragment();
        if (fragment instanceof DrawerLayoutHelper) {
            DrawerLayoutHelper helper = (DrawerLayoutHelper) fragment;
            helper.closeDrawerLayout(Gravity.END);
        }
    }

    /**
     * Example: with `mSortIndex` at 1, a tap here calls `onSort(0, <hot label>)`, shows only the
     * hot-car marker, colours only its text blue and sets the index to 0. A second tap on the same
     * option then only closes the drawer. The listener is called before the highlight and the
     * index change.
     */
    @OnClick(R.id.layout_hot_car_top)
    public void setHotCarTop() {
        if (mSortIndex != 0) {
            if (mCarSortedListener != null) {
                mCarSortedListener.onSort(0, mTextHotCarTextView.getText().toString());
            }
            mSignHotCarView.setVisibility(View.VISIBLE);
            mTextHotCarTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.bg_color_title_blue));
            mSignPriceLowCarView.setVisibility(View.GONE);
            mTextPriceLowCarTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_normal_black));
            mSignPriceHighCarView.setVisibility(View.GONE);
            mTextPriceHighCarTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_normal_black));
            mSortIndex = 0;
        }else {
            close(null);
        }
    }

    /**
     * Does the same as `setHotCarTop` but for index 1; only the price-low marker and text are
     * highlighted.
     */
    @OnClick(R.id.layout_price_low_top)
    public void setPriceLowCarTop() {
        if (mSortIndex != 1) {
            if (mCarSortedListener != null) {
                mCarSortedListener.onSort(1, mTextPriceLowCarTextView.getText().toString());
            }
            mSignHotCarView.setVisibility(View.GONE);
            mTextHotCarTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_normal_black));
            mSignPriceLowCarView.setVisibility(View.VISIBLE);
            mTextPriceLowCarTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.bg_color_title_blue));
            mSignPriceHighCarView.setVisibility(View.GONE);
            mTextPriceHighCarTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_normal_black));
            mSortIndex = 1;
        }else {
            close(null);
        }
    }

    /**
     * Does the same for index 2, highlighting the price-high row. A repeated tap on it closes the
     * drawer.
     */
    @OnClick(R.id.layout_price_high_top)
    public void setPriceHighCarTop() {
        if (mSortIndex != 2) {
            if (mCarSortedListener != null) {
                mCarSortedListener.onSort(2, mTextPriceHighCarTextView.getText().toString());
            }
            mSignHotCarView.setVisibility(View.GONE);
            mTextHotCarTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_normal_black));
            mSignPriceLowCarView.setVisibility(View.GONE);
            mTextPriceLowCarTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_normal_black));
            mSignPriceHighCarView.setVisibility(View.VISIBLE);
            mTextPriceHighCarTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.bg_color_title_blue));
            mSortIndex = 2;
        }else {
            close(null);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns notifications off.
     */
    public void setCarSortListener(CarSortedListener carSortedListener){
        this.mCarSortedListener = carSortedListener;
    }

    /**
     * Package-private, so only classes in this package can implement it. `sortName` is the current
     * text of the chosen option's label.
     */
    interface CarSortedListener {
        void onSort(int index, String sortName);
    }
}
