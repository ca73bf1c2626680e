/*
 * Connects the ask-bottom-price fragment to its inflated layout: the constructor looks up every
 * required view by id, assigns it to the fragment's fields, and wires click and item-click
 * listeners to the fragment's handlers. The views that receive listeners are also kept in this
 * binding's own fields, because three of them (refresh button, title back, choose car and send
 * areas) have no fragment field, and unbind() needs all of them to detach listeners. The
 * constructor runs on the UI thread after inflation, and unbind() is valid once; afterwards the
 * fragment's fields are null and calling it again throws.
 */
package com.dorrorel.gcp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.widget.EditTextWithIcon;
import com.dorrorel.gcp.widget.KeyboardRelativeLayout;

/**
 * Owned by whoever created it, who must call unbind() when the fragment's views are destroyed.
 */
public class AskBottomPriceFragment_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind(); its null value marks the bindings as already cleared.
     */
    private AskBottomPriceFragment target;

    /**
     * One field per view that gets a listener, eight in all, each nulled after its listener is
     * removed.
     */
    private View textRightView;
    private View imageRefreshView;
    private View listDealerView;
    private View chooseCityView;
    private View buttonClickView;
    private View layoutTitleBackView;
    private View layoutChooseCarView;
    private View layoutSendView;

    /**
     * Every lookup throws when its id is absent or the view is of the wrong type, with the quoted
     * description naming the field or handler, so the layout must contain all these ids.
     */
    @UiThread
    public AskBottomPriceFragment_ViewBinding(final AskBottomPriceFragment target, View source) {
        this.target = target;

        View view;
        // The field is filled from the view with id layout_background, so the field name and the
        // id differ; renaming either one must keep this pairing.
        target.mKeyboardLayout = Utils.findRequiredViewAsType(source, R.id.layout_background, "field 'mKeyboardLayout'", KeyboardRelativeLayout.class);
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        // For views that are both a field and a click target, the raw view is found once, cast
        // into the field, kept for unbind(), then given a listener.
        view = Utils.findRequiredView(source, R.id.text_right, "field 'mTextRight' and method 'clickSend'");
        target.mTextRight = Utils.castView(view, R.id.text_right, "field 'mTextRight'", TextView.class);
        textRightView = view;
        // The debouncing listener ignores clicks that follow too quickly after one already
        // handled, so a double tap sends one clickSend.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickSend(clicked);
            }
        });
        target.mProgressBarRightSend = Utils.findRequiredViewAsType(source, R.id.progressbar_right_send, "field 'mProgressBarRightSend'", ProgressBar.class);
        target.mTextLikeCarModel = Utils.findRequiredViewAsType(source, R.id.text_like_car_model, "field 'mTextLikeCarModel'", TextView.class);
        target.mLayoutInputName = Utils.findRequiredViewAsType(source, R.id.layout_input_name, "field 'mLayoutInputName'", EditTextWithIcon.class);
        target.mLayoutInputPhone = Utils.findRequiredViewAsType(source, R.id.layout_input_phone, "field 'mLayoutInputPhone'", EditTextWithIcon.class);
        target.mTextChooseCity = Utils.findRequiredViewAsType(source, R.id.text_choose_city_name, "field 'mTextChooseCity'", TextView.class);
        view = Utils.findRequiredView(source, R.id.image_refresh, "field 'mImageRefresh' and method 'clickRefresh'");
        target.mImageRefresh = Utils.castView(view, R.id.image_refresh, "field 'mImageRefresh'", ImageView.class);
        imageRefreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickRefresh(clicked);
            }
        });
        // Needs an AdapterView, because the same view is cast below to attach an item listener.
        view = Utils.findRequiredView(source, R.id.list_dealer, "field 'mListDealer' and method 'onItemClickDealer'");
        target.mListDealer = Utils.castView(view, R.id.list_dealer, "field 'mListDealer'", ListView.class);
        listDealerView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Unlike the other list bindings, this handler receives the clicked row view as
                // well as its position; the row id is dropped.
                target.onItemClickDealer(itemView, position);
            }
        });
        target.mLayoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'mLayoutError'", RelativeLayout.class);
        target.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLayoutLoading'", RelativeLayout.class);
        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout_ask_price, "field 'mDrawerLayout'", DrawerLayout.class);
        // Kept as a plain View with no type check, so any view with this id satisfies it.
        target.mDrawerRight = Utils.findRequiredView(source, R.id.drawer_right_ask_price, "field 'mDrawerRight'");
        target.mTextSend = Utils.findRequiredViewAsType(source, R.id.text_send, "field 'mTextSend'", TextView.class);
        target.mProgressbarSend = Utils.findRequiredViewAsType(source, R.id.progressbar_send, "field 'mProgressbarSend'", ProgressBar.class);
        target.mLayoutDealerDesc = Utils.findRequiredViewAsType(source, R.id.layout_dealer_desc, "field 'mLayoutDealerDesc'", RelativeLayout.class);
        target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", RelativeLayout.class);
        target.mLayoutButtonBottom = Utils.findRequiredViewAsType(source, R.id.layout_button_bottom, "field 'mLayoutButtonBottom'", RelativeLayout.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.layout_ask_price, "field 'mScrollView'", ScrollView.class);
        target.mTvDealerPrompt = Utils.findRequiredViewAsType(source, R.id.text_dealer_prompt, "field 'mTvDealerPrompt'", TextView.class);
        // Also a plain View, so any view with this id passes the lookup.
        target.mViewDelaerLine = Utils.findRequiredView(source, R.id.view_dealer, "field 'mViewDelaerLine'");
        target.mTopLayoutDealer = Utils.findRequiredViewAsType(source, R.id.layout_dealer, "field 'mTopLayoutDealer'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.layout_ask_choose_city, "field 'mChooseCity' and method 'clickChooseCity'");
        target.mChooseCity = Utils.castView(view, R.id.layout_ask_choose_city, "field 'mChooseCity'", RelativeLayout.class);
        chooseCityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickChooseCity(clicked);
            }
        });
        target.mTopLayoutDealerLoading = Utils.findRequiredViewAsType(source, R.id.layout_dealer_top_loading, "field 'mTopLayoutDealerLoading'", RelativeLayout.class);
        target.mTopLayoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_dealer_loading, "field 'mTopLayoutLoading'", RelativeLayout.class);
        target.mTopLayoutRefresh = Utils.findRequiredViewAsType(source, R.id.layout_dealer_Refresh, "field 'mTopLayoutRefresh'", LinearLayout.class);
        target.mTvDealerName = Utils.findRequiredViewAsType(source, R.id.text_dealer_name, "field 'mTvDealerName'", TextView.class);
        target.mTvDealerAddress = Utils.findRequiredViewAsType(source, R.id.text_dealer_address, "field 'mTvDealerAddress'", TextView.class);
        // Bound for its click only; onRefreshClick takes no arguments, so the clicked view is
        // discarded.
        view = Utils.findRequiredView(source, R.id.button_click, "method 'onRefreshClick'");
        buttonClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onRefreshClick();
            }
        });
        // The back, choose car and send areas below have no fragment field; this binding's own
        // field is the only reference used to remove their listeners.
        view = Utils.findRequiredView(source, R.id.layout_title_back, "method 'clickBack'");
        layoutTitleBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickBack(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_choose_car, "method 'onClickChooseCar'");
        layoutChooseCarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickChooseCar(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_send, "method 'onClickAskPrice'");
        layoutSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickAskPrice(clicked);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        AskBottomPriceFragment target = this.target;
        // A second unbind() throws here before touching any view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every fragment field lets the old view tree be collected even while the
        // fragment instance is retained.
        target.mKeyboardLayout = null;
        target.mTextTitle = null;
        target.mTextRight = null;
        target.mProgressBarRightSend = null;
        target.mTextLikeCarModel = null;
        target.mLayoutInputName = null;
        target.mLayoutInputPhone = null;
        target.mTextChooseCity = null;
        target.mImageRefresh = null;
        target.mListDealer = null;
        target.mLayoutError = null;
        target.mLayoutLoading = null;
        target.mDrawerLayout = null;
        target.mDrawerRight = null;
        target.mTextSend = null;
        target.mProgressbarSend = null;
        target.mLayoutDealerDesc = null;
        target.mLayoutBottom = null;
        target.mLayoutButtonBottom = null;
        target.mScrollView = null;
        target.mTvDealerPrompt = null;
        target.mViewDelaerLine = null;
        target.mTopLayoutDealer = null;
        target.mChooseCity = null;
        target.mTopLayoutDealerLoading = null;
        target.mTopLayoutLoading = null;
        target.mTopLayoutRefresh = null;
        target.mTvDealerName = null;
        target.mTvDealerAddress = null;

        // Each anonymous listener captured target, so detaching them stops the views from keeping
        // the fragment reachable.
        textRightView.setOnClickListener(null);
        textRightView = null;
        imageRefreshView.setOnClickListener(null);
        imageRefreshView = null;
        ((AdapterView<?>) listDealerView).setOnItemClickListener(null);
        listDealerView = null;
        chooseCityView.setOnClickListener(null);
        chooseCityView = null;
        buttonClickView.setOnClickListener(null);
        buttonClickView = null;
        layoutTitleBackView.setOnClickListener(null);
        layoutTitleBackView = null;
        layoutChooseCarView.setOnClickListener(null);
        layoutChooseCarView = null;
        layoutSendView.setOnClickListener(null);
        layoutSendView = null;
    }
}
