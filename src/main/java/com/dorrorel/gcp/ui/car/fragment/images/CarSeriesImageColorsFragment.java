/*
 * Shows a drawer list of car image colors, headed by an extra "all colors" row with id 0, and
 * tells the parent fragment when the user picks a different one. The colors arrive through
 * newInstance arguments and are read in setup() when the view is created. Later lists replace them
 * through onColorsSetup(). The checked id is a static field, so every instance shares it and it
 * outlives any single fragment. Picking the already-checked row, or tapping the backdrop or close
 * icon, asks a DrawerLayoutHelper parent to close the end drawer.
 */
package com.dorrorel.gcp.ui.car.fragment.images;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CarImageColor;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.ui.base.adapter.RecyclerHolderBinder;
import com.dorrorel.gcp.ui.car.interactor.images.ColorsSetupListener;
import com.dorrorel.gcp.ui.util.DrawerLayoutHelper;
import com.dorrorel.gcp.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class CarSeriesImageColorsFragment extends BaseFragment implements ColorsSetupListener {
    private static final String KEY_COLORS = "colors";
    private ColorsAdapter mAdapter;

    @BindView(R.id.text_drawer_title)
    TextView mTvTitle;

    @BindView(R.id.rv)
    RecyclerView mRv;

    /**
     * Static, so it is shared by every instance and starts at 0, which matches the "all" row's id.
     * A fragment built with the one-argument newInstance inherits whatever value an earlier
     * instance left.
     */
    private static long mCheckedId;

    public CarSeriesImageColorsFragment() {
    }

    /**
     * Copies the list into the arguments, turning null into an empty list, so setup() always reads
     * a non-null list. It does not touch mCheckedId.
     */
    public static CarSeriesImageColorsFragment newInstance(@Nullable List<CarImageColor> colors) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(KEY_COLORS, colors == null ? new ArrayList<>() : new ArrayList<>(colors));
        CarSeriesImageColorsFragment fragment = new CarSeriesImageColorsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the one-argument factory, but also writes colorId into the shared static selection
     * before the fragment is shown.
     */
    public static CarSeriesImageColorsFragment newInstance(@Nullable List<CarImageColor> colors, long colorId) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(KEY_COLORS, colors == null ? new ArrayList<>() : new ArrayList<>(colors));
        CarSeriesImageColorsFragment fragment = new CarSeriesImageColorsFragment();
        fragment.setArguments(args);
        mCheckedId = colorId;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView= setContentView(R.layout.fragment_car_series_image_colors, inflater, container);
        
        // setup() needs the inflated content view and the bound views, so it runs only after
        // setContentView.
        setup();
        
        return contentView;
    }

    /**
     * Copies the incoming list so that prepending the "all" row never changes the caller's list.
     * The list is scrolled back to the top only when the selected id really changes.
     */
    @Override
    public void onColorsSetup(List<CarImageColor> colors, long colorId) {
        List<CarImageColor> data;
        if (colors == null) {
            data = new ArrayList<>();
        } else {
            data = new ArrayList<>(colors);
        }
        adjustColors(data);
        mAdapter.update(data);

        if (mCheckedId != colorId) {
            mCheckedId = colorId;

            mRv.scrollToPosition(0);
        }
    }

    private void setup() {
        mTvTitle.setText(R.string.text_colors_title);
        adjustContentView();
        // This is the list placed by newInstance. adjustColors inserts into it in place.
        ArrayList<CarImageColor> colors = getArguments().getParcelableArrayList(KEY_COLORS);
        adjustColors(colors);

        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ColorsAdapter(colors);
        mRv.setAdapter(mAdapter);
    }

    /**
     * Adds the synthetic "all" entry at index 0 with id 0 and no rgb, so a null rgb reaches
     * listeners when it is picked.
     */
    private void adjustColors(List<CarImageColor> colors) {
        colors.add(0, new CarImageColor(0L, getString(R.string.text_colors_all), null));
    }

    private void adjustContentView() {
        int width = UiUtils.getScreenWidth(getActivity());
        // Left inset of about one sixth of the screen width. For example, 1080 px gives
        // (int)(180.00003) = 180 px, and the uncovered strip is the "content" area that closes the
        // drawer.
        int padding = (int) (width * 0.16666669f);
        getContentView().setPadding(padding, 0, 0, 0);
    }

    /**
     * Wired to both the content backdrop and the close icon. It does nothing unless the parent
     * implements DrawerLayoutHelper.
     */
    @OnClick({R.id.content, R.id.image_close})
    public void close() {
        Fragment parent = getParentFragment();
        if (parent instanceof DrawerLayoutHelper) {
            ((DrawerLayoutHelper) parent).closeDrawerLayout(Gravity.END);
        }
    }

    /**
     * Tapping a new color records its id and notifies the parent. Tapping the color that is
     * already checked only closes the drawer.
     */
    private void onColorChecked(CarImageColor color) {
        if (mCheckedId != color.getId()) {
            mCheckedId = color.getId();
            onColorChanged(color);
        } else {
            close();
        }
    }

    private void onColorChanged(CarImageColor color) {
        Fragment parent = getParentFragment();
        if (parent instanceof ColorChangedListener) {
            ((ColorChangedListener) parent).onColorChanged(color.getId(), color.getName(),color.getRgb());
        }
    }

    private class ColorsAdapter extends RecyclerView.Adapter<ColorHolder> {

        private final List<CarImageColor> mColors = new ArrayList<>();

        ColorsAdapter(List<CarImageColor> colors) {
            mColors.addAll(colors);
        }

        /**
         * Replaces the items only when the lists differ, but always notifies, so selection
         * highlights are redrawn even when the data is equal.
         */
        public void update(List<CarImageColor> data) {
            if (!mColors.equals(data)) {
                mColors.clear();
                mColors.addAll(data);
            }

            notifyDataSetChanged();
        }

        @Override
        public ColorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ColorHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_series_image_colors, parent, false));
        }

        @Override
        public void onBindViewHolder(ColorHolder holder, int position) {
            holder.onBindView(holder.itemView.getContext(), mColors.get(position), holder);
        }

        @Override
        public int getItemCount() {
            return mColors.size();
        }
    }

    private class ColorHolder extends RecyclerView.ViewHolder implements RecyclerHolderBinder<CarImageColor> {

        TextView mTextName;
        View mViewState;
        CarImageColor mColor;

        ColorHolder(View itemView) {
            super(itemView);

            mTextName = (TextView) itemView.findViewById(R.id.text_name);
            mViewState = itemView.findViewById(R.id.view_state);
            // The listener is attached once per holder and reads mColor at click time, so a
            // recycled holder reports whichever item it was last bound to.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onColorChecked(mColor);
                }
            });
        }

        @Override
        public void onBindView(Context context, CarImageColor object, RecyclerView.ViewHolder holder) {
            mColor = object;
            // Highlights the row whose id equals the shared checked id. With the default 0, the
            // "all" row is highlighted.
            mViewState.setSelected(object.getId() == mCheckedId);
            mTextName.setText(object.getName());
        }
    }

    /**
     * Implemented by the parent fragment to receive the chosen color's id, name and rgb.
     */
    public interface ColorChangedListener {
        void onColorChanged(long id, String name, String rgb);
    }
}
