/*
 * Shows a full-screen popup grid of share targets and sends the current content to WeChat, WeChat
 * Moments, Weibo, QQ or Qzone, or posts a browser or refresh event on the bus. Two arguments are
 * read in onCreate: the show type picks which icon and name arrays fill the grid, and the from
 * type picks the message template for each platform. A caller fills the title, image URL or
 * bitmap, link, price and id through showShareView. A grid tap then builds the platform text and
 * hands it to the Umeng share helper or the Weibo helper. The mBitmap field is shared by every
 * share path, takes precedence over the image URL, and is recycled and cleared in shareCallBack.
 */
package com.dorrorel.gcp.ui.share.fragment;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.wcl.openapi.models.User;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.social.ThirdLoginAndShareUtil;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.handler.UMWXHandler;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.ui.base.SinaWeiboActivity;
import com.dorrorel.gcp.ui.car.fragment.CarSummary.CarSummaryPresenter;
import com.dorrorel.gcp.ui.share.adapter.ShareGridAdapter;
import com.dorrorel.gcp.ui.share.adapter.ShareGridAdapter.ShareGridItemModel;
import com.dorrorel.gcp.utils.BusProvider;
import com.dorrorel.gcp.utils.SensorEventReportTools;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.utils.preferences.SinaPreferences;
import com.dorrorel.gcp.utils.sinaweibo.ShareCallBack;
import com.dorrorel.gcp.utils.sinaweibo.SinaWeiboUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives Weibo login and user-name results, Umeng share completion and Weibo share results
 * through the three implemented callback interfaces, all registered in initData.
 */
public class ShareFragment extends BaseFragment<CarSummaryPresenter> implements SinaWeiboUtil.LoginSinaCallBack, ThirdLoginAndShareUtil.UmengShareCallBack, ShareCallBack {

    /**
     * Argument key for the grid layout: 1 loads the normal icon and name arrays, 2 loads the web
     * view arrays, and any other value leaves the grid empty.
     */
    public static final String KEY_SHARE_SHOW_TYPE = "share_show_type";
    public static final int VALUE_SHARE_SHOW_TYPE_NORMAL = 1;
    public static final int VALUE_SHARE_SHOW_TYPE_WEBVIEW = 2;

    /**
     * Argument key for the content source; values 1 to 9 select the text templates in the
     * getShare*Info methods and the analytics class in getShareClass.
     */
    public static final String KEY_SHARE_FROM_TYPE = "share_from_type";

    public static final int VALUE_SHARE_FROM_TYPE_CAR_SERIES = 1;
    public static final int VALUE_SHARE_FROM_TYPE_CAR_DISCOUNT = 2;
    public static final int VALUE_SHARE_FROM_TYPE_CUT_PRICE = 3;
    public static final int VALUE_SHARE_FROM_TYPE_POST_DETAIL = 4;
    public static final int VALUE_SHARE_FROM_TYPE_SPECIAL_TOPIC = 5;
    public static final int VALUE_SHARE_FROM_TYPE_NEWS_INFO = 6;
    public static final int VALUE_SHARE_FROM_TYPE_LUCKY_DRAW = 7;
    public static final int VALUE_SHARE_FROM_TYPE_CAR_VIDEO = 8;
    public static final int VALUE_SHARE_FROM_TYPE_CAR_INFO = 9;

    private int mShareType;
    private int mFromType;
    private GridView mGridView;
    private PopupWindow mPopupWindow;
    protected List<ShareGridItemModel> mListShareGrid;
    private SinaWeiboUtil mSinaWeiboUtil;
    private SinaPreferences mSinaPreferences;
    private ThirdLoginAndShareUtil mThirdLoginAndShareUtil;
    private String mPrice;
    protected String mTitle;
    /**
     * Starts as an empty string; the Weibo templates for from types 2 to 8 append it to the title
     * only when it is non-empty.
     */
    protected String mShareMessage = "";
    protected String mTargetUrl;
    /**
     * Held in a field so the Picasso target can share it once the image arrives, after shareWeibo
     * or getSinaNameCallBack has returned.
     */
    private String mSinaMessage;
    protected String mImageUrl;
    /**
     * Kept in a field because Picasso holds targets only weakly, so a local target could be
     * collected before the image loads.
     */
    private Target mTargetSina;
    /**
     * When non-null it wins over mImageUrl on every platform; it is set by the bitmap
     * showShareView overload or by checkShareImg, and recycled in shareCallBack.
     */
    private Bitmap mBitmap;

