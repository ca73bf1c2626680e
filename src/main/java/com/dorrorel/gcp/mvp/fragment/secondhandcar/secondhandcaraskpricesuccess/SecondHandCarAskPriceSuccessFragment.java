/*
 * Reads the inquiry result from the arguments and picks the call-back prompt by seller type. It
 * then builds one row per recommended car into a LinearLayout rather than through a list adapter.
 * Rows reuse the used-car list's item layout, and a tap starts the detail page in a new activity
 * with the car's xid and city.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcaraskpricesuccess;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.experimental.util.PicassoKt;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcaraskprice.SecondHandCarAskPriceFragment;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcaraskprice.entity.RecommendItem;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcardetails.SecondHandCarDetailsFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;

import java.util.List;

/**
 * The page a used-car inquiry leads to once the seller has it (arguments "list", the cars
 * recommended with the reply, and "type", the seller type of the car asked about: 1 a dealer): who
 * will call back, then the recommended cars, each opening its detail page as the list does.
 */
public class SecondHandCarAskPriceSuccessFragment extends BaseFragment {
    /**
     * Only this value selects the dealer prompt; any other type, including 0 from missing
     * arguments, shows the owner prompt.
     */
    private static final int TYPE_DEALER = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_second_hand_car_ask_price_success, inflater, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // Without arguments, type falls back to 0 and the list to null, so the page still shows
        // the owner prompt and no recommendations.
        int type = args == null ? 0 : args.getInt(SecondHandCarAskPriceFragment.KEY_TYPE);
        // The key "list" must match the key the inquiry page put the ArrayList under; a missing
        // key also yields null.
        List<RecommendItem> list = args == null ? null : args.<RecommendItem>getParcelableArrayList("list");
        ((TextView) view.findViewById(R.id.text_prompt)).setText(type == TYPE_DEALER ? "商家将尽快与您联系" : "车主将尽快与您联系");
        view.findViewById(R.id.text_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        showRecommends(view, list);
    }

    private void showRecommends(View view, List<RecommendItem> list) {
        LinearLayout container = (LinearLayout) view.findViewById(R.id.layout_recommend);
        // Null and empty lists are treated alike: the title is hidden and no rows are added.
        boolean empty = list == null || list.isEmpty();
        view.findViewById(R.id.text_recommend_title).setVisibility(empty ? View.GONE : View.VISIBLE);
        if (empty) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (final RecommendItem item : list) {
            // attachToRoot is false so the row gets the container's layout params; the row is
            // added explicitly at the end of the loop.
            View row = inflater.inflate(R.layout.item_second_hand_car_list, container, false);
            PicassoKt.load(Picasso.with(getContext()), item.getImage(), R.drawable.ic_brand_default)
                    .centerCrop().fit()
                    .into((ImageView) row.findViewById(R.id.iv_image));
            ((TextView) row.findViewById(R.id.tv_name)).setText(item.getSeriesName());
            ((TextView) row.findViewById(R.id.tv_year)).setText(
                    getString(R.string.text_car_new_select_year_value, String.valueOf(item.getYear())));
            ((TextView) row.findViewById(R.id.tv_mileage)).setText(item.getMileage());
            ((TextView) row.findViewById(R.id.tv_city)).setText(item.getCityName());
            ((TextView) row.findViewById(R.id.tv_price)).setText(item.getPrice());
            // RecommendItem has no isNew field, so the "new" marker of the shared row layout is
            // always hidden here.
            row.findViewById(R.id.tv_new).setVisibility(View.GONE);
            // item is final, so each listener keeps its own car rather than the last one of the
            // loop.
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle args = new Bundle();
                    args.putInt(SecondHandCarDetailsFragment.KEY_XID, item.getXid());
                    args.putInt(SecondHandCarDetailsFragment.KEY_CITY_ID, item.getCityId());
                    // The detail page is hosted by class name in a generic activity, with only xid
                    // and city id as its arguments.
                    startActivity(ActivityHelper.createSinaIntent(getActivity(),
                            SecondHandCarDetailsFragment.class.getName(), args), BaseFragment.HORIZONTAL);
                }
            });
            // Rows are appended in list order; the container comes from this view, so a recreated
            // view starts empty.
            container.addView(row);
        }
    }
}
