/*
 * Connects CarVideoFragment to its inflated layout. It looks up each required view by id, stores
 * it in the fragment's fields, and routes taps on the list, share, retry and back views to the
 * fragment's handlers. unbind undoes this by clearing the fields and detaching the listeners; it
 * can run only once.
 */
package com.dorrorel.gcp.ui.car.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrarel.library.IPlayListNorraRelPlayer;
import com.dorrorel.gcp.R;

public class CarVideoFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, so a null value marks the binding as already released.
   */
  private CarVideoFragment target;

  /**
   * Views kept so that unbind can detach their listeners after the fragment's fields are cleared.
   */
  private View listVideoView;
  private View imageShareView;
  private View buttonClickView;
  private View imageBackView;

  @UiThread
  public CarVideoFragment_ViewBinding(final CarVideoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.list_video, "field 'mListView' and method 'onItemClick'");
    target.mListView = Utils.castView(view, R.id.list_video, "field 'mListView'", ListView.class);
    listVideoView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the position is passed on; the fragment reads the item from the list itself.
        target.onItemClick(position);
      }
    });
    target.mTextCategory = Utils.findRequiredViewAsType(source, R.id.text_category, "field 'mTextCategory'", TextView.class);
    target.mTextTime = Utils.findRequiredViewAsType(source, R.id.text_public_time, "field 'mTextTime'", TextView.class);
    target.mTextPlayCount = Utils.findRequiredViewAsType(source, R.id.text_play_count, "field 'mTextPlayCount'", TextView.class);
    target.mVideioPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mVideioPlayer'", IPlayListNorraRelPlayer.class);
    view = Utils.findRequiredView(source, R.id.image_share, "field 'mImageShare' and method 'share'");
    target.mImageShare = Utils.castView(view, R.id.image_share, "field 'mImageShare'", ImageView.class);
    imageShareView = view;
    // The debouncing listener drops a click that arrives before the previous one has been
    // re-enabled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.share();
      }
    });
    target.mLayoutError = Utils.findRequiredView(source, R.id.layout_error, "field 'mLayoutError'");
    target.mLayoutLoading = Utils.findRequiredView(source, R.id.layout_loading, "field 'mLayoutLoading'");
    target.mTextVideoName = Utils.findRequiredViewAsType(source, R.id.text_video_name, "field 'mTextVideoName'", TextView.class);
    target.mLayoutContent = Utils.findRequiredView(source, R.id.layout_content, "field 'mLayoutContent'");
    // The retry and back views have handlers but no fields in the fragment.
    view = Utils.findRequiredView(source, R.id.button_click, "method 'refresh'");
    buttonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.refresh();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_back, "method 'clickBack'");
    imageBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarVideoFragment target = this.target;
    // A second call to unbind throws instead of clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mTextCategory = null;
    target.mTextTime = null;
    target.mTextPlayCount = null;
    target.mVideioPlayer = null;
    target.mImageShare = null;
    target.mLayoutError = null;
    target.mLayoutLoading = null;
    target.mTextVideoName = null;
    target.mLayoutContent = null;

    ((AdapterView<?>) listVideoView).setOnItemClickListener(null);
    listVideoView = null;
    imageShareView.setOnClickListener(null);
    imageShareView = null;
    buttonClickView.setOnClickListener(null);
    buttonClickView = null;
    imageBackView.setOnClickListener(null);
    imageBackView = null;
  }
}
