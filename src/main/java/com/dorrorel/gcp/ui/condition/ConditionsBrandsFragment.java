/*
 * Shows a brand picker inside a side drawer: a list split into letter sections, a side letter
 * index that jumps between sections, and loading, error and list states, of which only one shows
 * at a time. newInstance stores the caller's chosen conditions in the arguments, and onCreate
 * passes them to the presenter. The presenter then drives showProgress, showError and showList. On
 * confirm, the checked conditions go back to the presenter, and a parent that implements
 * ConditionsChangedListener is told only if the presenter reports a change. The drawer is closed
 * through a DrawerLayoutHelper that the host must inject before close can do anything.
 */
package com.dorrorel.gcp.ui.condition;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jpardogo.android.googleprogressbar.library.GoogleProgressBar;
import com.tonicartos.superslim.LayoutManager;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.ui.base.adapter.SectionPosition;
import com.dorrorel.gcp.ui.condition.adapter.ConditionsBrandsAdapter;
import com.dorrorel.gcp.ui.condition.data.Condition;
import com.dorrorel.gcp.ui.condition.presenter.ConditionsBrandsPresenter;
import com.dorrorel.gcp.ui.condition.view.ConditionConfirmListener;
import com.dorrorel.gcp.ui.condition.view.ConditionsBrandsInteractor;
import com.dorrorel.gcp.ui.condition.view.ConditionsChangedListener;
import com.dorrorel.gcp.ui.util.DrawerLayoutHelper;
import com.dorrorel.gcp.ui.util.DrawerLayoutHelperInjector;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.widget.LetterCataView;
import com.dorrorel.gcp.widget.snackbar.SnackHelper;
import com.dorrorel.gcp.widget.snackbar.SnackUtil;

import java.util.ArrayList;
import java.util.List;

import nucleus5.factory.RequiresPresenter;

/**
 * The presenter is created from the annotation, and the view fields are filled by the view binding
 * when the content view is set up.
 */