    /**
     * Passed unchanged to every analytics report made from the grid.
     */
    private String mShareID;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires non-null arguments; a missing key reads as 0, which matches no show type (empty
        // grid) and no from type (null share text).
        Bundle bundle = getArguments();
        mShareType = bundle.getInt(KEY_SHARE_SHOW_TYPE);
        mFromType = bundle.getInt(KEY_SHARE_FROM_TYPE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData must run first because initShareView wraps mListShareGrid in its adapter.
        initData();
        initShareView();
    }

    @Override
    public void onDestroyView() {
        // Cancels every Picasso request tagged with the host activity, which covers pending Weibo
        // image loads, so mTargetSina does not fire after the view is gone.
        Picasso.with(getActivity()).cancelTag(getActivity());
        super.onDestroyView();
    }

    /**
     * Only takes effect if called before onViewCreated; the grid is not rebuilt afterwards.
     */
    public void setShareType(int shareType) {
        mShareType = shareType;
    }

    /**
     * Can be changed at any time, because the from type is read again on each tap by the text
     * builders and getShareClass.
     */
    public void setFromType(int fromType) {
        mFromType = fromType;
    }

    /**
     * Wires up the share helpers and their callbacks, fills the grid model from resource arrays,
     * and creates the Picasso target used for Weibo images.
     */
    private void initData() {
        mSinaPreferences = SinaPreferences.getInstance(getActivity());
        mThirdLoginAndShareUtil = new ThirdLoginAndShareUtil(getActivity());
        mThirdLoginAndShareUtil.setUmShareListener(this);
        // Reuses the activity's Weibo helper when the host is a SinaWeiboActivity; in both cases
        // its login and share callbacks are then pointed at this fragment.
        if (getActivity() instanceof SinaWeiboActivity) {
            mSinaWeiboUtil = ((SinaWeiboActivity) getActivity()).mSinaWeiboUtil;
        } else {
            mSinaWeiboUtil = new SinaWeiboUtil(getActivity(), this);
        }
        mSinaWeiboUtil.setLoginSinaCallBack(this);
        mSinaWeiboUtil.setShareSinaCallBack(this);
        mListShareGrid = new ArrayList<>();
        TypedArray shareId = null;
        String[] mShareTitle = {};
        // An unknown show type leaves shareId null and the title array empty, so the grid gets no
        // items.
        switch (mShareType) {
            case VALUE_SHARE_SHOW_TYPE_NORMAL:
                shareId = getResources().obtainTypedArray(R.array.ids_share_normal_icon);
                mShareTitle = getResources().getStringArray(R.array.texts_share_normal_name);
                break;
            case VALUE_SHARE_SHOW_TYPE_WEBVIEW:
                shareId = getResources().obtainTypedArray(R.array.ids_share_webview_icon);
                mShareTitle = getResources().getStringArray(R.array.texts_share_webview_name);
                break;
            default:
                break;
        }
        // The loop count comes from the name array, and each item takes the icon at the same
        // index; for example index 2 pairs the third icon with the third name and sets position 2.
        if (shareId != null && mShareTitle != null && shareId.length() > 0 && mShareTitle.length > 0) {
            for (int i = 0; i < mShareTitle.length; i++) {
                ShareGridItemModel model = new ShareGridItemModel();
                model.setIconResId(shareId.getResourceId(i, i));
                model.setName(mShareTitle[i]);
                model.setPosition(i);
                mListShareGrid.add(model);
            }
        }
        // A TypedArray must be recycled after use; the resource ids were already copied into the
        // models.
        if(shareId != null) {
            shareId.recycle();
        }
        // Completes a Weibo share once the image URL is loaded; failure and placeholder callbacks
        // do nothing, so a failed load sends nothing and shows no message.
        mTargetSina = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                mSinaWeiboUtil.shareSinaWeibo(mSinaMessage, bitmap);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
    }

    /**
     * 友盟框架,第三方回调时调用
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMShareAPI so the third-party SDK can report the outcome to the
        // share listener set in initData.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the popup and returns its content view; it runs from onViewCreated and again from
     * showPopupWindow if the popup was never built.
     */
    private View initShareView() {
        ShareGridAdapter adapter = new ShareGridAdapter(mListShareGrid);
        PopupShareOnClick mPopupShareOnClick = new PopupShareOnClick();
        OnGridItemClick mOnGridItemClick = new OnGridItemClick();
        // The layout is inflated without a parent.
        View vBody = getActivity().getLayoutInflater().inflate(R.layout.layout_share_body, null);
        mGridView = (GridView) vBody.findViewById(R.id.gridview);
        mGridView.setAdapter(adapter);
        ImageView imageView = (ImageView) vBody.findViewById(R.id.image_close);
        mGridView.setOnItemClickListener(mOnGridItemClick);
        imageView.setOnClickListener(mPopupShareOnClick);
        // Full-screen and focusable, so the popup takes key and touch input while shown.
        mPopupWindow = new PopupWindow(vBody, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setContentView(vBody);
        //背景或Layout就无法取到焦点
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getActivity().getResources()));
        // Together with the background set above, this lets a touch outside the content dismiss
        // the popup.
        mPopupWindow.setOutsideTouchable(true);
        return vBody;
    }

