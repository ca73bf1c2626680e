package com.dorrorel.gcp.ui.browsehistory.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.base.BaseFragment;

/**
 * Base for the history tabs: one list with loading and empty views, reloaded on each resume.
 * Subclasses supply the data, the adapter and the empty text.
 */
public abstract class MyBrowseSimpleFragment extends BaseFragment{

    @BindView(R.id.list_history)
    ListView mListView;
    @BindView(R.id.layout_loading)
    View mLayoutLoading;
    @BindView(R.id.layout_none)
    LinearLayout mLayoutNone;
    @BindView(R.id.image)
    ImageView mImageIcon;
    @BindView(R.id.text)
    TextView mTextDesc;

    protected BaseAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View contentView = setContentView(R.layout.fragment_my_browse_car, inflater, container);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so entries added on other screens show when returning here.
        initData();
    }

    private void initData(){
        getData();
    }

    private void initView(){
        // The empty view starts hidden until the first load finishes, so it never flashes before
        // data arrives.
        setViewVisible(mLayoutNone, View.GONE);
        mImageIcon.setImageResource(R.drawable.ic_blank_simple);
        setEmptyDesc();
        // A view recreated while this fragment and its adapter remain gets the adapter again.
        if (mAdapter != null) mListView.setAdapter(mAdapter);
    }

    /**
     * 设置提示文本
     */
    protected abstract void setEmptyDesc();

    /**
     * 获取数据源
     */
    protected abstract void getData();

    protected void fillAdapter(){

        setViewVisible(mLayoutLoading, View.GONE);
        // The empty check runs before initAdapter, so the adapter is never created for a null or
        // empty list. If the list later empties, the list is hidden so the old adapter rows are not shown.
        if(!isDataEmpty()){
            setViewVisible(mLayoutNone, View.GONE);
            setViewVisible(mListView, View.VISIBLE);
            // 适配器
            initAdapter();
        }else {
            setViewVisible(mListView, View.GONE);
            setViewVisible(mLayoutNone, View.VISIBLE);
        }

    }

    /**
     * 初始化适配器
     */
    protected abstract void initAdapter();

    /**
     * 数据是否为空
     * @return true 为空
     */
    protected abstract boolean isDataEmpty();

    @Override
    protected void setViewVisible(View view, int visibility) {
        // Null-safe for views that are already unbound, and it skips redundant visibility changes.
        if(view != null && view.getVisibility() != visibility){
            view.setVisibility(visibility);
        }
    }
}
