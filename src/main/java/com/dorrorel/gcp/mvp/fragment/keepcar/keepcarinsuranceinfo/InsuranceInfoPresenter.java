package com.dorrorel.gcp.mvp.fragment.keepcar.keepcarinsuranceinfo;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.fragment.keepcar.entity.AskPriceParams;
import com.dorrorel.gcp.mvp.fragment.keepcar.entity.CommercialItem;
import com.dorrorel.gcp.mvp.fragment.keepcar.entity.HeaderInsuranceInfo;
import com.dorrorel.gcp.mvp.fragment.keepcar.keepcarinsuranceinfo.entity.InsuranceItem;
import com.dorrorel.gcp.ui.base.adapter.SectionPosition;

import java.util.ArrayList;
import java.util.List;

import nucleus5.presenter.Presenter;

/**
 * Holds the arguments and pushes the insurance total and its sections (the compulsory costs, then
 * the commercial insurance, each a title row with its total followed by its items) to each view
 * it takes.
 */
public class InsuranceInfoPresenter extends Presenter<InsuranceInfoInteractor> {
    private HeaderInsuranceInfo mInsuranceInfo;
    private AskPriceParams mParams;
    private boolean mFirstLoad = true;

    /**
     * Must be called before the view is taken. Otherwise onTakeView renders nothing.
     */
    public void setIntentData(HeaderInsuranceInfo insuranceInfo, AskPriceParams askPriceParams) {
        this.mInsuranceInfo = insuranceInfo;
        this.mParams = askPriceParams;
    }

    @Override
    protected void onTakeView(InsuranceInfoInteractor view) {
        super.onTakeView(view);
        // A recreated view starts empty, so the data is rendered for every view taken.
        if (mInsuranceInfo != null) {
            view.renderHeader(mInsuranceInfo.insuranceSum, R.string.text_insurance_info_header_title);
            view.renderListData(buildListData());
            mFirstLoad = false;
        }
    }

    /**
     * A section is left out when it has no items; each item keeps the list position of its
     * section's title row.
     */
    private List<SectionPosition> buildListData() {
        List<SectionPosition> result = new ArrayList<>();
        // With no insurance the list is empty, but the header total is still rendered.
        if (mInsuranceInfo.insurance == null) {
            return result;
        }
        addSection(result, "交强险及车船使用税", mInsuranceInfo.vehiclesSum, mInsuranceInfo.insurance.vehicles);
        addSection(result, "商业保险", mInsuranceInfo.commercialSum, mInsuranceInfo.insurance.commercial);
        return result;
    }

    private void addSection(List<SectionPosition> result, String name, String sum, List<CommercialItem> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        // Position of the title row in the whole list. If the first section has 3 items, its title
        // is at 0, its items at 1 to 3, and the second title at 4.
        int position = result.size();
        InsuranceItem header = new InsuranceItem(name, sum, items);
        header.setSectionPosition(position);
        result.add(header);
        for (CommercialItem item : items) {
            item.setSectionPosition(position);
            result.add(item);
        }
    }

    /**
     * Requires setIntentData with non-null info.
     */
    public String getInsuranceDepict() {
        return mInsuranceInfo.insuranceDepict;
    }

    public AskPriceParams getAskPriceParams() {
        return mParams;
    }
}
