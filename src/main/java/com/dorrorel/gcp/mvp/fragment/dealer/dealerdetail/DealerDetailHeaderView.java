/*
 * Header view for the dealer detail screen, inflated from a layout into itself and bound with
 * ButterKnife. It shows the dealer's name, address and phone, plus a horizontal brand list whose
 * selected item comes from a sub-brand id. Clicks on the name, address, phone, refresh button and
 * brand items are forwarded to a HeaderClickListener set by the owner. The loading and failure
 * layouts are toggled by Loading, HideLoading and Failure. The last chosen sub-brand id is kept in
 * a field and reused when showBrandList is passed 0.
 */
package com.dorrorel.gcp.mvp.fragment.dealer.dealerdetail;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.socialize.utils.DeviceConfig;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.fragment.dealer.dealerdetail.adapter.BrandAdapter;
import com.dorrorel.gcp.mvp.fragment.dealer.dealerdetail.entity.BrandItem;
import com.dorrorel.gcp.mvp.fragment.dealer.dealerdetail.entity.DealerInfo;

import java.util.List;

public class DealerDetailHeaderView extends LinearLayout {

    @BindView(R.id.text_dealer_name)
    TextView mTvDealerName;

    @BindView(R.id.text_dealer_address_title)
    TextView mTvDealerAddressTitle;

    @BindView(R.id.text_dealer_address)
    public TextView mTvDealerAddress;

    @BindView(R.id.layout_dealer_address)
    LinearLayout mLayoutDealerAddress;

    @BindView(R.id.text_dealer_phone)
    TextView mTvDealerPhone;

    @BindView(R.id.layout_dealer_phone)
    LinearLayout mLayoutDealerPhone;

    @BindView(R.id.rv_brand_list)
    RecyclerView mRvBrandList;

    @BindView(R.id.layout_failed)
    LinearLayout mLayoutFailed;

    @BindView(R.id.layou_load)
    LinearLayout mLayouLoad;

    @BindView(R.id.button_click)
    Button mButtonClick;

    /**
     * Receiver for all header clicks; each handler checks it for null, so clicks before it is set
     * are ignored.
     */
    private HeaderClickListener mListener;

    public void setHeaderClickListener(HeaderClickListener listener) {
        mListener = listener;
    }

    /**
     * Owning fragment, used for its Activity when inflating and for formatted string resources.
     */
    private DealerDetailNewFragment mFragment;

    public DealerDetailHeaderView(DealerDetailNewFragment fragment) {
        this(fragment,null);
    }

    public DealerDetailHeaderView(DealerDetailNewFragment fragment, AttributeSet attrs) {
        super(fragment.getActivity(), attrs);
        mFragment = fragment;
        // Inflation has to come before ButterKnife.bind, because binding looks up the inflated
        // child ids and fails if they are missing.
        LayoutInflater.from(mFragment.getActivity()).inflate(R.layout.view_dealer_detail_header, this);
        ButterKnife.bind(this);
    }

    public void showDealerInfo(DealerInfo dealerInfos) {
        showDealerName(dealerInfos.getFullName(), dealerInfos.getType());
        showDealerAddress(dealerInfos.getAddress());

        // hidden == 1 replaces the real number with a consulting label, so the phone row still
        // shows but no number is exposed.
        if(dealerInfos.getHidden() == 1) {
            showDealerPhone(getContext().getString(R.string.text_telephone_consulting));
        } else {
            showDealerPhone(dealerInfos.getTelephone());
        }
    }

    /**
     * An empty value leaves the row's visibility untouched, so it stays in whatever state the
     * layout or an earlier call left it.
     */
    private void showDealerPhone(String telephone) {
        if(!TextUtils.isEmpty(telephone)) {
            mTvDealerPhone.setText(telephone);
            mLayoutDealerPhone.setVisibility(View.VISIBLE);
        }
    }

    private void showDealerAddress(String address) {
        if(!TextUtils.isEmpty(address)) {
            mTvDealerAddress.setText(address);
            mLayoutDealerAddress.setVisibility(View.VISIBLE);
        }
    }

    private void showDealerName(String dealerName, int type) {
        if(!TextUtils.isEmpty(dealerName)) {
            // Type 1 formats the name with the 4S marker string; any other type uses the
            // complex-dealer string.
            if(type == 1){
                mTvDealerName.setText(mFragment.getString(R.string.text_dealer_list_mark_4s, dealerName));
            }else {
                mTvDealerName.setText(mFragment.getString(R.string.text_dealer_list_mark_complex,dealerName));
            }
        }
    }

    /**
     * mSubBrandId is the sub-brand last picked in the list; brandPosition is the list index found
     * by setBrandPosition.
     */
    private int mSubBrandId, brandPosition;

