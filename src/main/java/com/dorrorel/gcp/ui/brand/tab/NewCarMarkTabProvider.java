/*
 * Supplies the price tabs for a new-car market pager, where every page is a
 * NewCarMarketListFragment. Tab 0 is always a fixed entry added by setListTitle, and the caller's
 * price models follow it. The setters store the year code, shared data model, main listener and
 * listener array, which getFragmentForPosition reads when it builds a page. They must therefore be
 * called before pages are created, and later changes do not reach fragments already made. Created
 * fragments are cached by position for obtain and also recorded in the caller's listener array.
 */
package com.dorrorel.gcp.ui.brand.tab;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

import com.dorrorel.gcp.model.NewCarMarketListDataModel;
import com.dorrorel.gcp.ui.brand.fragment.NewCarMarketListFragment;
import com.dorrorel.gcp.ui.brand.listener.NewCarMarketListListener;
import com.dorrorel.gcp.ui.brand.listener.NewCarMarketMainListener;
import com.dorrorel.gcp.ui.car.adapter.tab.FragmentProvider;

import java.util.ArrayList;
import java.util.List;

public class NewCarMarkTabProvider implements FragmentProvider {
    private int mYearCode;
    private SparseArray<NewCarMarketListListener> mArrayListener;
    private SparseArray<Fragment> mArrayFragment;
    private Activity mActivity;
    private NewCarMarketListDataModel mNewCarMarketListDataModel;
    private NewCarMarketMainListener mNewCarMarketMainListener;
    /**
     * Empty until setListTitle runs, so getCount reports zero before then.
     */
    private List<NewCarMarketListDataModel.NewCarMarketPriceModel> mListTitle= new ArrayList<>();

    public NewCarMarkTabProvider(Activity activity ) {
        this.mActivity = activity;
        mArrayFragment = new SparseArray<>();
    }
    /**
     * Replaces the whole list on each call. With null or empty input only the fixed first entry
     * remains, giving one tab; with three prices the count becomes four.
     */
    public void setListTitle(List<NewCarMarketListDataModel.NewCarMarketPriceModel> listTitle ){
        mListTitle.clear();
        NewCarMarketListDataModel.NewCarMarketPriceModel newCarMarketPriceModel=new NewCarMarketListDataModel.NewCarMarketPriceModel();
        newCarMarketPriceModel.setPrice("最新");
        mListTitle.add(newCarMarketPriceModel);
        if(listTitle!=null&&listTitle.size()>0){
            mListTitle.addAll(listTitle);
        }
    }
    public void setYearCode(int yearCode){
        this.mYearCode=yearCode;
    }
    /**
     * Clears the caller's array and keeps a reference to it, so entries added later are visible to
     * the caller. A null argument leaves the previous array in place.
     */
    public void setArrayListener(SparseArray<NewCarMarketListListener> listener){
        if(listener!=null){
            listener.clear();
            mArrayListener=listener;
        }
    }
    public void setNewCarMarketListDataModel(NewCarMarketListDataModel newCarMarketListDataModel){
        this.mNewCarMarketListDataModel=newCarMarketListDataModel;
    }
    public void setNewCarMarketMainListener(NewCarMarketMainListener newCarMarketMainListener){
        this.mNewCarMarketMainListener=newCarMarketMainListener;
    }
    @Override
    public int getCount() {
        return mListTitle.size();
    }

    @Override
    public String getTitleForPosition(int position) {
        if (position>=0&&position < mListTitle.size()) {
            return mListTitle.get(position).getPrice();
        }
        return null;
    }

    @Override
    public Fragment getFragmentForPosition(int position) {
        // Unlike getTitleForPosition there is no bounds check here, so mListTitle.get throws
        // IndexOutOfBoundsException for a position outside the list.
        Bundle bundle = new Bundle();
        if (position == 0) {
            //显示“最新”
            bundle.putInt("http_type", 1);
        } else {
            //更换请求参数
            bundle.putInt("http_type", 2);
        }
        //给fragment传递参数,选中的  年款 code
        bundle.putInt("select_year",mYearCode);
        //给fragment传递参数,选中的  价格 code
        bundle.putInt("select_price",mListTitle.get(position).getPriceType());
        Fragment fragment = Fragment.instantiate(mActivity, NewCarMarketListFragment.class.getName(), bundle);
        //将几个tab页中的具体实现方法添加到一个数组中
        if(fragment instanceof NewCarMarketListListener){
            // setArrayListener must have been given a non-null array before a page is built here.
            mArrayListener.put(position, (NewCarMarketListListener) fragment);
        }
        if(fragment instanceof NewCarMarketListFragment){
            NewCarMarketListFragment newCarMarketListFragment=(NewCarMarketListFragment)fragment;
            // The data model and listener are handed straight to the fragment object rather than
            // through the Bundle.
            newCarMarketListFragment.setNewCarMarketListDataModel(mNewCarMarketListDataModel);
            newCarMarketListFragment.setNewCarMarketMainListener(mNewCarMarketMainListener);
        }
        mArrayFragment.put(position, fragment);
        return fragment;
    }

    @Override
    public Fragment obtain(int position) {
        return mArrayFragment != null ? mArrayFragment.get(position):null;
    }

}
