/*
 * Makes every child view of a RecyclerView clickable through one RecyclerListener.
 * attachClickListener registers a child-attach listener that gives each child a shared click
 * listener as the child attaches, and stores that attach listener in a tag on the RecyclerView.
 * detachClickListener reads the tag back to unregister it.
 */
package com.dorrorel.gcp.ui.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorrorel.gcp.R;

public class RecyclerUtil {

    /**
     * 添加点击监听
     *
     * @param recyclerView RecyclerView
     * @param listener     点击监听
     */
    public static void attachClickListener(final RecyclerView recyclerView, final RecyclerListener listener) {
        // A null RecyclerView or a null listener makes this call do nothing.
        if (recyclerView != null && listener != null) {

            // One instance serves all children. The adapter position is looked up at click time,
            // so it follows items that have moved since they were bound.
            final View.OnClickListener itemClickListener = v -> listener.onRecyclerItemClicked(recyclerView, v, recyclerView.getChildAdapterPosition(v));

            RecyclerView.OnChildAttachStateChangeListener attachStateChangeListener = new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(final View view) {

                    // The child's tag records which click listener the child last received.
                    View.OnClickListener clickListener = (View.OnClickListener) view.getTag(R.id.recycler_click_listener);
                    if (clickListener != itemClickListener) {
                        // A listener cached by an earlier attach call is replaced with this one.
                        clickListener = itemClickListener;
                        view.setTag(R.id.recycler_click_listener, clickListener);
                    }
                    view.setOnClickListener(clickListener);
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                }
            };

            recyclerView.addOnChildAttachStateChangeListener(attachStateChangeListener);
            // Stored so that detachClickListener can find and remove it. A later attach call
            // overwrites this tag.
            recyclerView.setTag(R.id.recycler_item_click_listener, attachStateChangeListener);
        }
    }

    /**
     * 移除点击监听
     *
     * @param recyclerView RecyclerView
     */
    public static void detachClickListener(RecyclerView recyclerView) {
        if (recyclerView != null) {
            Object listener = recyclerView.getTag(R.id.recycler_item_click_listener);
            // The instanceof check also covers a missing tag, which reads as null.
            if (listener instanceof RecyclerView.OnChildAttachStateChangeListener) {
                recyclerView.removeOnChildAttachStateChangeListener((RecyclerView.OnChildAttachStateChangeListener) listener);
            }
        }
    }
}
