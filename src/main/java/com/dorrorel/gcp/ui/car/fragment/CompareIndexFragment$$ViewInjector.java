/*
 * Binds the views of a CompareIndexFragment layout to the target's fields and routes their clicks
 * to its methods, then clears those fields again in reset. inject looks up each id in source
 * through the finder, casts it when the field is narrower than View, and attaches a
 * DebouncingOnClickListener that forwards to the matching target method. Both button_add and
 * button_add_cars lead to add(), and image_back is wired for its click only.
 */
package com.dorrorel.gcp.ui.car.fragment;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrorel.gcp.R;

/**
 * The type bound lets inject and reset write the fragment's package-private view fields directly.
 */
public class CompareIndexFragment$$ViewInjector<T extends com.dorrorel.gcp.ui.car.fragment.CompareIndexFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = finder.findRequiredView(source, R.id.button_add, "field 'mButtonAdd' and method 'add'");
    target.mButtonAdd = finder.castView(view, R.id.button_add, "field 'mButtonAdd'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so add() is not fired twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.add();
      }
    });
    view = finder.findRequiredView(source, R.id.button_edit, "field 'mButtonEdit' and method 'edit'");
    target.mButtonEdit = finder.castView(view, R.id.button_edit, "field 'mButtonEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.edit();
      }
    });
    view = finder.findRequiredView(source, R.id.button_delete, "field 'mButtonDelete' and method 'delete'");
    target.mButtonDelete = finder.castView(view, R.id.button_delete, "field 'mButtonDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.delete();
      }
    });
    view = finder.findRequiredView(source, R.id.button_done, "field 'mButtonDone' and method 'done'");
    target.mButtonDone = finder.castView(view, R.id.button_done, "field 'mButtonDone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.done();
      }
    });
    // The layout fields are typed as View in the fragment, so they are assigned without a cast.
    view = finder.findRequiredView(source, R.id.layout_empty, "field 'mLayoutEmpty'");
    target.mLayoutEmpty = view;
    view = finder.findRequiredView(source, R.id.layout_content, "field 'mLayoutContent'");
    target.mLayoutContent = view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.layout_normal, "field 'mLayoutNormal'");
    target.mLayoutNormal = view;
    view = finder.findRequiredView(source, R.id.layout_editing, "field 'mLayoutEditing'");
    target.mLayoutEditing = view;
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.drawer_layout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.drawer_right, "field 'mDrawerRight'");
    target.mDrawerRight = finder.castView(view, R.id.drawer_right, "field 'mDrawerRight'");
    view = finder.findRequiredView(source, R.id.button_compare, "field 'mBtnCompare' and method 'compare'");
    target.mBtnCompare = finder.castView(view, R.id.button_compare, "field 'mBtnCompare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.compare();
      }
    });
    // Only a click handler is bound here, with no field, so reset has nothing to clear for this
    // view.
    view = finder.findRequiredView(source, R.id.image_back, "method 'close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.close();
      }
    });
    // A second entry point to add(), separate from the button_add binding above.
    view = finder.findRequiredView(source, R.id.button_add_cars, "method 'add'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.add();
      }
    });
  }

  /**
   * Nulls every bound view field so the target keeps no references to views of a layout that is
   * being torn down.
   */
  @Override public void reset(T target) {
    target.mButtonAdd = null;
    target.mButtonEdit = null;
    target.mButtonDelete = null;
    target.mButtonDone = null;
    target.mLayoutEmpty = null;
    target.mLayoutContent = null;
    target.mRecyclerView = null;
    target.mLayoutNormal = null;
    target.mLayoutEditing = null;
    target.mDrawerLayout = null;
    target.mDrawerRight = null;
    target.mBtnCompare = null;
  }
}
