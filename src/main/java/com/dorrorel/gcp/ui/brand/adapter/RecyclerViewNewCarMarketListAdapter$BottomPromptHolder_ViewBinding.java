/*
 * Looks up the prompt TextView of a BottomPromptHolder in its item view and stores it on the
 * holder, then clears it on unbind. Unbind can run only once per binding object: the second call
 * finds the target already null and throws IllegalStateException.
 */
package com.dorrorel.gcp.ui.brand.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class RecyclerViewNewCarMarketListAdapter$BottomPromptHolder_ViewBinding implements Unbinder {
  private RecyclerViewNewCarMarketListAdapter.BottomPromptHolder target;

  @UiThread
  public RecyclerViewNewCarMarketListAdapter$BottomPromptHolder_ViewBinding(RecyclerViewNewCarMarketListAdapter.BottomPromptHolder target,
      View source) {
    this.target = target;

    // Butter Knife throws here if the layout has no text_prompt view or if that view is not a
    // TextView.
    target.mTextPrompt = Utils.findRequiredViewAsType(source, R.id.text_prompt, "field 'mTextPrompt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecyclerViewNewCarMarketListAdapter.BottomPromptHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextPrompt = null;
  }
}
