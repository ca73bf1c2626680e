/*
 * Hosts the user's wish list as a child WishingMyListFragment in layout_container, below a title
 * bar with back and add buttons. onCreate adds the child on first creation or finds it again after
 * a restore, then gives it a reference back to this fragment. The add button forwards to the
 * child's clickAddWishing, and setAddShow lets other code toggle that button.
 */
package com.dorrorel.gcp.ui.personcenter.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.ui.base.BaseFragment;
import com.dorrorel.gcp.ui.wishingcar.fragment.WishingMyListFragment;

/**
 * 个人中心 - 我的心愿
 */
public class PersonMyWishFragment extends BaseFragment {

    @InjectView(R.id.text_title)
    TextView mTextTitle;
    @InjectView(R.id.image_right)
    ImageView mImageRight;

    private Fragment mFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a fresh creation builds a new child with from_type 2; after a restore the child
        // already in the container is reused instead of adding a second one.
        if (savedInstanceState == null) {
            Bundle bundle = new Bundle();
            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            bundle.putInt("from_type", 2);
            mFragment = WishingMyListFragment.newInstance(bundle);
            ft.replace(R.id.layout_container, mFragment);
            ft.commit();
        } else {
            FragmentManager fm = getFragmentManager();
            // The lookup uses layout_container, the container the child was added to, so
            // on restore mFragment is found and the back link is set.
            mFragment = fm.findFragmentById(R.id.layout_container);
            // The found child is put back into the container only when it is not currently added.
            if (mFragment != null && !mFragment.isAdded()) {
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.layout_container, mFragment);
                ft.commit();
            }
        }
        // Runs for both a new and a found child so the back link is always set; instanceof also
        // skips a null or different fragment in the container.
        if (mFragment != null && mFragment instanceof WishingMyListFragment) {
            ((WishingMyListFragment) mFragment).setWishingCarFragment(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = setContentView(R.layout.fragment_my_wish, inflater, container);
        return view;
    }

    @SuppressWarnings("unused")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {
        mTextTitle.setText(R.string.text_person_center_my_wish);
        mImageRight.setVisibility(View.VISIBLE);
        mImageRight.setImageResource(R.drawable.ic_add);
    }

    /**
     * mImageRight is set only once the view is bound, so this must not be called before
     * onViewCreated.
     */
    public void setAddShow(int visibility) {
        mImageRight.setVisibility(visibility);
    }

    @OnClick(R.id.layout_title_back)
    public void clickBack(@SuppressWarnings("unused") View view) {
        getActivity().finish();
    }

    @OnClick(R.id.image_right)
    public void clickAdd(@SuppressWarnings("unused") View view) {
        // Does nothing when the container holds no WishingMyListFragment; passes null as the view
        // argument.
        if (mFragment != null && mFragment instanceof WishingMyListFragment) {
            ((WishingMyListFragment) mFragment).clickAddWishing(null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
