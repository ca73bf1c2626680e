package com.dorrorel.gcp.ui.home.home;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.ui.fragment.CarBrandFragment_ViewBinding;
import com.dorrorel.gcp.widget.CustomSwipeRefreshLayout;

public class HomeFragment_ViewBinding extends CarBrandFragment_ViewBinding {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    super(target, source);
    this.target = target;

    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", CustomSwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefresh = null;

    super.unbind();
  }
}
