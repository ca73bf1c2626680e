/*
 * Shows a share panel whose taps are turned into one of seven type constants and passed to a
 * single listener. init inflates the panel and makes the root clickable with this as its listener.
 * It sets the web options' visibility, then attaches this to the close image and, through clicks,
 * to each FurtherActionItem. onClick passes the type first and then hides the panel only for the
 * close image or a tap on the root. The panel's visibility is its only shown/hidden state.
 */
package com.dorrorel.gcp.ui.share;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorrorel.gcp.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ShareLayout extends LinearLayout implements View.OnClickListener {

    public static final int WECHAT = 1;
    public static final int TIMELINE = 2;
    public static final int WEIBO = 3;
    public static final int QQ = 4;
    public static final int QZONE = 5;
    public static final int BROWSER = 6;
    public static final int RELOAD = 7;
    @IntDef({WECHAT, TIMELINE, WEIBO, QQ, QZONE, BROWSER, RELOAD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {}
    private ShareListener mListener;
    /**
     * This is false when no attributes are given, so the one-argument constructor hides the web
     * options. With attributes it defaults to true.
     */
    private boolean mEnableWebOptions;

    public interface ShareListener {
        void onShareClicked(@Type int type);
    }

    public ShareLayout(Context context) {
        super(context);
        init(context, null);
    }

    public ShareLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ShareLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ShareLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflate layout.
        inflate(context, R.layout.layout_share_items, this);

        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShareLayout);
            mEnableWebOptions = a.getBoolean(0, true);
            a.recycle();
        }

        // Making the root clickable lets it take backdrop taps so touches do not pass to views
        // underneath, and routes them to onClick through its own click listener.
        setClickable(true);
        setOnClickListener(this);

        // This runs after inflation because it looks up the link item and layout_web among the
        // inflated children.
        showWebOptions(mEnableWebOptions);

        findViewById(R.id.image_close).setOnClickListener(this);
        // The walk starts at the root and reaches every inflated child group.
        clicks(this);
    }


    @Override
    public void onClick(View v) {
        // When no listener is set, nothing is dispatched, but the close image and backdrop taps
        // still hide the panel. Ids not in the switch produce no callback.
        final int id = v.getId();
        if (mListener != null) {
            switch (id) {
                case R.id.fai_share_wechat:
                    mListener.onShareClicked(WECHAT);
                    break;
                case R.id.fai_share_timeline:
                    mListener.onShareClicked(TIMELINE);
                    break;
                case R.id.fai_share_weibo:
                    mListener.onShareClicked(WEIBO);
                    break;
                case R.id.fai_share_qq:
                    mListener.onShareClicked(QQ);
                    break;
                case R.id.fai_share_qzone:
                    mListener.onShareClicked(QZONE);
                    break;
                case R.id.fai_share_link:
                    mListener.onShareClicked(BROWSER);
                    break;
                case R.id.fai_share_refresh:
                    mListener.onShareClicked(RELOAD);
                    break;
            }
        }

        // Tapping a share item only notifies the listener and leaves the panel showing. Only the
        // close image or the root itself (v == this, a backdrop tap) closes it.
        if (id == R.id.image_close || v == this) {
            close();
        }
    }

    public void close() {
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    /**
     * Hides or shows the link item together with layout_web, and stores the flag so it matches
     * what is shown.
     */
    public void showWebOptions(boolean enableWebOptions) {
        mEnableWebOptions = enableWebOptions;
        final int visibility = enableWebOptions ? VISIBLE : GONE;
        findViewById(R.id.fai_share_link).setVisibility(visibility);
        findViewById(R.id.layout_web).setVisibility(visibility);
    }

    public void setShareListener(ShareListener shareListener) {
        mListener = shareListener;
    }

    // Registers this as click listener on every FurtherActionItem in the hierarchy.
    private void clicks(View target) {
        // Recursion stops at a FurtherActionItem, so views inside an item get no listener. Leaves
        // that are neither items nor groups are skipped.
        if (target instanceof FurtherActionItem) {
            target.setOnClickListener(this);
        } else if (target instanceof ViewGroup) {
            ViewGroup container = (ViewGroup) target;
            int childCount = container.getChildCount();
            for (int i = 0; i < childCount; i++) {
                clicks(container.getChildAt(i));
            }
        }
    }
}
