package com.dorrorel.gcp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.dorrorel.gcp.AppUtils;

public class UiUtils {

    public static void toast(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // The application context keeps the toast from holding a closed screen.
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void toast(Context context, int resId) {
        if (context == null) {
            return;
        }
        toast(context, context.getString(resId));
    }

    public static int getScreenWidth(Context context) {
        // A null context falls back to the system resources' metrics.
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /**
     * The full height of the display, system bars included.
     */
    public static int getRealScreenHeight(Activity activity) {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return getScreenHeight(activity);
        }
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        // getRealSize includes the status and navigation bars, unlike getScreenHeight.
        display.getRealSize(size);
        return size.y;
    }

    /**
     * The system's status bar height in pixels, 0 when the platform does not define one.
     */
    public static float getStateBarHeight(Context context) {
        Resources res = context == null ? Resources.getSystem() : context.getResources();
        // Looked up by name because the platform does not publish this dimension to apps.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0f;
    }

    public static int dip2px(Context context, float dp) {
        float density = metrics(context).density;
        // Adding 0.5 rounds to the nearest pixel instead of truncating. At density 1.5, 3 dp gives
        // 4.5 + 0.5 = 5 px.
        return (int) (dp * density + 0.5f);
    }

    public static boolean isLand(Configuration configuration) {
        return configuration != null && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getColor(int colorRes) {
        return getColor(AppUtils.getContext(), colorRes);
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static void hideSoftInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Measures a view that has not been laid out yet, so getMeasuredWidth/Height can be read.
     */
    public static void measureView(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // With a parent spec of 0 (unspecified), a fixed width is measured exactly; match or wrap
        // content lets the view take the width it wants.
        int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
        // match_parent and wrap_content are negative values, so only a fixed positive height
        // limits the measurement.
        int heightSpec = params.height > 0
                ? View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
    }

    public static void toggleFullScreen(Activity activity, boolean fullScreen) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * The text wrapped in a font tag of that colour, for Html.fromHtml.
     */
    public static String addColorToTextByHtml(String text, int color) {
        // The alpha byte is dropped because font colours take six hex digits: 0xFFFF0000 gives
        // "#FF0000". The text is HTML-escaped, so "<" in it stays text.
        return "<font color=\"" + String.format("#%06X", 0xFFFFFF & color) + "\">"
                + TextUtils.htmlEncode(text == null ? "" : text) + "</font>";
    }

    /**
     * Colours the characters from start (inclusive) to end (exclusive); a range past the text is
     * cut to its length.
     */
    public static SpannableString addColorToText(SpannableString text, int color, int start, int end) {
        int length = text.length();
        // For example, with length 5, (3, 10) colours 3..5, and (7, 9) colours nothing.
        int from = Math.max(0, Math.min(start, length));
        int to = Math.max(from, Math.min(end, length));
        if (to > from) {
            text.setSpan(new ForegroundColorSpan(color), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    /**
     * Puts the drawable on the last character of the text, which the caller reserves for it (the
     * forum list appends an ideographic space to each title); spans already on that character are
     * replaced, so one text never shows two icons.
     */
    public static SpannableString addDrawableStartToText(SpannableString text, Context context, int drawableRes) {
        int length = text.length();
        if (length == 0 || context == null) {
            return text;
        }
        // Only spans on the last character are removed; other spans in the text stay.
        for (ImageSpan old : text.getSpans(length - 1, length, ImageSpan.class)) {
            text.removeSpan(old);
        }
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable != null) {
            // Bounds must be set, or the ImageSpan draws an empty box.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            text.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), length - 1, length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    /**
     * A fine amount in yuan; an empty amount reads 0.
     */
    public static String setMoney(String amount) {
        // A non-empty amount is only trimmed, not reformatted.
        return (TextUtil.isEmpty(amount) ? "0" : amount.trim()) + "元";
    }

    /**
     * A mobile number with the middle four digits hidden, e.g. 138****5678. Numbers shorter than
     * eight characters are returned as they are.
     */
    public static String getShowPhone(String phone) {
        if (TextUtil.isEmpty(phone)) {
            return "";
        }
        String trimmed = phone.trim();
        // Shorter texts are not masked: there are not enough digits to hide four.
        if (trimmed.length() < 8) {
            return trimmed;
        }
        // Characters 3 to 6 are hidden: "13812345678" gives "138****5678", and an 8-character text
        // such as "12345678" gives "123****8".
        return trimmed.substring(0, 3) + "****" + trimmed.substring(7);
    }

    private static DisplayMetrics metrics(Context context) {
        return context == null ? Resources.getSystem().getDisplayMetrics()
                : context.getResources().getDisplayMetrics();
    }
}
