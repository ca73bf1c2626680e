/*
 * Shows a car image grid for one picture type, using the loading and grid logic of
 * CarSeriesImageSummaryFragment with its own layout, title and request address. onCreate reads the
 * show type and sub-series id and picks the id to load by. onViewCreated hides the inherited
 * header, sets the title from the "name" argument and starts load(). The parent then takes the
 * address from buildUrl and passes the result to fill, which fills the type grid. The back button
 * finishes the host activity.
 */
package com.dorrorel.gcp.ui.car.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CarImageListModel;
import com.dorrorel.gcp.utils.preferences.SelectCityPreferences;

public class CarImageForTypeFragment extends CarSeriesImageSummaryFragment {
    public static final String EXTRA_SUB_SERIES_ID = "sub_series_id";

    @InjectView(R.id.text_title)
    TextView mTextTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing argument falls back to show type 1.
        mShowType = getArguments().getInt("show_type", 1);
        mSubSeriesId = getArguments().getInt(EXTRA_SUB_SERIES_ID, 0);

        // An mCarId of -1 means no single car was chosen, so images are loaded by series. For
        // example, mCarId 42 gives mLoadId 42, while mCarId -1 with mSeriesId 7 gives 7.
        if (mCarId != -1) {
            mLoadId = mCarId;
        } else {
            mLoadId = mSeriesId;
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_car_image, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The inherited header is hidden; this layout has its own title text instead.
        mLayoutHeader.setVisibility(View.GONE);
        mTextTitle.setText(getArguments().getString("name"));
        load();
    }

    @OnClick(R.id.image_back)
    public void close() {
        getActivity().finish();
    }

    @Override
    protected void fill(CarImageListModel response) {
        fillTypeGridView(response);
    }

    @Override
    protected String buildUrl() {
        // type 1 loads by series, type 2 by a single car
        String url = String.format(
                "http://api.carimages.example/interface/gcpapp/imageListNew.php?imageType=%1$s&type=%2$s&aboutId=%3$s&cityId=%4$s&subSeriesId=" +
                        "%5$s", String.valueOf(mImageType), String.valueOf(mCarId == -1 ? 1 : 2),
                String.valueOf(mLoadId), SelectCityPreferences.getInstance(getActivity()).getCityId(), String.valueOf(mSubSeriesId));

        // image type 7 is served by the whole-car list
        if (mImageType == 7) {
            // Type 7 replaces the whole address with another endpoint keyed by series. It uses a
            // page size of 30 and sends no city, type or load id.
            url = String.format("http://api.carimages.example/interface/gcpapp/wholeCarImageList.php?seriesId=%1$s&offset=%2$s&limit=%3$s&" +
                            "subSeriesId=%4$s", String.valueOf(mSeriesId), String.valueOf(mOffset),
                    String.valueOf(30), String.valueOf(mSubSeriesId));
        } else if (mImageType != 0) {
            // Other non-zero types page the first address at 60 per request; for example,
            // mImageType 3 with mOffset 60 appends &offset=60&limit=60. Type 0 gets no offset or
            // limit.
            url += "&offset=" + mOffset + "&limit=" + 60;
        }

        return url;
    }
}
