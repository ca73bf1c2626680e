/*
 * Activity base that inflates a layout with a title frame and a content frame, fills the title
 * frame with the view from buildActionbar, and exposes the content frame for fragments.
 * ContainerFragmentAdapter shows one fragment at a time in a container: it finds a fragment by its
 * ident tag or creates it, detaches the others, and commits at once so the fragment is in place
 * when switchFragment returns. The adapter keeps its own map of the fragments it has shown.
 */
package com.dorrorel.gcp.ui.activity.yaohao;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class AbsTitleSingleContainerActivity extends BaseActivity {
	protected static final String FRAGMENT_MAIN_TAG = "main";
	private FrameLayout mTitleLayout;
	private FrameLayout mContainerLayout;

	public AbsTitleSingleContainerActivity() {
		super();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Content view is set before iniView so the title and container frames exist when they are
		// looked up.
		this.setContentView(this.bindleLayout());
		iniView();
	}
	protected void iniView() {
		mTitleLayout = (FrameLayout) this.findViewById(R.id.fl_title_abs_title_single_container_layout);
		mContainerLayout = (FrameLayout) this.findViewById(R.id.fl_container_abs_title_single_container_layout);
        View actionBar = buildActionbar(mTitleLayout);
        // A null action bar leaves the title frame empty.
        if (actionBar != null) {
            mTitleLayout.addView(actionBar);
        }
	}
	/**
	 * 返回标题栏，需要自己设置标题栏的布局属性
	 */
    public abstract View buildActionbar(ViewGroup v);
    
    public FrameLayout getContainerLayout() {
		return mContainerLayout;
	}
	protected int bindleLayout() {
		return R.layout.abs_title_single_container_layout;
	}
	public int getContainerLayoutId() {
		return R.id.fl_container_abs_title_single_container_layout;
	}

	/**
	 * Keeps each fragment it has shown, keyed by ident, so they can be detached and reattached
	 * rather than recreated.
	 */
	public static abstract class ContainerFragmentAdapter {
		private FragmentManager	    fragmentManager;
		private Map<String, Fragment> fragmentMap;
		private int			        containerId;
        private Fragment currentFragment;

        public ContainerFragmentAdapter(FragmentManager fragmentManager, int containerId) {
			this.containerId = containerId;
			this.fragmentManager = fragmentManager;
			fragmentMap = new HashMap<String, Fragment>();
		}
		/**
		 * A fragment already in the FragmentManager under ident is reattached and added to the map
		 * if missing, e.g. one restored after the activity was recreated; otherwise
		 * newInstanceItem builds a new one, which is added to the container under ident.
		 */
		public Fragment switchFragment(String ident) {
			FragmentTransaction transaction = fragmentManager
					.beginTransaction();
			Fragment fragment = fragmentManager.findFragmentByTag(ident);
			if(fragment!=null){
                transaction.attach(fragment);
				detachFragment(transaction, ident);
                if (!fragmentMap.containsKey(ident)) {
                    fragmentMap.put(ident, fragment);
                }
            }else{
                fragment = newInstanceItem(ident);
                transaction.add(containerId, fragment, ident);
				detachFragment(transaction, ident);
                fragmentMap.put(ident, fragment);
			}
			transaction.commitAllowingStateLoss();
			// Running pending transactions at once means the returned fragment is already attached
			// to the container.
			fragmentManager.executePendingTransactions();
			return fragment;
		}

        /**
         * Detaches the fragment now in the container if it is untracked, has a different tag and
         * is still attached, then detaches every tracked fragment other than ident that is not
         * already detached.
         */
        private void detachFragment(FragmentTransaction transaction, String ident) {
            Fragment shown = fragmentManager.findFragmentById(containerId);
            if (shown != null && !ident.equals(shown.getTag()) && !shown.isDetached() && !fragmentMap.containsValue(shown)) {
                transaction.detach(shown);
            }
            Set<String> idents = fragmentMap.keySet();
            for (String key : idents) {
                if (!key.equals(ident)) {
                    if (!fragmentMap.get(key).isDetached()) {
                        transaction.detach(fragmentMap.get(key));
                    }
                }
            }
        }
 
		public abstract Fragment newInstanceItem(String ident);
	}
}