@RequiresPresenter(ConditionsBrandsPresenter.class)
public class ConditionsBrandsFragment extends BaseFragment<ConditionsBrandsPresenter>
        implements ConditionsBrandsInteractor, ConditionConfirmListener,
        DrawerLayoutHelperInjector, LetterCataView.LetterListener {

    @SuppressWarnings("NullableProblems")
    @NonNull
    @BindView(R.id.text_drawer_title) TextView mTextDrawerTitle;
    @NonNull
    @BindView(R.id.image_close) ImageView mImageClose;
    @NonNull
    @BindView(R.id.image_title_back) ImageView mImageTitleBack;
    @NonNull
    @BindView(R.id.layout_drawer_title_back) LinearLayout mLayoutDrawerTitleBack;
    @NonNull
    @BindView(R.id.image_back) ImageView mImageBack;
    @NonNull
    @BindView(R.id.text_drawer_left_title) TextView mTextDrawerLeftTitle;
    @NonNull
    @BindView(R.id.rv) RecyclerView mRv;
    @NonNull
    @BindView(R.id.image_icon) ImageView mImageIcon;
    @NonNull
    @BindView(R.id.progress_bar) GoogleProgressBar mProgressBar;
    @NonNull
    @BindView(R.id.layout_loading) RelativeLayout mLayoutLoading;
    @NonNull
    @BindView(R.id.btn_reset) Button mBtnReset;
    @NonNull
    @BindView(R.id.btn_confirm) Button mBtnConfirm;
    @NonNull
    @BindView(R.id.rl_bottom) RelativeLayout mRlBottom;
    @NonNull
    @BindView(R.id.layout_error) LinearLayout mLayoutError;
    @NonNull
    @BindView(R.id.layout_snack) FrameLayout mLayoutSnack;
    @NonNull
    @BindView(R.id.letter_cata_view) LetterCataView mLetterView;
    @NonNull
    @BindView(R.id.text_area) TextView mTextArea;

    /**
     * Set once in init and reused by showError, so showError relies on onCreateView having run
     * first.
     */
    private SnackUtil mSnackUtil;
    /**
     * Stays null until the first showList; reset, onLetterSelected, onConditionsConfirmed and
     * onConditionsOpened all depend on that.
     */
    private ConditionsBrandsAdapter mAdapter;
    /**
     * Null until setDrawerLayoutHelper is called; close does nothing while it is null.
     */
    private DrawerLayoutHelper mHelper;
    private static final String KEY_CONDITIONS = "conditions";

    /**
     * The list is copied into an ArrayList because Bundle.putParcelableArrayList accepts only that
     * type, so any List works as input.
     */
    @NonNull
    public static ConditionsBrandsFragment newInstance(List<Condition> usedConditions) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(KEY_CONDITIONS, new ArrayList<>(usedConditions));
        ConditionsBrandsFragment fragment = new ConditionsBrandsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectorPresenter();
        // The list comes back from the arguments, so the same starting picks reach the presenter
        // again when the fragment is recreated.
        List<Condition> usedConditions = getArguments().getParcelableArrayList(KEY_CONDITIONS);
        getPresenter().setConditions(usedConditions);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // init must run after setContentView because it reads bound views and getContentView.
        View contentView = setContentView(R.layout.fragment_conditions_brands, inflater, container);
        init();
        return contentView;
    }

    @Override
    public void showProgress() {
        adjustViews(mLayoutLoading);
    }

    @Override
    public void showError(String error) {
        // The snack bar is shown in addition to the error layout, so the message appears even
        // while the error layout replaces the list.
        adjustViews(mLayoutError);
        mSnackUtil.setBackgroundResId(R.drawable.drawable_of_net_error);
        mSnackUtil.show(error);
    }

    /**
     * The first call creates the adapter and gives it the presenter's current conditions so
     * earlier picks show as checked. Later calls only swap in the new sections and keep those
     * checks. A list view without the adapter gets the sectioned layout manager and the adapter.
     */
    @Override
    public void showList(List<SectionPosition> sectionPositions) {
        if (mAdapter == null) {
            mAdapter = new ConditionsBrandsAdapter(sectionPositions);
            mAdapter.updateConditions(getPresenter().getConditions());
        } else {
            mAdapter.update(sectionPositions);
        }
        // Comparing by identity keeps the layout manager and adapter from being replaced on every
        // refresh, which would lose the scroll position.
        if (mRv.getAdapter() != mAdapter) {
            mRv.setLayoutManager(new LayoutManager(getContext()));
            mRv.setAdapter(mAdapter);
        }
        // The letter index is rebuilt from the adapter's sections on every load, so it always
        // matches the list currently shown.
        showSections(mAdapter.getSections());
        adjustViews(mRv);
    }

    /**
     * A tap on the close icon, the confirm button or the content view only closes the drawer; any
     * confirming happens through onConditionsConfirmed.
     */
    @OnClick({R.id.image_close, R.id.btn_confirm, R.id.content})
    public void close() {
        if (mHelper != null)
            mHelper.closeDrawerLayout(Gravity.END);
    }

    @OnClick(R.id.btn_reset)
    public void reset() {
        mAdapter.reset();
    }

    @OnClick(R.id.button_click)
    public void reload() {
        getPresenter().loadBrands();
    }

    /**
     * The checked set is compared with the presenter's stored conditions, so reconfirming an
     * unchanged selection notifies no one; when no list was ever loaded, the drawer just closes.
     */
    @Override
    public void onConditionsConfirmed() {
        if (mAdapter != null) {
            List<Condition> conditions = mAdapter.getCheckedConditions();
            if (getPresenter().checkModified(conditions)) {
                Fragment parent = getParentFragment();
                if (parent instanceof ConditionsChangedListener) {
                    ((ConditionsChangedListener) parent).onConditionsChanged(conditions);
                }
            }
        } else {
            close();
        }
    }

    /**
     * The adapter's checks and the presenter's baseline are both set to the incoming list, so a
     * later confirm is measured against what was in effect when the drawer opened.
     */
    @Override
    public void onConditionsOpened(List<Condition> conditions) {
        if (mAdapter != null) {
            mAdapter.updateConditions(conditions);
        }
        getPresenter().setConditions(conditions);
    }

    @Override
    public void setDrawerLayoutHelper(DrawerLayoutHelper drawerLayoutHelper) {
        mHelper = drawerLayoutHelper;
    }

    /**
     * position indexes the letter list; the adapter turns it into the list position of that
     * section's header before the layout manager scrolls there.
     */
    @Override
    public void onLetterSelected(int position, String letter) {
        if (mAdapter == null)
            return;
        // The selected letter is shown large in mTextArea while the finger is down and hidden
        // again in onTouchEnd.
        mTextArea.setText(letter);
        mTextArea.setGravity(Gravity.CENTER);
        mTextArea.setVisibility(View.VISIBLE);
        ((LayoutManager) mRv.getLayoutManager()).scrollToPosition(mAdapter.getSectionPosition(position));
    }

    @Override
    public void onTouchEnd() {
        mTextArea.setVisibility(View.GONE);
    }

    private void init() {
        mTextDrawerTitle.setText(R.string.text_condition_brand);
        mImageClose.setVisibility(View.INVISIBLE);
        mSnackUtil = SnackHelper.getInstance().getSnackBar(this, getContext(),
                mLayoutSnack, R.layout.layout_snack);
        // the drawer content leaves the left sixth of the screen uncovered
        int padding = (int) (UiUtils.getScreenWidth(getActivity()) * (1 - 0.83333331f));
        getContentView().setPadding(padding, 0, 0, 0);
    }

    /**
     * Exactly one of loading, error and list is visible; the letter index and bottom buttons
     * follow the list. INVISIBLE rather than GONE keeps each view's space in the layout.
     */
    private void adjustViews(View shouldShow) {
        mLayoutLoading.setVisibility(shouldShow == mLayoutLoading ? View.VISIBLE : View.INVISIBLE);
        mLayoutError.setVisibility(shouldShow == mLayoutError ? View.VISIBLE : View.INVISIBLE);
        mLetterView.setVisibility(shouldShow== mRv?View.VISIBLE:View.INVISIBLE);
        mRv.setVisibility(shouldShow == mRv ? View.VISIBLE : View.INVISIBLE);
        mRlBottom.setVisibility(shouldShow== mRv?View.VISIBLE:View.INVISIBLE);
    }


    private void showSections(List<String> sections) {
        // An empty or null section list leaves the letter index as it was instead of clearing it.
        if (mLetterView == null || sections == null || sections.size() <=0 )return;
        int maxHeight = calculateLetterView();
        mLetterView.setCataLetter(sections, maxHeight, -1, -1);
        mLetterView.setLetterListener(this);
    }


    /**
     * Height for the letter index: screen height minus the status bar, both top and bottom
     * margins, two item heights and 58dp. For example, 1920 − 60 − 2×20 − 2×100 − 174 (58dp at
     * density 3) = 1446 px.
     */
    private int calculateLetterView() {
        int maxHeight = (int) (UiUtils.getScreenHeight(getContext()) - UiUtils.getStateBarHeight(getContext()));
        final float SIZE_MARGIN = getResources().getDimension(R.dimen.size_margin_top_and_bottom_slide_letter);
        maxHeight = (int) (maxHeight - SIZE_MARGIN * 2);
        int totalHeight = (int) (maxHeight - getResources().getDimension(R.dimen.car_brand_find_item_height) * 2);
        totalHeight -= UiUtils.dip2px(getContext(), 58);
        return totalHeight;
    }
}
