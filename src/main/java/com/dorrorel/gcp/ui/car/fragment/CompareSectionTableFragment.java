package com.dorrorel.gcp.ui.car.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.widget.recyclerview.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * The table of the comparison's sections that drops down over the comparison (CompareResultFragment
 * and CompareResultFragmentNew): the section names in a grid, the one in view marked; choosing one
 * tells the host, which closes the table and scrolls to it. The host sizes the container from the
 * same dimensions (compare_section_*).
 */
public class CompareSectionTableFragment extends BaseFragment {

    public static final String TAG = "CompareSectionTableFragment";

    private static final String ARG_DATA = "DATA";
    private static final String ARG_SECTION_POSITION = "section_position";

    private final List<String> mSections = new ArrayList<>();
    private int mSelected;
    private OnSectionSelectedListener mListener;
    private SectionAdapter mAdapter;

    public interface OnSectionSelectedListener {
        void onSectionSelected(String sectionName, int position);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            setData(args.getStringArrayList(ARG_DATA), args.getInt(ARG_SECTION_POSITION));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        Resources resources = context.getResources();
        int space = resources.getDimensionPixelSize(R.dimen.compare_section_column_space);

        RecyclerView table = new RecyclerView(context);
        table.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        table.setBackgroundColor(0xFFFFFFFF);
        table.setPadding(space, space, space, space);
        table.setLayoutManager(new GridLayoutManager(context, resources.getInteger(R.integer.compare_section_column_count)));
        table.addItemDecoration(new SpacesItemDecoration(space, space));
        mAdapter = new SectionAdapter();
        table.setAdapter(mAdapter);
        return table;
    }

    public void setOnSectionSelectedListener(OnSectionSelectedListener listener) {
        mListener = listener;
    }

    /**
     * Shows the table again with these sections, marking the one at position. The arguments keep
     * them too, so a table whose view is made later shows the same.
     */
    public void open(List<String> sections, int position) {
        setData(sections, position);
        Bundle args = getArguments();
        if (args != null) {
            args.putStringArrayList(ARG_DATA, new ArrayList<>(mSections));
            args.putInt(ARG_SECTION_POSITION, mSelected);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void setData(List<String> sections, int position) {
        mSections.clear();
        if (sections != null) {
            mSections.addAll(sections);
        }
        mSelected = position;
    }

    private class SectionAdapter extends RecyclerView.Adapter<SectionHolder> {

        @Override
        public SectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView text = new TextView(parent.getContext());
            text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    parent.getResources().getDimensionPixelSize(R.dimen.compare_section_item_height)));
            text.setGravity(Gravity.CENTER);
            text.setTextSize(13);
            text.setSingleLine(true);
            return new SectionHolder(text);
        }

        @Override
        public void onBindViewHolder(SectionHolder holder, int position) {
            boolean selected = position == mSelected;
            holder.mText.setText(mSections.get(position));
            holder.mText.setSelected(selected);
            holder.mText.setTextColor(holder.mText.getResources().getColor(
                    selected ? R.color.text_color_normal_blue : R.color.text_color_primary));
        }

        @Override
        public int getItemCount() {
            return mSections.size();
        }
    }

    private class SectionHolder extends RecyclerView.ViewHolder {
        final TextView mText;

        SectionHolder(TextView itemView) {
            super(itemView);
            mText = itemView;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    mSelected = position;
                    notifySelection();
                    if (mListener != null) {
                        mListener.onSectionSelected(mSections.get(position), position);
                    }
                }
            });
        }
    }

    private void notifySelection() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
