/*
 * Shows a list of AreaModel entries as plain centred text rows built in code rather than from a
 * layout file, each 44 dp tall with 16 sp text showing the Province field. A tap on a row passes
 * that row's model to whichever listener is set at the moment of the tap.
 */
package com.dorrorel.gcp.ui.tools.breakrules.breakrulesedit;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrorel.gcp.ui.tools.breakrules.breakrulesedit.entity.AreaModel;
import com.dorrorel.gcp.utils.UiUtils;

import java.util.List;

/**
 * The province abbreviations of the plate area picker; a tap hands the chosen province to the
 * listener. A null list shows nothing.
 */
public class BreakRulesAreaAdapter extends RecyclerView.Adapter<BreakRulesAreaAdapter.AreaHolder> {

    public interface AdapterClickListener {
        void OnAreaItemClickListener(AreaModel model);
    }

    private final List<AreaModel> mAreas;
    private AdapterClickListener mListener;

    public BreakRulesAreaAdapter(List<AreaModel> areas) {
        mAreas = areas;
    }

    /**
     * May be called before or after binding, since each click reads mListener when it happens;
     * while it is null, taps do nothing.
     */
    public void setAdapterClickListener(AdapterClickListener listener) {
        mListener = listener;
    }

    @Override
    public AreaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        text.setGravity(Gravity.CENTER);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // MATCH_PARENT width fills the row of the layout manager that holds the list, and the 44
        // dp height is turned into pixels for this screen's density.
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                UiUtils.dip2px(parent.getContext(), 44)));
        return new AreaHolder(text);
    }

    @Override
    public void onBindViewHolder(AreaHolder holder, int position) {
        // The model is captured as final so each row's click reports the item bound at that
        // position; a recycled row gets a new click listener on rebind, replacing the old one.
        final AreaModel model = mAreas.get(position);
        holder.mText.setText(model.Province);
        holder.mText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.OnAreaItemClickListener(model);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mAreas == null ? 0 : mAreas.size();
    }

    /**
     * The row view is itself the TextView, so the holder keeps it in a typed field and no lookup
     * is needed when binding.
     */
    static class AreaHolder extends RecyclerView.ViewHolder {
        final TextView mText;

        AreaHolder(TextView itemView) {
            super(itemView);
            mText = itemView;
        }
    }
}
