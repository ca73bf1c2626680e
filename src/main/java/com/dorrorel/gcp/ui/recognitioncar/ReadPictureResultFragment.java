/*
 * Displays the result of recognizing a car from a photo: the photo as a list header above the
 * matching car series, or a no-data panel when nothing matched. The picture file path and a
 * ReadPictureModel arrive in the fragment arguments under the two keys. onViewCreated reads them
 * before initView chooses between the list and the empty panel. Tapping a series opens its detail
 * screen through onItemClick. The retry button, the header and the title back control all finish
 * the host activity.
 */
package com.dorrorel.gcp.ui.recognitioncar;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.ReadPictureItem;
import com.dorrorel.gcp.model.ReadPictureModel;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.ui.car.fragment.CarSeries.CarSeriesFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.widget.HeaderAndFooterWrapper;

public class ReadPictureResultFragment extends BaseFragment  implements ReadPictureResultAdatper.ItemClickListener{
    /**
     * Callers put the local image path under this key, and the header loads it as a file URI.
     */
    public static final String KEY_PICTURE_PATH = "picture_path";
    /**
     * Holds the recognition result as a Parcelable ReadPictureModel.
     */
    public static final String KEY_RESULT_DATA = "result_data";

    @BindView(R.id.image_icon)
    ImageView mFaileIcon;
    @BindView(R.id.text_hint)
    TextView mFaileHint;
    @BindView(R.id.layout_failed)
    LinearLayout mFaileLayout;
    @BindView(R.id.button_click)
    Button mFaileButton;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private ReadPictureResultAdatper mAdatper;
    private String mPicturePath;
    private ReadPictureModel mResultData;
    ReadPictureResultHeaderView mHeaderView;
    HeaderAndFooterWrapper wrapper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_read_result_picture, inflater, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // Arguments are read without a null check, so the fragment must be created with an
        // arguments bundle holding a result under KEY_RESULT_DATA before its view is built.
        mPicturePath = args.getString(KEY_PICTURE_PATH);
        mResultData = args.getParcelable(KEY_RESULT_DATA);
        initView();
    }

    private void initView() {
        mTextTitle.setText(getString(R.string.text_read_picture_result));
        // Only a non-null, non-empty list makes the recycler view visible. Otherwise the failure
        // panel is filled and shown instead.
        if (mResultData.getList() != null && mResultData.getList().size() > 0) {
            initRecycleView();
        } else {
            mFaileIcon.setImageResource(R.drawable.ic_blank_collect);
            mFaileHint.setText(getString(R.string.text_read_picture_no_data));
            // This button is wired to btnClick, which leaves the screen so the user can take
            // another photo.
            mFaileButton.setText(getString(R.string.text_rephotograph));
            mFaileLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initRecycleView() {
        mRecyclerView.setVisibility(View.VISIBLE);
        // The header and adapter are both handed to the wrapper, and the wrapper, not mAdatper,
        // becomes the RecyclerView's adapter. The photo is rendered into the header only after the
        // wrapper is attached.
        mHeaderView = new ReadPictureResultHeaderView(this);
        mAdatper = new ReadPictureResultAdatper(mResultData.getList());
        mAdatper.setClickListener(this);
        // setHasFixedSize tells RecyclerView that adapter changes do not alter its own size, so it
        // can skip measuring itself again on updates.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        wrapper = new HeaderAndFooterWrapper<>(mAdatper);
        wrapper.addHeaderView(mHeaderView);
        mRecyclerView.setAdapter(wrapper);
        mHeaderView.renderShowPicture(mPicturePath);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onItemClick(ReadPictureItem itemModel) {
        Bundle bundle = new Bundle();
        // Sends the series id and name, plus two share values both set to 1, to CarSeriesFragment.
        // That fragment is hosted in the activity built by ActivityHelper and started with the
        // base class's HORIZONTAL value.
        bundle.putInt("series_id", itemModel.getSeriesId());
        bundle.putString("series_name", itemModel.getSeriesName());
        bundle.putInt("share_show_type", 1);
        bundle.putInt("share_from_type", 1);
        Intent intent = ActivityHelper.createSinaIntent(getActivity(), CarSeriesFragment.class.getName(), bundle);
        startActivity(intent, HORIZONTAL);
    }

    /**
     * Both the failure button and the title back control leave this screen by finishing the host
     * activity.
     */
    @OnClick(R.id.button_click)
    public void btnClick() {
        getActivity().finish();
    }

    @OnClick(R.id.layout_title_back)
    public void clickBack() {
        getActivity().finish();
    }
}