    /**
     * First step after Weibo authorization: stores uid, token and expiry, then asks for the user
     * name, which continues in getSinaNameCallBack; the uid must be numeric for Long.parseLong.
     */
    @Override
    public void loginSinaCallBack(boolean result, Bundle values) {
        if (result && values != null) {
            //登录成功
            Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
            mSinaPreferences.setUidSina(accessToken.getUid());
            mSinaPreferences.setTokenSina(accessToken.getToken());
            mSinaPreferences.setExpiresSina(String.valueOf(accessToken.getExpiresTime()));
            // The share itself is not sent here; it is sent only after the name arrives.
            mSinaWeiboUtil.getHttpSinaName(Long.parseLong(accessToken.getUid()));
        } else {
            UiUtils.toast(getActivity(), getString(R.string.text_connect_login_sina_faild));
        }
    }

    @Override
    public void cancelSinaCallBack() {
    }

    @Override
    public void logoutSinaCallBack(boolean success) {
    }

    @Override
    public void getSinaNameCallBack(boolean result, Object values) {
        if (result && values instanceof User) {
            User sinaUserBean = (User) values;
            mSinaPreferences.setNameSina(sinaUserBean.screen_name);
            mSinaMessage = getShareWeiboInfo();
            if (mBitmap != null) {
                mSinaWeiboUtil.shareSinaWeibo(mSinaMessage, mBitmap);
            } else if (!TextUtils.isEmpty(mImageUrl)) {
                Picasso.with(getActivity()).load(mImageUrl).tag(getActivity()).into(mTargetSina);
            }
        } else {
            UiUtils.toast(getActivity(), getString(R.string.text_connect_login_sina_faild));
        }
    }

