/*
 * Connects the fragment's title text, list and two close targets to its fields and handlers, and
 * undoes that in unbind. The constructor finds each view by id, throwing when one is missing; list
 * item clicks go to onItemClick with the row position, and clicks on the close image and the
 * drawer layout go to close() through ButterKnife's debouncing listeners, which filter out rapid
 * repeat clicks. The clicked views are kept so unbind can remove their listeners; unbind works
 * once, and a second call throws.
 */
package com.dorrorel.gcp.ui.calculator.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class CalculatorDrawerFragment_ViewBinding implements Unbinder {
  private CalculatorDrawerFragment target;

  private View listViewView;

  private View imageCloseView;

  private View layoutCalculatorDrawerView;

  @UiThread
  public CalculatorDrawerFragment_ViewBinding(final CalculatorDrawerFragment target,
      View source) {
    this.target = target;

    View view;
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_drawer_title, "field 'mTextTitle'", TextView.class);
    // One lookup serves both the field and the item listener, so the error message names both.
    view = Utils.findRequiredView(source, R.id.list_view, "field 'mListView' and method 'onItemClick'");
    target.mListView = Utils.castView(view, R.id.list_view, "field 'mListView'", ListView.class);
    listViewView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the row position is passed on; the row view and id are dropped.
        target.onItemClick(p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_close, "method 'close'");
    imageCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_calculator_drawer, "method 'close'");
    layoutCalculatorDrawerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CalculatorDrawerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mListView = null;

    ((AdapterView<?>) listViewView).setOnItemClickListener(null);
    listViewView = null;
    imageCloseView.setOnClickListener(null);
    imageCloseView = null;
    layoutCalculatorDrawerView.setOnClickListener(null);
    layoutCalculatorDrawerView = null;
  }
}
