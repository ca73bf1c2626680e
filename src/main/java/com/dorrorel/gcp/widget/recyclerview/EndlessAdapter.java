/*
 * Adds an optional load-more footer row after a subclass's rows. When isFooterEnable is set,
 * getItemCount adds one and the last position reports VIEW_TYPE_FOOTER, so creation and binding
 * send that position to EndlessHolder and every other position to the subclass's abstract create
 * and bind methods. The footer's look follows the shared state field, which the set methods change
 * before refreshing the last position. Clicking the footer calls triggerLoad on the
 * EndlessRecyclerView passed to setRecyclerView, so that view must be set for footer clicks to do
 * anything.
 */
package com.dorrorel.gcp.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrorel.gcp.utils.OverTimeUtil;

abstract class EndlessAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Both values sit at the very bottom of the int range, away from the 0 that getViewType
     * returns by default, and EndlessGridSpanSizeLook gives both of them the full grid width.
     */
    static final int VIEW_TYPE_FOOTER = Integer.MIN_VALUE;
    public static final int VIEW_TYPE_SECTION = Integer.MIN_VALUE | 1;

    /**
     * setFooterEnable changes this flag together with the matching insert or remove notification,
     * which keeps RecyclerView's count in step.
     */
    protected boolean isFooterEnable;
    /**
     * Holds one of the Footer.STATE_ constants, and EndlessHolder.bind reads it each time the
     * footer row is bound.
     */
    protected int state = Footer.STATE_IDLE;

    protected EndlessRecyclerView mRv;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The adapter builds the footer view itself, so subclasses never receive VIEW_TYPE_FOOTER
        // in their own create method.
        if (viewType == VIEW_TYPE_FOOTER)
            return new EndlessHolder(new SimpleFooterView(parent.getContext()));
        else
            return onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast to VH is unchecked and holds as long as every non-footer holder came from the
        // subclass's onCreateViewHolder.
        if (getItemViewType(position) == VIEW_TYPE_FOOTER) {
            ((EndlessHolder) holder).bind();
        } else
            onBindViewHolder(holder.itemView.getContext(), (VH) holder, position);
    }

    protected abstract VH onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

    protected abstract void onBindViewHolder(Context context, VH holder, int position);

    public abstract T getItem(int position);

    public abstract int getCount();

    /**
     * Subclasses override this for several row types. Returning VIEW_TYPE_FOOTER for a data row
     * would make it be created and bound as the footer.
     */
    public int getViewType(int position) {
        return 0;
    }

    public final int getItemCount() {
        // With 5 data rows and the footer on, this returns 6, and position 5 is the footer.
        return isFooterEnable ? getCount() + 1 : getCount();
    }

    @Override
    public int getItemViewType(int position) {
        return isFooterEnable && position == getItemCount() - 1 ? VIEW_TYPE_FOOTER : getViewType(position);
    }

    /**
     * Returns null at the footer position, so callers can pass any adapter position.
     */
    final T getInnerItem(int position){
        return getItemViewType(position) == VIEW_TYPE_FOOTER ? null : getItem(position);
    }

    public void setFooterEnable(boolean footerEnable) {
        // op records the change: 1 for off to on, 2 for on to off, and 0 when the flag stays the
        // same, so repeated calls send no notification.
        int op = 0;

        if (!isFooterEnable && footerEnable) {
            op = 1;
        } else if (isFooterEnable && !footerEnable) {
            op = 2;
        }

        this.isFooterEnable = footerEnable;
        // Read after the flag is updated: on insert the count already includes the footer, so it
        // sits at getItemCount() - 1, and on removal it sat at getItemCount(), one past the last
        // data row.
        if (op == 1)
            notifyItemInserted(getItemCount() - 1);
        else if (op == 2)
            notifyItemRemoved(getItemCount());
    }

    /**
     * Each state setter stores the state even when the footer is off, so the footer shows it once
     * enabled; a refresh is sent only while the footer row exists.
     */
    public void setLoading() {
        state = Footer.STATE_LOADING;
        if (isFooterEnable)
            notifyItemChanged(getItemCount() - 1);
    }

    public void setFailure() {
        state = Footer.STATE_FAILURE;
        if (isFooterEnable)
            notifyItemChanged(getItemCount() - 1);
    }

    public void setIdle() {
        state = Footer.STATE_IDLE;
        if (isFooterEnable)
            notifyItemChanged(getItemCount() - 1);
    }

    public void setState(int state) {
        // Unlike the three fixed setters, this one validates the value first, so an unknown value
        // throws before state is changed.
        checkState(state);
        this.state = state;
        if (isFooterEnable)
            notifyItemChanged(getItemCount() - 1);
    }

    protected void setRecyclerView(EndlessRecyclerView recyclerView) {
        this.mRv = recyclerView;
    }

    void checkState(int state) {
        if (state != Footer.STATE_FAILURE && state != Footer.STATE_LOADING && state != Footer.STATE_IDLE) {
            throw new IllegalArgumentException("state illegal.");
        }
    }

    /**
     * This is an inner class, so it reads the adapter's state and mRv directly.
     */
    class EndlessHolder extends RecyclerView.ViewHolder{
        Footer mFooter;

        EndlessHolder(View itemView) {
            super(itemView);
            // bind drives the view through the Footer interface, so construction fails for any
            // view that does not implement it.
            if (itemView instanceof Footer) {
                mFooter = (Footer) itemView;
            } else
                throw new IllegalStateException("Footer must implement Footer interface.");

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks for which OverTimeUtil.isFastClick returns true are dropped, so they
                    // start no extra loads.
                    if (OverTimeUtil.isFastClick()) {
                        return;
                    }
                    if (mRv != null) {
                        mRv.triggerLoad();
                    }
                }
            });
        }

        public void bind() {
            // Any state other than loading or failure, idle included, shows the idle look; theme
            // is applied after every bind.
            if (state == Footer.STATE_LOADING)
                mFooter.setLoading();
            else if (state == Footer.STATE_FAILURE) {
                mFooter.setFailure();
            } else {
                mFooter.setIdle();
            }
            ((SimpleFooterView) itemView).theme();
        }
    }
}