    @Override
    public void shareCallBack() {
        // Recycles the bitmap after a share and clears the field, so a later share with the same
        // fragment uses the image URL or the default image.
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
        }
        mBitmap = null;
    }

    @Override
    public void shareSinaCallBack(int result, Object values) {
        processShareSinaBack(result);
    }

    /**
     * Maps the Weibo result code to a toast: 1 success, 2 failure, 3 cancel; any other code shows
     * nothing.
     */
    private void processShareSinaBack(int result) {
        switch (result) {
            case 1:
                UiUtils.toast(getActivity(), getString(R.string.text_share_success));
                break;
            case 2:
                UiUtils.toast(getActivity(), getString(R.string.text_share_fail));
                break;
            case 3:
                UiUtils.toast(getActivity(), getString(R.string.text_share_cancel));
                break;
            default:
                break;
        }
    }

    /**
     * Loads the default image only when neither a URL nor a bitmap was supplied, so it never
     * replaces caller content.
     */
    private void checkShareImg() {
        if (TextUtils.isEmpty(mImageUrl) && mBitmap == null) {
            mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_share_default);
        }
    }

    /**
     * Builds the Weibo text from the from-type template, with title, link and for types 1 and 9
     * the price. Types 6 and 8 reuse the discount template and type 7 reuses the special-topic
     * one. An unknown type returns null.
     */
    private String getShareWeiboInfo() {
        String result = null;
        switch (mFromType) {
            case VALUE_SHARE_FROM_TYPE_CAR_SERIES:
                result = getString(R.string.text_share_car_series_sina, mTitle, mPrice, mTargetUrl);
                break;
            case VALUE_SHARE_FROM_TYPE_CAR_DISCOUNT:
                result = getString(R.string.text_share_car_discount_sina, mTitle + (TextUtils.isEmpty(mShareMessage) ? "" : mShareMessage), mTargetUrl);
                break;
            case VALUE_SHARE_FROM_TYPE_CUT_PRICE:
                result = getString(R.string.text_share_cut_price_sina, mTitle + (TextUtils.isEmpty(mShareMessage) ? "" : mShareMessage), mTargetUrl);
                break;
            case VALUE_SHARE_FROM_TYPE_POST_DETAIL:
                result = getString(R.string.text_share_post_detail_sina, mTitle + (TextUtils.isEmpty(mShareMessage) ? "" : mShareMessage), mTargetUrl);
                break;
            case VALUE_SHARE_FROM_TYPE_SPECIAL_TOPIC:
                result = getString(R.string.text_share_special_topic_sina, mTitle + (TextUtils.isEmpty(mShareMessage) ? "" : mShareMessage), mTargetUrl);
                break;
            case VALUE_SHARE_FROM_TYPE_NEWS_INFO:
                result = getString(R.string.text_share_car_discount_sina, mTitle + (TextUtils.isEmpty(mShareMessage) ? "" : mShareMessage), mTargetUrl);
                break;
            case VALUE_SHARE_FROM_TYPE_CAR_INFO:
                result = getString(R.string.text_share_car_sina, mTitle, mPrice, mTargetUrl);
                break;
            case VALUE_SHARE_FROM_TYPE_CAR_VIDEO:
                result = getString(R.string.text_share_car_discount_sina, mTitle + (TextUtils.isEmpty(mShareMessage) ? "" : mShareMessage), mTargetUrl);
                break;

            case VALUE_SHARE_FROM_TYPE_LUCKY_DRAW:
                result = getString(R.string.text_share_special_topic_sina, mTitle + (TextUtils.isEmpty(mShareMessage) ? "" : mShareMessage), mTargetUrl);
                break;
            default:
                break;
        }
        // A trailing space is appended only to non-empty text; null or empty results are returned
        // unchanged.
        if (!TextUtils.isEmpty(result)) {
            result = result + " ";
        }
        // Called for its side effect: it guarantees a bitmap exists when there is no image URL.
        checkShareImg();
        return result;
    }

    /**
     * Returns only the body text for WeChat; the title goes separately as mTitle. Types 2, 6 and 7
     * share the discount text, type 8 uses the special-topic Qzone string, and unknown types
     * return null.
     */
    protected String getShareWechatInfo() {
        String result = null;
        switch (mFromType) {
            case VALUE_SHARE_FROM_TYPE_CAR_SERIES:
                result = getString(R.string.text_share_car_series_weixin, mPrice);
                break;
            case VALUE_SHARE_FROM_TYPE_CAR_DISCOUNT:
            case VALUE_SHARE_FROM_TYPE_LUCKY_DRAW:
            case VALUE_SHARE_FROM_TYPE_NEWS_INFO:
                result = getString(R.string.text_share_car_discount_weixin);
                break;
            case VALUE_SHARE_FROM_TYPE_CUT_PRICE:
                result = getString(R.string.text_share_cut_price_weixin);
                break;
            case VALUE_SHARE_FROM_TYPE_POST_DETAIL:
                result = getString(R.string.text_share_post_detail_weixin);
                break;
            case VALUE_SHARE_FROM_TYPE_SPECIAL_TOPIC:
                result = getString(R.string.text_share_special_topic_weixin);
                break;
            case VALUE_SHARE_FROM_TYPE_CAR_INFO:
                result = getString(R.string.text_share_car_weixin, mPrice);
                break;
            case VALUE_SHARE_FROM_TYPE_CAR_VIDEO:
                result = getString(R.string.text_share_special_topic_qzone);
                break;


            default:
                break;
        }
        checkShareImg();
        return result;
    }

    /**
     * The result is used as both title and body by shareWechatFriend(String). Types 7 and 8 share
     * the special-topic text, and types 1 and 9 also insert the price.
     */
    protected String getShareWechatFriendInfo() {
        String result = null;
        switch (mFromType) {
            case VALUE_SHARE_FROM_TYPE_CAR_SERIES:
                result = getString(R.string.text_share_car_series_weixin_friend, mTitle, mPrice);
                break;
            case VALUE_SHARE_FROM_TYPE_CAR_DISCOUNT:
                result = getString(R.string.text_share_car_discount_weixin_friend, mTitle);
                break;
            case VALUE_SHARE_FROM_TYPE_NEWS_INFO:
                result = getString(R.string.text_share_car_discount_weixin_friend, mTitle);
                break;
            case VALUE_SHARE_FROM_TYPE_CUT_PRICE:
                result = getString(R.string.text_share_cut_price_weixin_friend, mTitle);
                break;
            case VALUE_SHARE_FROM_TYPE_POST_DETAIL:
                result = getString(R.string.text_share_post_detail_weixin_friend, mTitle);
                break;
            case VALUE_SHARE_FROM_TYPE_SPECIAL_TOPIC:
                result = getString(R.string.text_share_special_topic_weixin_friend, mTitle);
                break;
            case VALUE_SHARE_FROM_TYPE_CAR_INFO:
                result = getString(R.string.text_share_car_weixin_friend, mTitle, mPrice);
                break;
            case VALUE_SHARE_FROM_TYPE_LUCKY_DRAW:
            case VALUE_SHARE_FROM_TYPE_CAR_VIDEO:
                result = getString(R.string.text_share_special_topic_weixin_friend, mTitle);
                break;
            default:
                break;
        }
        checkShareImg();
        return result;
    }

    /**
     * Body text for QQ, grouped like the WeChat text, with types 2, 6 and 7 sharing one string and
     * type 8 using the special-topic Qzone string.
     */
    protected String getShareQqInfo() {
        String result = null;
        switch (mFromType) {
            case VALUE_SHARE_FROM_TYPE_CAR_SERIES:
                result = getString(R.string.text_share_car_series_qq, mPrice);
                break;
            case VALUE_SHARE_FROM_TYPE_CAR_DISCOUNT:
            case VALUE_SHARE_FROM_TYPE_LUCKY_DRAW:
            case VALUE_SHARE_FROM_TYPE_NEWS_INFO:
                result = getString(R.string.text_share_car_discount_qq);
                break;
            case VALUE_SHARE_FROM_TYPE_CUT_PRICE:
                result = getString(R.string.text_share_cut_price_qq);
                break;
            case VALUE_SHARE_FROM_TYPE_POST_DETAIL:
                result = getString(R.string.text_share_post_detail_qq);
                break;
            case VALUE_SHARE_FROM_TYPE_SPECIAL_TOPIC:
                result = getString(R.string.text_share_special_topic_qq);
                break;
            case VALUE_SHARE_FROM_TYPE_CAR_INFO:
                result = getString(R.string.text_share_car_qq, mPrice);
                break;
            case VALUE_SHARE_FROM_TYPE_CAR_VIDEO:
                result = getString(R.string.text_share_special_topic_qzone);
                break;
            default:
                break;
        }
        checkShareImg();
        return result;
    }

    /**
     * Body text for Qzone; type 8 uses the same string as type 5, and types 2, 6 and 7 share the
     * discount string.
     */
    protected String getShareQzoneInfo() {
        String result = null;
        switch (mFromType) {
            case VALUE_SHARE_FROM_TYPE_CAR_SERIES:
                result = getString(R.string.text_share_car_series_qzone, mPrice);
                break;
            case VALUE_SHARE_FROM_TYPE_CAR_DISCOUNT:
            case VALUE_SHARE_FROM_TYPE_LUCKY_DRAW:
            case VALUE_SHARE_FROM_TYPE_NEWS_INFO:
                result = getString(R.string.text_share_car_discount_qzone);
                break;
            case VALUE_SHARE_FROM_TYPE_CUT_PRICE:
                result = getString(R.string.text_share_cut_price_qzone);
                break;
            case VALUE_SHARE_FROM_TYPE_POST_DETAIL:
                result = getString(R.string.text_share_post_detail_qzone);
                break;
            case VALUE_SHARE_FROM_TYPE_SPECIAL_TOPIC:
                result = getString(R.string.text_share_special_topic_qzone);
                break;
            case VALUE_SHARE_FROM_TYPE_CAR_INFO:
                result = getString(R.string.text_share_car_qzone, mPrice);
                break;
            case VALUE_SHARE_FROM_TYPE_CAR_VIDEO:
                result = getString(R.string.text_share_special_topic_qzone);
                break;
            default:
                break;
        }
        checkShareImg();
        return result;
    }

    /**
     * Sets the share content and shows the popup. mBitmap is not cleared here, so a bitmap still
     * held from an earlier share wins over the new URL until shareCallBack clears it.
     */
    protected void showShareView(String title, String imageUrl, String targetUrl, String price, String shareId) {
        mTitle = title;
        mImageUrl = imageUrl;
        mTargetUrl = targetUrl;
        mPrice = price;
        mShareID = shareId;
        showPopupWindow();
    }

    /**
     * Bitmap variant; mImageUrl keeps its old value but the bitmap takes precedence, and
     * shareCallBack later recycles this bitmap, so the caller should not reuse it after a share.
     */
    protected void showShareView(String title, Bitmap bitmap, String targetUrl, String price, String shareId) {
        mTitle = title;
        mBitmap = bitmap;
        mTargetUrl = targetUrl;
        mPrice = price;
        mShareID = shareId;
        showPopupWindow();
    }

    /**
     * Builds the popup on first use; the view passed to showAtLocation only supplies the window
     * token, and the dismiss listener is set again on each show.
     */
    private void showPopupWindow() {
        View view = mPopupWindow == null ? initShareView() : mPopupWindow.getContentView();
        mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                onShareViewDismiss();
            }
        });
    }

    /**
     * Empty hook that a subclass can override to react when the popup closes by any route.
     */
    protected void onShareViewDismiss() {

    }

    /**
     * Picks the action by comparing the tapped item's name with localized string resources,
     * ignoring case, so the grid name arrays must use the same texts; the popup is closed after
     * any tap, even one that matches nothing.
     */
    class OnGridItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Reads the item from the GridView rather than relying on position alone.
            Object obj = mGridView.getItemAtPosition(position);
            if (obj instanceof ShareGridItemModel) {
                ShareGridItemModel model = (ShareGridItemModel) obj;
                if (getString(R.string.text_wechat).equalsIgnoreCase(model.getName())) {
                    SensorEventReportTools.forShare("wechat", getShareClass(), mShareID);
                    String contentWeixin = getShareWechatInfo();
                    shareWeixin(contentWeixin);
                } else if (getString(R.string.text_friends).equalsIgnoreCase(model.getName())) {
                    SensorEventReportTools.forShare("moments", getShareClass(), mShareID);
                    String contentWeixinFriend = getShareWechatFriendInfo();
                    shareWechatFriend(contentWeixinFriend);
                } else if (getString(R.string.text_weibo).equalsIgnoreCase(model.getName())) {
                    SensorEventReportTools.forShare("webo", getShareClass(), mShareID);
                    shareWeibo();
                } else if (getString(R.string.text_qq).equalsIgnoreCase(model.getName())) {
                    SensorEventReportTools.forShare("qq", getShareClass(), mShareID);
                    String contentQq = getShareQqInfo();
                    shareQq(contentQq);
                } else if (getString(R.string.text_qq_space).equalsIgnoreCase(model.getName())) {
                    SensorEventReportTools.forShare("qqzone", getShareClass(), mShareID);
                    String contentQzone = getShareQzoneInfo();
                    shareQzone(contentQzone);
                } else if (getString(R.string.text_open_link).equalsIgnoreCase(model.getName())) {
                    // These actions carry no id, so -1 is posted; a bus subscriber decides what to
                    // do from the action.
                    BusProvider.getInstance().post(produceShareEvent(ShareEvent.ACTION_OPEN_BROWSER, -1));
                } else if (getString(R.string.text_flush).equalsIgnoreCase(model.getName())) {
                    BusProvider.getInstance().post(produceShareEvent(ShareEvent.ACTION_FLUSH_WEBVIEW, -1));
                }
            }
            // Closing here also triggers onShareViewDismiss through the listener set in
            // showPopupWindow.
            if (mPopupWindow != null && mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
        }
    }

    /**
     * case 6 ： 资讯
     * case 7 ： 抽奖
     * case 8 ： 视频
     */
    public String getShareClass() {
        // Only from types 1, 4, 6, 8 and 9 are mapped; any other type, including 2, 3, 5 and 7,
        // yields null for the analytics report.
        String shareClass = null;
        switch (mFromType) {
            case 1:
                shareClass = "series";
                break;
            case 4:
                shareClass = "bbs";
                break;
            case 6:
                shareClass = "news";
                break;
            case 8:
                shareClass = "vedio";
                break;
            case 9:
                shareClass = "car";
                break;
        }
        return shareClass;
    }

    /**
     * Handles only the close icon; other view ids are ignored.
     */
    class PopupShareOnClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.image_close:
                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Fills title, link and image URL from the fields set by showShareView.
     */
    protected void shareQzone(String content) {
        shareQzone(mTitle, content, mTargetUrl, mImageUrl);
    }

    protected void shareQzone(String title, String content, String targetUrl, String imageUrl) {
        // Turns the library's own result toasts on for QQ and Qzone; the WeChat paths turn them
        // off in showWeiXinToast.
        com.umeng.socialize.Config.IsToastTip = true;
        // Bitmap first, then URL; if neither is present nothing is sent, although the text
        // builders normally leave a default bitmap.
        if (mBitmap != null) {
            mThirdLoginAndShareUtil.shareQzone(title, content, targetUrl, mBitmap);
        } else if (!TextUtils.isEmpty(imageUrl)) {
            mThirdLoginAndShareUtil.shareQzone(title, content, targetUrl, imageUrl);
        }
    }

    protected void shareQq(String content) {
        shareQq(mTitle, content, mTargetUrl, mImageUrl);
    }

    /**
     * Same order as Qzone: a bitmap beats the URL, and with neither nothing is sent.
     */
    protected void shareQq(String title, String content, String targetUrl, String imageUrl) {
        com.umeng.socialize.Config.IsToastTip = true;
        if (mBitmap != null) {
            mThirdLoginAndShareUtil.shareQq(title, content, targetUrl, mBitmap);
        } else if (!TextUtils.isEmpty(imageUrl)) {
            mThirdLoginAndShareUtil.shareQq(title, content, targetUrl, imageUrl);
        }
    }

    /**
     * Passes the built text as both the title and the body.
     */
    protected void shareWechatFriend(String content) {
        shareWechatFriend(content, content, mTargetUrl, mImageUrl);
    }

    protected void shareWechatFriend(String title, String content, String targetUrl, String imageUrl) {
        // Stops here with a toast when the WeChat client cannot be used.
        if (showWeiXinToast()) return;
        if (mBitmap != null) {
            mThirdLoginAndShareUtil.shareWeixinFriend(title, content, targetUrl, mBitmap);
        } else if (!TextUtils.isEmpty(imageUrl)) {
            mThirdLoginAndShareUtil.shareWeixinFriend(title, content, targetUrl, imageUrl);
        }
    }

    protected void shareWeixin(String content) {
        shareWeixin(mTitle, content, mTargetUrl, mImageUrl);
    }

    /**
     * After the WeChat check, a bitmap beats the URL, and with neither nothing is sent.
     */
    protected void shareWeixin(String title, String content, String targetUrl, String imageUrl) {
        if (showWeiXinToast()) return;
        if (mBitmap != null) {
            mThirdLoginAndShareUtil.shareWeixin(title, content, targetUrl, mBitmap);
        } else if (!TextUtils.isEmpty(imageUrl)) {
            mThirdLoginAndShareUtil.shareWeixin(title, content, targetUrl, imageUrl);
        }
    }

    /**
     * The text is built before the call, so checkShareImg has already run and a default bitmap
     * exists when there is no URL.
     */
    protected void shareWeibo() {
        shareWeibo(getShareWeiboInfo(), mImageUrl);
    }

    /**
     * If no account is bound it starts authorization and returns; the share then continues through
     * loginSinaCallBack and getSinaNameCallBack, which rebuilds the text, so info is used only
     * when already bound.
     */
    protected void shareWeibo(String info, String imgUrl) {
        boolean installSinaShareApp = mSinaWeiboUtil.isInstallWeiboApp();
        boolean installSinaSavedApp = mSinaPreferences.isInstallSinaApp();
        if (installSinaShareApp != installSinaSavedApp) {//判断缓存是否安装新浪客户端，和当前获取是否安装进行校对取值
            //不相同则重新赋值
            mSinaPreferences.setInstallSinaApp(installSinaShareApp);
            //如果绑定过新浪账号并且之前安装过新浪客户端，不相同则清除新浪分享缓存，删除sina后重新绑定分享
            if (mSinaPreferences.isBoundSina()) {
                mSinaPreferences.clearSinaSharedPre();
            }
        }
        //检查绑定状态
        if (!mSinaPreferences.isBoundSina()) {
            mSinaWeiboUtil.authorizeSina();
        } else {
            // Stored so mTargetSina can use the same text when the image load finishes.
            mSinaMessage = info;
            if (mBitmap != null) {
                mSinaWeiboUtil.shareSinaWeibo(mSinaMessage, mBitmap);
            } else if (!TextUtils.isEmpty(imgUrl)) {
                Picasso.with(getActivity()).load(imgUrl).tag(getActivity()).into(mTargetSina);
            }
        }
    }
    /**
     * Returns true when a WeChat share should stop; it also turns the library's toasts off
     * whatever the outcome.
     */
    private boolean showWeiXinToast() {
        com.umeng.socialize.Config.IsToastTip = false;
        if(!isWeixinInstalled()) {
            show(getString(R.string.umeng_socialize_text_uninstalled_weixin));
            return true;
        }
        return false;
    }
    /**
     * Builds a new handler and API on every call, registering the WeChat app id from the library
     * config. It returns true only when the handler has an API, the client is installed and the
     * client supports the API.
     */
    public boolean isWeixinInstalled() {
        UMWXHandler handler = new UMWXHandler();
        PlatformConfig.Weixin weixin = new PlatformConfig.Weixin(SHARE_MEDIA.WEIXIN);
        IWXAPI wxApi = WXAPIFactory.createWXAPI(getActivity(), weixin.appId);
        wxApi.registerApp(weixin.appId);
        handler.onCreate(getActivity(), weixin);
        return (handler.getWXApi() == null ||!handler.isClientInstalled()|| !wxApi.isWXAppSupportAPI()) ? false : true;
    }

    /**
     * Bus message for the web view grid items; subscribers switch on action, 1 to open a browser
     * or 2 to refresh the web view.
     */
    public static class ShareEvent {
        public static final int ACTION_OPEN_BROWSER = 1;
        public static final int ACTION_FLUSH_WEBVIEW = 2;

        public int action;
        public long id;

        public ShareEvent(int action, long id) {
            this.action = action;
            this.id = id;
        }

        public long getId() {
            return id;
        }

        public int getAction() {
            return action;
        }
    }

    private ShareEvent produceShareEvent(int action, long id) {
        return new ShareEvent(action, id);
    }

    /**
     * Both annotations use source retention and declare no elements, so they carry no values and
     * are dropped at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShareType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface FromType {
    }
}
