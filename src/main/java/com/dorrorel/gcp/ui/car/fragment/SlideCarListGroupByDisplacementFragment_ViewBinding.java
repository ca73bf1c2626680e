/*
 * Attaches the retry button and the back, list-area and close views of
 * SlideCarListGroupByDisplacementFragment, on top of the bindings of AskPriceSubCarFragment. A tap
 * on the back image calls back, the retry button calls load, and the list container and close icon
 * both call close. Each clicked view is kept in a field so that unbind can remove its listener.
 */
package com.dorrorel.gcp.ui.car.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.ui.askprice.fragment.AskPriceSubCarFragment_ViewBinding;

public class SlideCarListGroupByDisplacementFragment_ViewBinding extends AskPriceSubCarFragment_ViewBinding {
  private SlideCarListGroupByDisplacementFragment target;

  private View viewBack;

  private View viewButtonClick;

  private View viewCarList;

  private View viewImageClose;

  @UiThread
  public SlideCarListGroupByDisplacementFragment_ViewBinding(final SlideCarListGroupByDisplacementFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.image_back, "field 'mImageBack' and method 'back'");
    target.mImageBack = Utils.castView(view, R.id.image_back, "field 'mImageBack'", ImageView.class);
    viewBack = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap
    // triggers one handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_click, "method 'load'");
    viewButtonClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.load();
      }
    });
    // The list container and the close icon are bound to the same close handler.
    view = Utils.findRequiredView(source, R.id.layout_car_list, "method 'close'");
    viewCarList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_close, "method 'close'");
    viewImageClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    SlideCarListGroupByDisplacementFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment field and every listener are cleared here before super.unbind, which releases
    // the bindings of the parent class.
    target.mImageBack = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewButtonClick.setOnClickListener(null);
    viewButtonClick = null;
    viewCarList.setOnClickListener(null);
    viewCarList = null;
    viewImageClose.setOnClickListener(null);
    viewImageClose = null;

    super.unbind();
  }
}
