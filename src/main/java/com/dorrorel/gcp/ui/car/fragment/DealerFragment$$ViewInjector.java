/*
 * Binds DealerFragment's views by resource id from the given source and routes their clicks to the
 * fragment's methods. inject needs the fragment's layout to exist already, and reset undoes only
 * the field assignments. The list listener passes on just the row position, so the fragment looks
 * the item up itself.
 */
package com.dorrorel.gcp.ui.car.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.widget.pulltorefresh.SwipeRefreshListView;

public class DealerFragment$$ViewInjector<T extends DealerFragment>
        implements ButterKnife.Injector<T>{

    /**
     * Each required lookup fails, quoting its description string, when the id is absent, so every
     * id here must be in the inflated layout. The click listeners are debouncing, so a tap that
     * arrives right after another is dropped rather than calling map, close or load twice.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.image_map, "field 'mImageMap' and method 'map'");
        target.mImageMap = finder.castView(view, R.id.image_map, "field 'mImageMap'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.map();
          }
        });
        view = finder.findRequiredView(source, R.id.list_view, "field 'mListView' and method 'onItemClick'");
        target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
        ((AdapterView<?>) view).setOnItemClickListener(
          new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(
              AdapterView<?> p0,
              View p1,
              int p2,
              long p3
            ) {
              target.onItemClick(p2);
            }
          });
        // The failure layout is stored as a plain View, which matches the field's type, so no cast
        // is needed.
        view = finder.findRequiredView(source, R.id.layout_failed, "field 'mLayoutFailed'");
        target.mLayoutFailed = view;
        view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
        target.mProgressBar = finder.castView(view, R.id.progress_bar, "field 'mProgressBar'");
        view = finder.findRequiredView(source, R.id.layout_snack, "field 'mLayoutSnack'");
        target.mLayoutSnack = finder.castView(view, R.id.layout_snack, "field 'mLayoutSnack'");
        // The back and retry views have no fields. They are only wired to close and load.
        view = finder.findRequiredView(source, R.id.image_back, "method 'close'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.close();
          }
        });
        view = finder.findRequiredView(source, R.id.button_click, "method 'load'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.load();
          }
        });
    }

  /**
   * Only the five fields are nulled. Nothing here removes the listeners set in inject.
   */
  @Override public void reset(T target) {
    target.mImageMap = null;
    target.mListView = null;
    target.mLayoutFailed = null;
    target.mProgressBar = null;
    target.mLayoutSnack = null;
  }
}