    public void showBrandList(List<BrandItem> brands, int mSubBrandId) {
        RecyclerView.LayoutManager mgr = new LinearLayoutManager(DeviceConfig.context, OrientationHelper.HORIZONTAL, false);
        mRvBrandList.setLayoutManager(mgr);
        // A passed id of 0 falls back to the remembered mSubBrandId, so a refresh keeps the user's
        // earlier brand choice.
        BrandAdapter brandAdapter = new BrandAdapter(setBrandPosition(brands,mSubBrandId == 0 ? this.mSubBrandId : mSubBrandId));
        mRvBrandList.setAdapter(brandAdapter);
        // Scrolls to the index recorded by setBrandPosition, which changes only when a matching
        // sub-brand is found.
        mRvBrandList.scrollToPosition(brandPosition);
        brandAdapter.setBrandListener(new BrandAdapter.BrandListener() {
            @Override
            public void clickItemBrand(BrandItem item) {
                if(mListener!=null){
                    mListener.clickItemBrand(item);
                    // The choice is stored only when a listener exists, so showBrandList(…, 0)
                    // restores it later.
                    DealerDetailHeaderView.this.mSubBrandId = parseId(item.getSubBrandId());
                }
            }
        });
    }

    public TextView getTextDealerName(){
        return mTvDealerName;
    }

    public TextView getTextDealerAddressTitle() {
        return mTvDealerAddressTitle;
    }

    public TextView getTextDealerAddress() {
        return mTvDealerAddress;
    }

    @OnClick({R.id.text_dealer_name})
    public void clickHeadNameCopy(View view) {
        // Selection acts as a one-shot flag: the first click marks the name selected and reports
        // action 1, and later clicks do nothing until it is unselected elsewhere.
        if(!mTvDealerName.isSelected()) {
            mTvDealerName.setSelected(true);

            if(mListener != null) {
                mListener.clickHeadCopy(1);
            }
        }
    }

    @OnClick({R.id.text_dealer_address})
    public void clickHeadAddressCopy(View view) {
        if(!mTvDealerAddress.isSelected()) {
            mTvDealerAddress.setSelected(true);

            if(mListener != null) {
                // Action 2 tells the listener the address was tapped, as opposed to 1 for the
                // name.
                mListener.clickHeadCopy(2);
            }
        }
    }

    @OnClick({R.id.text_dealer_phone})
    public void clickHeadPhone(View view){
        if(mListener!=null)
            mListener.clickHeadPhone();
    }

    @OnClick({R.id.button_click})
    public void clickRefresh(View view){
        if(mListener!=null)
            mListener.clickRefresh();
    }
    /**
     * Marks one brand selected in place and returns the same list. With id 0 the first brand is
     * selected and brandPosition is left unchanged. Otherwise it looks for the first brand whose
     * parsed sub-brand id matches, for example ids "5","7" with subBrandId 7 select index 1 and
     * set brandPosition to 1. If nothing matches, no brand is selected. A null or empty list is
     * returned as is.
     */
    public List<BrandItem> setBrandPosition(List<BrandItem> brands,int subBrandId) {
      if(brands!=null && brands.size()>0){
          if(subBrandId==0){
              brands.get(0).isSelect=true;
              return brands;
          }
          for(int i=0;i<brands.size();i++){
              if(subBrandId==parseId(brands.get(i).getSubBrandId())){
                  brands.get(i).isSelect=true;
                  brandPosition=i;
                  break;
              }
          }
      }
        return brands;
    }
    /**
     * Returns -1 for null or non-numeric text, for example "abc", so such brands never match a
     * positive sub-brand id.
     */
    private static int parseId(String str) {
        try {
            return Integer.parseInt(str);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }
    /**
     * Shows the loading layout and hides any earlier failure layout, so a retry does not show
     * both.
     */
    public void Loading(){
        mLayouLoad.setVisibility(View.VISIBLE);
        mLayoutFailed.setVisibility(View.GONE);
    }
    public void HideLoading(){
        mLayouLoad.setVisibility(View.GONE);
    }
    /**
     * Swaps loading for the failure layout, which holds the refresh button wired to clickRefresh.
     */
    public void Failure(){
        mLayouLoad.setVisibility(View.GONE);
        mLayoutFailed.setVisibility(View.VISIBLE);
    }
    /**
     * Implemented by the owner; clickHeadCopy receives 1 for the name and 2 for the address.
     */
    public interface HeaderClickListener {
        void clickHeadPhone();

       void clickHeadCopy(int action);

        void clickItemBrand(BrandItem item);
        void clickRefresh();
    }
}
