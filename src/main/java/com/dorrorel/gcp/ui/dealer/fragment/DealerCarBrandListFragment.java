/*
 * Shows a brand list in a drawer panel and reports the chosen sub-brand to a registered
 * DealerCarBrandListListener. onViewCreated reads the selected id and the brand list from the
 * arguments, then builds or updates the adapter on the AmazingListView. Item clicks update the
 * selection in both the fragment and the adapter before calling the listener. The listener set
 * through setListener is optional: without it, clicks still move the selection but nothing is
 * notified or closed.
 */
package com.dorrorel.gcp.ui.dealer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.DealerListBrandModel;
import com.dorrorel.gcp.model.DealerListSubBrandModel;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.ui.dealer.adapter.DealerCarBrandListAdapter;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.widget.amazinglistview.AmazingListView;

import java.util.List;

public class DealerCarBrandListFragment extends BaseFragment {

    /**
     * Argument keys. The brand data must be stored as a parcelable ArrayList of
     * DealerListBrandModel for initData to read it.
     */
    public static final String EXTRA_SELECT_BRAND_ID = "select_brand_id";

    public static final String EXTRA_BRAND_DATA = "brand_data";

    @BindView(R.id.text_drawer_title)
    TextView mTextTitle;
    @BindView(R.id.layout_content)
    LinearLayout mLayoutContent;
    @BindView(R.id.amazing_list_view)
    AmazingListView mAmazingListView;

    private List<DealerListBrandModel> mListBrandModels;

    /**
     * Stays 0 when there are no arguments or no key, since Bundle.getInt defaults to 0.
     */
    private int mSelectBrandId;

    private DealerCarBrandListListener mDealerCarBrandListListener;

    private DealerCarBrandListAdapter mAdapter;

    /**
     * closeDrawer follows onItemChosen after a pick, and it is the only call made on close clicks.
     */
    public interface DealerCarBrandListListener {
        void onItemChosen(int brandId, String title);

        void closeDrawer();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_car_brand_list_drawer, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData must run first, because initView passes mSelectBrandId and mListBrandModels to
        // the adapter.
        initData();
        initView();
    }

    public void setListener(DealerCarBrandListListener listener) {
        mDealerCarBrandListListener = listener;
    }

    private void initData() {
        Bundle args = getArguments();
        if (args != null) {
            mSelectBrandId = args.getInt(EXTRA_SELECT_BRAND_ID);
            mListBrandModels = args.getParcelableArrayList(EXTRA_BRAND_DATA);
        }
    }

    private void initView() {
        mTextTitle.setText(R.string.text_dealer_detail_car_brand_list_title);
        // Left padding is derived from the screen width and truncated to whole pixels: a
        // 1080-pixel-wide screen gives 1080 × 0.16666669 ≈ 180.00003, which casts to 180.
        mLayoutContent.setPadding((int) (UiUtils.getScreenWidth(getActivity()) * 0.16666669f), 0, 0, 0);
        refreshView();
    }

    @OnItemClick(R.id.amazing_list_view)
    void onItemClick(int position) {
        Object item = mAmazingListView.getItemAtPosition(position);
        // Items of any other type are ignored, with no selection change.
        if (item instanceof DealerListSubBrandModel) {
            DealerListSubBrandModel model = (DealerListSubBrandModel) item;
            mSelectBrandId = model.getSubBrandId();
            mAdapter.setSelected(mSelectBrandId);
            if (mDealerCarBrandListListener != null) {
                mDealerCarBrandListListener.onItemChosen(mSelectBrandId, model.getSubBrandName());
                mDealerCarBrandListListener.closeDrawer();
            }
        }
    }

    @OnClick({R.id.layout_content, R.id.image_close})
    public void close(){
        if (mDealerCarBrandListListener != null) {
            mDealerCarBrandListListener.closeDrawer();
        }
    }

    /**
     * 重新打开
     */
    public void reOpenView() {
        // The adapter is null until initView has run, and with no listener nothing redraws, so the
        // call does nothing in either case.
        if (mDealerCarBrandListListener != null && mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void refreshView() {
        // The adapter is created only once and kept, with its selection; later calls just swap
        // the data. Each new list view (the view made anew) gets it and a pinned header.
        if (mAdapter == null) {
            mAdapter = new DealerCarBrandListAdapter(mListBrandModels, true, mSelectBrandId);
        } else {
            mAdapter.update(mListBrandModels);
        }
        mAmazingListView.setAdapter(mAdapter);
        // Inflated against the list with attachToRoot false, so its layout params fit the list
        // without it being added as a child.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_pinner_gray, mAmazingListView, false);
        mAmazingListView.setPinnedHeaderView(headView);
    }

}
