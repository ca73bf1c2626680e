/*
 * Shows a full-screen introduction pager with one page per image in RES, a dot indicator, and a
 * status bar colour that follows the selected page. Every page fragment gets its image, its
 * position, the page count and the startup flag from the launching intent. Only the last page
 * shows its loaded image and a button. At startup that button opens the main screen or a city
 * chooser, depending on saved city state, and then closes the activity.
 */
package com.dorrorel.gcp.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.base.BaseActivity;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.ui.fragment.CityChooseFragment;
import com.dorrorel.gcp.ui.home.MainActivityNew;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.utils.preferences.SelectCityPreferences;
import com.dorrorel.gcp.widget.ColorAnimationView;

public class IntroduceActivity extends BaseActivity {

    public static final String KEY_START_UP = "start_up";

    /**
     * Holds one drawable per page. Its length sets the pager count and the number of indicator
     * dots, and its last index marks the page with the exit button.
     */
    private static final int[] RES = new int[]{R.drawable.introduce_1,};

    /**
     * Status bar colours, indexed by page position, so this array needs at least as many entries
     * as RES.
     */
    private static final int[] COLORS = new int[]{
            Color.parseColor("#ffffff"),
            Color.parseColor("#ffffff"),
    };
    @BindView(R.id.color_animation_view)
    ColorAnimationView mColorAnimationView;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.radio_group_indicator)
    RadioGroup mRadioGroup;

    /**
     * True when the activity is launched with KEY_START_UP. It blocks the back key and is passed
     * to each page so the button can send the user onward.
     */
    private boolean mStartup;

    /**
     * The title and fullscreen window features are requested before super.onCreate and
     * setContentView, because window features must be set before content is installed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // hide title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // full window
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        lock();
        setContentView(R.layout.activity_introduce);
        mStartup = getIntent().getBooleanExtra(KEY_START_UP, false);

        mViewPager.setAdapter(new IntroduceAdapter(getSupportFragmentManager()));
        mColorAnimationView.setViewPager(mViewPager, RES.length, COLORS);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setStatusBarColor(COLORS[position]);
                // On the last page the dots are hidden instead of one being checked. With the
                // single entry in RES, page 0 is already the last page.
                if (position == RES.length - 1) {
                    mRadioGroup.setVisibility(View.GONE);
                } else {
                    mRadioGroup.setVisibility(View.VISIBLE);
                    checkIndicator(position);
                }
            }
        });
        // The listener does not fire for the page shown at start, so page 0's colour is applied
        // here.
        setStatusBarColor(COLORS[0]);
        // Dots are built only when there is more than one page. With one page the group stays
        // empty and no dot is checked.
        if (RES.length > 1) {
            for (int ignored : RES) {
                RadioButton radioButton = new RadioButton(this);
                radioButton.setButtonDrawable(R.drawable.ic_circle_dot_introduce_selector);
                radioButton.setFocusable(false);
                radioButton.setClickable(false);
                // Width and height come from the same dimension, so each dot is square. The left
                // and right margins come from a second dimension.
                RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
                        getResources().getDimensionPixelSize(R.dimen.car_discount_dot_introduct_margin_right),
                        getResources().getDimensionPixelSize(R.dimen.car_discount_dot_introduct_margin_right));
                layoutParams.leftMargin =
                        getResources().getDimensionPixelSize(R.dimen.car_discount_share_margin_right);
                layoutParams.rightMargin =
                        getResources().getDimensionPixelSize(R.dimen.car_discount_share_margin_right);
                mRadioGroup.addView(radioButton, layoutParams);
            }
            checkIndicator(0);
        }
    }

    /**
     * Checks the dot at the given index, and the RadioGroup unchecks the previous one. getChildAt
     * returns null past the last child, which the instanceof test skips, so an empty group does no
     * harm.
     */
    private void checkIndicator(int position) {
        View childAt = mRadioGroup.getChildAt(position);
        if (childAt instanceof RadioButton) {
            ((RadioButton) childAt).setChecked(true);
        }
    }

    @Override
    public void onBackPressedSupport() {
        // At startup the back key is ignored, so the user must leave through the last page's
        // button.
        if (!mStartup) {
            super.onBackPressedSupport();
        }
    }

    /**
     * A single pager page. It copies its arguments into fields when created, loads its image sized
     * to the screen, and on the last page shows that image and wires up the exit button.
     */
    public static class IntroduceImageFragment extends BaseFragment {

        private static final String KEY_IMAGE_ID = "image_id";
        private static final String KEY_POSITION = "position";
        private static final String KEY_COUNT = "count";
        private int mImageResId;
        private int mPosition;
        private int mCount;
        private Target mTarget;
        private boolean mStartup;
        @BindView(R.id.image)
        ImageView mImageView;
        @BindView(R.id.image_button)
        ImageView mImageButton;

        public static IntroduceImageFragment newInstance(int imageId, int position, int count, boolean startup) {
            Bundle bundle = new Bundle();
            bundle.putInt(KEY_IMAGE_ID, imageId);
            bundle.putInt(KEY_POSITION, position);
            bundle.putInt(KEY_COUNT, count);
            bundle.putBoolean(KEY_START_UP, startup);
            IntroduceImageFragment fragment = new IntroduceImageFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Bundle arguments = getArguments();
            mImageResId = arguments.getInt(KEY_IMAGE_ID);
            mPosition = arguments.getInt(KEY_POSITION);
            mCount = arguments.getInt(KEY_COUNT);
            mStartup = arguments.getBoolean(KEY_START_UP);
            // The callback ignores failures and placeholders. It draws the bitmap and shows the
            // button only on the last page, so earlier pages never display their image. Picasso
            // keeps only a weak reference to a Target, so this field keeps the callback alive
            // while the load runs.
            mTarget = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    if (mPosition == mCount - 1) {
                        mImageView.setImageBitmap(bitmap);
                        mImageButton.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            };
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return setContentView(R.layout.fragment_introduce_image, inflater, container);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // resize to the screen size followed by centerCrop fills the whole screen and keeps
            // the aspect ratio, cropping whatever overflows.
            int windowWidth = UiUtils.getScreenWidth(getActivity());
            int windowHeight = UiUtils.getScreenHeight(getActivity());
            Picasso.with(getActivity())
                    .load(getArguments().getInt(KEY_IMAGE_ID))
                    .centerCrop()
                    .resize(windowWidth, windowHeight)
                    .tag(this)
                    .into(mTarget);
            // For example, with RES of length 1 the only page has position 0 and count 1, and 0 ==
            // 1 - 1, so it gets the listener.
            if (mPosition == mCount - 1) {
                mImageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without the startup flag the button only finishes the activity.
                        if (mStartup) {
                            boolean isInitializedCity = SelectCityPreferences.getInstance(getActivity()).isInitialized();
                            // If a city is saved, the button goes straight to the main screen.
                            // Otherwise it opens the city chooser with from_type 1.
                            if (isInitializedCity) {
                                Intent intent = new Intent(getActivity(), MainActivityNew.class);
                                startActivity(intent);
                                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putInt("from_type", 1);
                                Intent intent = ActivityHelper.createIntent(getActivity(), CityChooseFragment.class.getName(), bundle);
                                startActivity(intent);
                                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            }
                        }
                        // Finishing runs in every branch, so after startActivity the introduction
                        // does not stay behind the new screen.
                        getActivity().finish();
                    }
                });
            }
        }

        @Override
        public void onDestroyView() {
            // Cancels any pending load so the Target callback cannot reach mImageView or
            // mImageButton after the view is gone.
            Picasso.with(getActivity()).cancelTag(this);
            super.onDestroyView();
        }
    }

    private class IntroduceAdapter extends FragmentStatePagerAdapter {

        public IntroduceAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each call builds a new fragment, so a page depends only on the arguments it is given
            // here.
            return IntroduceImageFragment.newInstance(RES[position], position, getCount(), mStartup);
        }

        @Override
        public int getCount() {
            return RES.length;
        }
    }

}
