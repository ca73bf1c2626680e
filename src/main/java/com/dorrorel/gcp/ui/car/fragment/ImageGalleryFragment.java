/*
 * Shows a swipeable full-screen gallery of image URLs from the arguments, starting at a given
 * position, with a header holding a back button and a page counter. A state-keeping pager adapter
 * builds one ImageFragment per URL. Each page loads its image into a 4:3 box with zoom support. A
 * tap on a page posts a TapEvent; the gallery handles it while resumed by toggling full screen and
 * fading the header. Subclasses hook in through onPicPageSelected and toggleFullScreen.
 */
package com.dorrorel.gcp.ui.car.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.ui.base.BaseFragment;
import com.dorrorel.gcp.ui.util.SlidrHelper;
import com.dorrorel.gcp.utils.BusProvider;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.widget.HackyViewPager;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageGalleryFragment extends BaseFragment {
    public static final String EXTRA_DATA = "data";
    public static final String EXTRA_POSITION = "position";

    @InjectView(R.id.layout_content)
    RelativeLayout mLayoutContent;

    @InjectView(R.id.layout_header)
    RelativeLayout mLayoutHeader;

    @InjectView(R.id.view_pager)
    HackyViewPager mViewPager;

    @InjectView(R.id.text_page)
    TextView mTextPage;

    protected ArrayList<String> mUrls;

    protected int mPosition;

    protected boolean mFullScreen;

    private ImagePagerAdapter mAdapter;

    private SystemBarTintManager mTintManager;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Activity activity = getActivity();
        if (activity instanceof SlidrHelper) {
            ((SlidrHelper) activity).getSlidrConfig().setLeftEdge(true);
        }
		Bundle args = getArguments();
		mUrls = args.getStringArrayList(EXTRA_DATA);
		mPosition = args.getInt(EXTRA_POSITION);

        // Both system bars are tinted transparent; onViewStateRestored sets the colour again after
        // a restore.
        mTintManager = new SystemBarTintManager(getActivity());
        mTintManager.setStatusBarTintEnabled(true);
        mTintManager.setNavigationBarTintEnabled(true);
        mTintManager.setTintColor(getResources().getColor(R.color.color_transparent));
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return setContentView(R.layout.fragment_image_gallery, inflater, container);
	}

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The padding runnable is posted only from KitKat on, so it runs once the content is
        // attached and the window frame can be read.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            mLayoutContent.post(mCalculateRunnable);

        // The counter is one-based: opening at position 0 of 5 URLs passes 1 and 5 to
        // text_page_mask.
        mTextPage.setText(getString(R.string.text_page_mask, mPosition + 1, mUrls.size()));

        // The adapter is kept across view recreation and uses the child fragment manager.
        if (mAdapter == null) {
			mAdapter = new ImagePagerAdapter(getChildFragmentManager());
		}

		mViewPager.setAdapter(mAdapter);
		// false jumps to the start page without scrolling. The listener is added afterwards, so
		// this first selection never reaches onPicPageSelected.
		mViewPager.setCurrentItem(mPosition, false);

		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				mTextPage.setText(getString(R.string.text_page_mask, position + 1, mUrls.size()));
                onPicPageSelected(position);
			}
		});
	}

    protected void onPicPageSelected(int position) {
    }

    // Pads the content below the status bar once the window frame is known
    private Runnable mCalculateRunnable = new Runnable() {
        @Override
        public void run() {
            Rect rect = new Rect();
            getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            int statusHeight = rect.top;
            // A 0 top inset falls back to the height from UiUtils.
            if (statusHeight == 0)
                statusHeight = (int) UiUtils.getStateBarHeight(getActivity());
            mLayoutContent.setPadding(mLayoutContent.getPaddingLeft(), statusHeight,
                    mLayoutContent.getPaddingRight(), mLayoutContent.getPaddingBottom());
        }
    };

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        mTintManager.setTintColor(getResources().getColor(R.color.color_transparent));
    }

    @Override
    public void onDestroyView() {
        // Removes the pending runnable so it cannot pad a view that is being destroyed.
        mLayoutContent.removeCallbacks(mCalculateRunnable);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // TapEvents are handled only between onResume and onPause.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    @OnClick(R.id.image_back)
    public void close() {
        getActivity().finish();
    }

    /**
     * mFullScreen is flipped before use, so the header fades out on entering full screen and back
     * in on leaving. Overrides that call super first see the new value.
     */
    protected void toggleFullScreen() {
        Activity activity = getActivity();
        mFullScreen = !mFullScreen;
        UiUtils.toggleFullScreen(activity, mFullScreen);
        fadeInvisible(!mFullScreen, mLayoutHeader);
    }

	/**
	 * Receives the TapEvent posted by a page's onViewTap.
	 */
	public void onEvent(TapEvent tapEvent) {
		toggleFullScreen();
	}

	private class ImagePagerAdapter extends FragmentStatePagerAdapter {

		public ImagePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Each call builds a new page from the URL at position; the adapter may destroy and
			// rebuild off-screen pages.
			return ImageFragment.newInstance(mUrls.get(position));
		}

		@Override
		public int getCount() {
			return mUrls == null ? 0 : mUrls.size();
		}
	}

	/**
	 * Carries no data; only its type signals a tap.
	 */
	private static class TapEvent {
	}

	public static class ImageFragment extends BaseFragment implements PhotoViewAttacher.OnViewTapListener {

		private static final String EXTRA_URL = "url";

		@InjectView(R.id.image)
		ImageView mImageView;

		private int mWidth;
		private int mHeight;

		private PhotoViewAttacher mAttacher;

		public static ImageFragment newInstance(String url) {
			Bundle args = new Bundle();
			args.putString(EXTRA_URL, url);
			ImageFragment fragment = new ImageFragment();
			fragment.setArguments(args);
			return fragment;
		}

		@Nullable
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			return setContentView(R.layout.fragment_image, inflater, container);
		}

		@Override
		public void onViewCreated(View view, Bundle savedInstanceState) {
			super.onViewCreated(view, savedInstanceState);
			ensureMetrics();
			load();
		}

		@Override
		public void onDestroyView() {
			// Cancels the pending request and clears the bitmap so a late load cannot touch a view
			// being torn down. The attacher is cleaned up only if one was created.
			Picasso.with(getActivity()).cancelRequest(mImageView);
			mImageView.setImageBitmap(null);
			if (mAttacher != null) {
				mAttacher.cleanup();
			}
			super.onDestroyView();
		}

		private void load() {
			Picasso picasso = Picasso.with(getActivity());
			String url = getArguments().getString(EXTRA_URL);
			RequestCreator creator;
			// A null or empty URL shows only the placeholder; otherwise the same drawable covers
			// loading and failure.
			if (TextUtil.isEmpty(url)) {
				creator = picasso.load(R.drawable.ic_place_holder_4_3_default);
			} else {
				creator = picasso.load(url)
						.placeholder(R.drawable.ic_place_holder_4_3_default)
						.error(R.drawable.ic_place_holder_4_3_default);
			}
			// Tagging with the activity lets Picasso pause, resume or cancel these requests as a
			// group.
			creator.tag(getActivity());

			creator
					.resize(mWidth, mHeight)
					.centerCrop()
					.into(mImageView, new Callback() {
						@Override
						public void onSuccess() {
							// The zoom attacher is created on the first successful load. Later
							// loads, such as after a configuration change, only call update so it
							// picks up the new drawable.
							if (mAttacher == null && mImageView != null) {
								mAttacher = new PhotoViewAttacher(mImageView);
								mAttacher.setOnViewTapListener(ImageFragment.this);
							}
							if (mAttacher != null && mImageView != null)
								mAttacher.update();
						}

						@Override
						public void onError() {

						}
					});
		}

		@Override
		public void onConfigurationChanged(Configuration newConfig) {
			super.onConfigurationChanged(newConfig);
			// Recomputes the 4:3 box for the new screen size and loads again at that size.
			ensureMetrics();
			load();
		}

		// Fits a 4:3 box into the screen
		private void ensureMetrics() {
			mWidth = UiUtils.getScreenWidth(getActivity());
			mHeight = UiUtils.getScreenHeight(getActivity());

			// In landscape the height limits the box: 1920x1080 gives a width of 1080 / 3 * 4 =
			// 1440. Otherwise the width limits it: 1080x1920 gives a height of 810, and a square
			// screen takes this branch too.
			if (mWidth > mHeight) {
				mWidth = (int) ((float) mHeight / 3 * 4);
			} else {
				mHeight = (int) ((float) mWidth / 4 * 3);
			}
		}

		@Override
		public void onViewTap(View view, float x, float y) {
			BusProvider.getInstance().post(new TapEvent());
		}
	}
}
