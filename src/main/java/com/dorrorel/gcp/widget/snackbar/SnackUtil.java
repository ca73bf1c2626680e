package com.dorrorel.gcp.widget.snackbar;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorrorel.gcp.R;
import com.foolchen.volley.TimeoutError;
import com.foolchen.volley.VolleyError;

import java.io.InterruptedIOException;

/**
 * A short message bar shown inside a page's own container (usually a FrameLayout over the page)
 * for {@link #DURATION_MILLIS}, then hidden again. The bar is the given layout; its text goes to
 * the first TextView in it, or to a TextView added to it when it has none. Get one from
 * {@link SnackHelper#getSnackBar}.
 */
public class SnackUtil {

    public static final long DURATION_MILLIS = 2000L;

    private final Context mContext;
    private final ViewGroup mParent;
    private final int mLayoutResId;
    /**
     * Bound to the main looper, so the hide runs on the main thread; show and dismiss touch views
     * and belong there too.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    private View mSnackView;
    private TextView mTextView;
    /**
     * Bars start with the error background.
     */
    private int mBackgroundResId = R.color.bg_color_snack_error;

    SnackUtil(Context context, ViewGroup parent, int layoutResId) {
        mContext = context;
        mParent = parent;
        mLayoutResId = layoutResId;
    }

    /**
     * Background of the following messages: a colour or a drawable resource.
     */
    public SnackUtil setBackgroundResId(int resId) {
        mBackgroundResId = resId;
        return this;
    }

    public SnackUtil errorBackground() {
        return setBackgroundResId(R.color.bg_color_snack_error);
    }

    public SnackUtil successBackground() {
        return setBackgroundResId(R.color.bg_color_snack_success);
    }

    public void show(int stringResId) {
        show(mContext.getString(stringResId));
    }

    /**
     * A request that timed out says so; any other failure reads as a connection error.
     */
    public void show(VolleyError error) {
        // A null error reads as a connection error.
        Throwable cause = error == null ? null : error.getCause();
        // SocketTimeoutException is an InterruptedIOException, so socket timeouts wrapped as the
        // cause also count as time-outs.
        if (error instanceof TimeoutError || cause instanceof TimeoutError
                || cause instanceof InterruptedIOException) {
            show(R.string.text_net_connect_time_out);
        } else {
            show(R.string.text_net_connect_error);
        }
    }

    /**
     * Shows the text, replacing a message still shown; an empty text shows nothing.
     */
    public void show(String text) {
        // A null or empty text, or no container, shows nothing and starts no timer.
        if (TextUtils.isEmpty(text) || mParent == null) {
            return;
        }
        ensureView();
        mTextView.setText(text);
        // The background is set on every show, so setBackgroundResId takes effect from the next
        // message.
        mSnackView.setBackgroundResource(mBackgroundResId);
        mSnackView.setVisibility(View.VISIBLE);
        // The container is made visible here; dismiss never hides it again.
        mParent.setVisibility(View.VISIBLE);
        // The pending hide is dropped, so a new message gets the full DURATION_MILLIS counted from
        // now.
        mHandler.removeCallbacks(mHideRunnable);
        mHandler.postDelayed(mHideRunnable, DURATION_MILLIS);
    }


    /**
     * Hides the message now.
     */
    public void dismiss() {
        // Safe before any show. The bar stays in its container, only GONE.
        mHandler.removeCallbacks(mHideRunnable);
        if (mSnackView != null) {
            mSnackView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the message and takes the bar out of its container; used when the page goes away.
     */
    void destroy() {
        dismiss();
        if (mSnackView != null && mSnackView.getParent() == mParent) {
            mParent.removeView(mSnackView);
        }
        // After destroy, a later show inflates a fresh bar.
        mSnackView = null;
        mTextView = null;
    }

    private void ensureView() {
        // The bar is reused while it is still in this container; one removed from it is inflated
        // anew.
        if (mSnackView != null && mSnackView.getParent() == mParent) {
            return;
        }
        // Not attached here; it is added below with the params chosen for the container.
        mSnackView = LayoutInflater.from(mContext).inflate(mLayoutResId, mParent, false);
        mTextView = findTextView(mSnackView);
        if (mTextView == null) {
            // Fallback text: white and centred, with 10dp padding (30 px at density 3).
            mTextView = new TextView(mContext);
            mTextView.setGravity(Gravity.CENTER);
            mTextView.setTextColor(0xFFFFFFFF);
            int padding = (int) (mContext.getResources().getDisplayMetrics().density * 10);
            mTextView.setPadding(padding, padding, padding, padding);
            if (mSnackView instanceof ViewGroup) {
                ((ViewGroup) mSnackView).addView(mTextView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                // A root that is neither a TextView nor a group is dropped, and the text view
                // becomes the bar.
                mSnackView = mTextView;
            }
        }
        ViewGroup.LayoutParams params = mSnackView.getLayoutParams();
        // In a FrameLayout the bar always spans the width at the top, whatever its layout says;
        // other containers use the inflated params.
        if (mParent instanceof FrameLayout) {
            FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
            mParent.addView(mSnackView, frameParams);
        } else if (params != null) {
            mParent.addView(mSnackView, params);
        } else {
            mParent.addView(mSnackView);
        }
    }

    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
