/*
 * Shows a drawer list of rows, highlights one selected row, reports row taps to a listener and
 * closes the drawer on demand. open() and setTitle() may be called before the views are bound;
 * they then store the data, position and title, and onViewCreated replays them, applying the
 * stored title only when open data is pending. Each open() builds a fresh adapter that shows the
 * first element of every inner array. Closing uses the DrawerLayout given through setFrameDrawer
 * and does nothing without one.
 */
package com.dorrorel.gcp.ui.calculator.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.base.BaseFragment;

public class CalculatorDrawerFragment extends BaseFragment {

    public static final String TAG = "CalculatorDrawerFragment";
    @BindView(R.id.text_drawer_title)
    TextView mTextTitle;
    @BindView(R.id.list_view)
    ListView mListView;
    private boolean mFullScreen = true;
    /**
     * mPosition, mData and mWaiting hold an open() request made while mListView was still null;
     * mWaiting marks that a replay is due.
     */
    private int mPosition;
    private DrawerLayout mFrameDrawer;
    private boolean mWaiting;
    private Object[][] mData;
    private String mTitle;

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    private OnItemSelectedListener mListener;

    public void setFrameDrawer(DrawerLayout frameDrawer) {
        mFrameDrawer = frameDrawer;
    }

    public static CalculatorDrawerFragment newInstance(Bundle args) {
        CalculatorDrawerFragment fragment = new CalculatorDrawerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_calculator_drawer, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Apply data passed to open() before the views were bound
        if (mWaiting) {
            open(mData, mPosition);
            mTextTitle.setText(mTitle);
        }

        // Clearing the flag after the replay keeps a later recreation of the view from applying
        // the same stored data again.
        mWaiting = false;
    }

    public void setFullScreen(boolean fullScreen) {
        mFullScreen = fullScreen;
    }

    /**
     * pos is not range-checked: a value such as -1 matches no row index, so the list shows with
     * nothing highlighted.
     */
    public void open(Object[][] data, int pos) {
        if (null != mListView) {
            CalculatorDrawerAdapter adapter = new CalculatorDrawerAdapter(getActivity(), data);
            adapter.setSelectedPosition(pos);
            mListView.setAdapter(adapter);
        } else {
            mData = data;
            mPosition = pos;
            mWaiting = true;
        }
    }

    @OnItemClick(R.id.list_view)
    public void onItemClick(int pos) {
        // Taps are dropped when no listener has been set.
        if (null != mListener) {
            mListener.onItemSelected(pos);
        }
    }

    public void setTitle(String title) {
        if (null != mTextTitle) {
            mTextTitle.setText(title);
        } else {
            mTitle = title;
        }
    }

    /**
     * A tap on either the drawer background layout or the close image closes the drawer.
     */
    @OnClick({R.id.layout_calculator_drawer, R.id.image_close})
    public void close() {
        if (null != mFrameDrawer) {
            mFrameDrawer.closeDrawers();
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int pos);
    }

    /**
     * Each item is an Object[] whose element 0 is shown through String.valueOf, so a null first
     * element shows as "null".
     */
    static class CalculatorDrawerAdapter extends BaseAdapter {

        private Context mContext;
        private Object[][] mData;
        private int mSelectedPosition;

        public CalculatorDrawerAdapter(Context context, Object[][] data) {
            mContext = context;
            mData = data;
        }

        @Override
        public int getCount() {
            // Null data yields an empty list rather than a failure.
            return null == mData ? 0 : mData.length;
        }

        @Override
        public Object[] getItem(int i) {
            return mData[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Only a newly inflated row gets a new holder; a recycled row brings its holder back
            // through the view tag.
            if (null == view) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_drawer_listview_text, viewGroup, false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            Object[] data = getItem(i);
            holder.mTextName.setText(String.valueOf(data[0]));

            // The selected state is set on every row, true or false, so a recycled row loses a
            // highlight left from the position it showed before.
            holder.mTextName.setSelected(mSelectedPosition == i);
            holder.mViewState.setSelected(mSelectedPosition == i);
            holder.mIvChooseSelected.setSelected(mSelectedPosition == i);

            return view;
        }

        public void setSelectedPosition(int position) {
            mSelectedPosition = position;
            // Redrawing the rows moves the highlight to the new position.
            notifyDataSetChanged();
        }

        static class ViewHolder {
            @BindView(R.id.view_state)
            View mViewState;
            @BindView(R.id.text_name)
            TextView mTextName;
            @BindView(R.id.iv_choose_selected)
            ImageView mIvChooseSelected;

            ViewHolder(View view) {
                // Fills the three fields from the row, failing when any id is missing.
                ButterKnife.bind(this, view);
            }
        }
    }
}
