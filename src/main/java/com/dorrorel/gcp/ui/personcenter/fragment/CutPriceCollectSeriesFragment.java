package com.dorrorel.gcp.ui.personcenter.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CarSeriesModel;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.widget.BackPressedListener;

/**
 * The favourite series as a pick list in the brand list's right drawer (the cut-price brand
 * choice): picking one returns it to the calling activity as the result, like the browse history
 * beside it. The outer drawer is handed in through setFrameDrawer.
 */
public class CutPriceCollectSeriesFragment extends MyCollectSeriesFragment implements BackPressedListener {

    @BindView(R.id.layout_content)
    RelativeLayout mLayoutContent;
    @BindView(R.id.text_drawer_title)
    TextView mTextTitle;

    /**
     * 外层侧滑控制器
     */
    private DrawerLayout mFrameDrawer;
    private View mFrameDrawerRight;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_cut_price_collect_series, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // As in the browse history drawer, a sixth of the screen on the left stays uncovered and a
        // tap there closes the drawer.
        int param = (int) (UiUtils.getScreenWidth(getActivity()) * 0.16666669f);
        // On a 1080-pixel-wide screen the left padding is (int) (1080 * 0.16666669f) = 180 pixels.
        mLayoutContent.setPadding(param, 0, 0, 0);
        mLayoutContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDrawer();
            }
        });
        mTextTitle.setText(R.string.text_person_center_my_collect);
    }

    /**
     * Called each time the drawer shows this list again: the favourites may have changed since.
     */
    public void open() {
        // Before the view exists there is nothing to refresh; the list loads along with the view.
        if (getContentView() != null) {
            refresh();
        }
    }

    @Override
    public void onItemClick(int position) {
        // Rows that are not a series, or a click after the fragment has left its activity, pick
        // nothing.
        Object obj = mListCollect.getItemAtPosition(position);
        if (!(obj instanceof CarSeriesModel) || getActivity() == null) {
            return;
        }
        CarSeriesModel series = (CarSeriesModel) obj;
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // As the browse history does, the series id goes under the brand key: any id but 0 (all
        // brands) makes the caller read the series.
        bundle.putInt("select_car_brand_id", series.getSeriesId());
        bundle.putSerializable("select_car_series", series);
        intent.putExtras(bundle);
        // The calling activity reads the result from "select_car_brand_id" and
        // "select_car_series".
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @OnClick(R.id.image_close)
    public void closeDrawer() {
        // Until setFrameDrawer is called, closing does nothing.
        if (mFrameDrawer != null) {
            mFrameDrawer.closeDrawer(mFrameDrawerRight);
            // Locked again, the outer drawer cannot be swiped open while it is empty.
            mFrameDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, mFrameDrawerRight);
        }
    }

    /**
     * drawer is the outer DrawerLayout; right is its drawer view that holds this list. Both are
     * needed before close and back do anything.
     */
    public void setFrameDrawer(DrawerLayout drawer, View right) {
        mFrameDrawer = drawer;
        mFrameDrawerRight = right;
    }

    @Override
    public boolean onBackPressed() {
        // Back is taken only while the outer drawer shows this panel; false leaves the press to
        // the host.
        if (mFrameDrawer != null && mFrameDrawerRight != null
                && mFrameDrawer.isDrawerOpen(mFrameDrawerRight)) {
            closeDrawer();
            return true;
        }
        return false;
    }
}
