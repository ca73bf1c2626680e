/*
 * Lists the section names of the car parameter table in a side panel and reports which section the
 * user picks. The section array and the highlighted position come from the fragment arguments, and
 * reopen() reads them again when the panel is shown again. A single ArrayAdapter is backed by
 * mAdapterBeans, and its rows are highlighted by comparing each row with mPosition. Taps are
 * passed to a Listener that is set from outside, either to close the drawer or to jump to a
 * section.
 */
package com.dorrorel.gcp.ui.car.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.utils.UiUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CarParameterGroupsFragment extends BaseFragment {
    /**
     * Argument keys: "position" is the highlighted index and "sections" is the required string
     * array of section names.
     */
    public static final String EXTRA_POSITION = "position";
    public static final String EXTRA_SECTIONS = "sections";
    private ArrayAdapter<String> mAdapter;
    private List<String> mAdapterBeans = new ArrayList();
    @BindView(R.id.layout_content)
    LinearLayout mLayoutContent;
    @BindView(R.id.list_view)
    ListView mListView;
    private Listener mListener;
    /**
     * Index of the highlighted section; getView compares each row with it.
     */
    private int mPosition;

    /**
     * Implemented by the host to close the drawer and to scroll to the chosen section by index and
     * name.
     */
    public interface Listener {
        void closeDrawer();

        void onGroupChosen(int position, String group);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_car_parameter_groups, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The left padding is about one sixth of the screen width; a 1080-pixel-wide screen gives
        // 180 pixels of padding. Tapping that area closes the panel through close().
        this.mLayoutContent.setPadding((int) (UiUtils.getScreenWidth(getActivity()) * 0.16666669f), 0, 0, 0);
        // Arguments must be read before fill(), because the adapter and the initial selection use
        // mAdapterBeans and mPosition.
        getArgumentData();
        fill();
    }

    /**
     * The list is refilled in place rather than replaced, so the existing adapter keeps pointing
     * at the same list object. The "sections" array must be present in the arguments.
     */
    private void getArgumentData() {
        this.mAdapterBeans.clear();
        this.mAdapterBeans.addAll(Arrays.asList(getArguments().getStringArray(EXTRA_SECTIONS)));
        this.mPosition = getArguments().getInt("position");
    }

    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    /**
     * Reads the arguments again so a new section list or position is used, then refreshes the rows
     * and scrolls to the highlighted one.
     */
    public void reopen(boolean requestContent) {
        getArgumentData();
        if (requestContent) {
            this.mAdapter.notifyDataSetChanged();
        }
        if (this.mAdapter != null) {
            this.mAdapter.notifyDataSetChanged();
            if (this.mListView != null) {
                this.mListView.setSelection(this.mPosition);
            }
        }
    }

    /**
     * Both the close icon and the padded content area dismiss the panel; without a listener,
     * nothing happens.
     */
    @OnClick({R.id.image_close, R.id.layout_content})
    public void close() {
        if (this.mListener != null) {
            this.mListener.closeDrawer();
        }
    }

    @OnItemClick(R.id.list_view)
    public void onItemClick(int position) {
        // Only String items are acted on, which covers every row of this adapter.
        Object item = this.mListView.getItemAtPosition(position);
        if (item instanceof String) {
            if (this.mListener != null) {
                this.mListener.onGroupChosen(position, (String) item);
            }
            // The chosen index is written back into the arguments, so the next reopen() loads it
            // into mPosition.
            getArguments().putInt("position", position);
            this.mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The adapter is created only once, so later calls reuse it with the same backing list.
     */
    private void fill() {
        if (this.mAdapter == null) {
            this.mAdapter = new ArrayAdapter<String>(getActivity(), R.layout.layout_item_ask_price_car_sub, R.id.text_name, this.mAdapterBeans) {
                @Override
                public View getView(final int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    final TextView textView = (TextView) view.findViewById(R.id.text_name);
                    final View indicator = view.findViewById(R.id.view_indicator);
                    textView.setText(getItem(position));
                    // Both the text and the indicator get the selected state, so a drawable
                    // selector can style the current section.
                    boolean selected = CarParameterGroupsFragment.this.mPosition == position;
                    textView.setSelected(selected);
                    indicator.setSelected(selected);
                    return view;
                }
            };
        }
        this.mListView.setAdapter(this.mAdapter);
        this.mListView.setSelection(this.mPosition);
    }
}
