package com.dorrorel.gcp.game.utils;

import android.content.Context;
import android.view.View;

/**
 * Shared state and helpers of the mini-games: the field being played, the flag that closes the chapter chooser when a
 * game goes on to the next field, level-progress comparison of scene ids ("scene001"...), sizes, and the debugging
 * switches (all off).
 */
public class GameUtils {
    /** Bombs (hints) are free and unlimited. */
    public static final boolean BOMB_DEBUG = false;
    /** Every chapter is open regardless of progress. */
    public static final boolean CHOOSE_DEBUG = false;
    /** The answer's characters are highlighted among the candidates. */
    public static final boolean HIGHLIGHT_DEBUG = false;
    /** The lottery turntable logs its angles. */
    public static final boolean TURNTABLE_DEBUG = false;

    /** The field (scene) being played. */
    public static int currFieldId = 0;
    /** Set by a game that goes on to the next field, so the chooser under it closes too. */
    public static boolean bFromGame2Inext = false;

    /**
     * No instances; this class holds only static state and helpers.
     */
    private GameUtils() {
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel. 10dp at density 1.5 gives 15.5, cast to 15; 11dp
        // gives 17.0, cast to 17.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Height of the status bar in pixels (0 when the system does not say).
     */
    public static float getStateBarHeight(Context context) {
        // getIdentifier returns 0 when no such resource exists, hence the check.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Measures the view at its wanted size, so getMeasuredWidth/Height can be read before it is laid out.
     */
    public static void measureView(View view) {
        // UNSPECIFIED ignores the size 0, so the view measures with no bound from a parent.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
    }

    /**
     * Same as {@link #measureView(View)}.
     */
    public static void measureV(View view) {
        measureView(view);
    }

    /**
     * Whether passing the scene moves progress on: its number is above the last passed one.
     */
    public static boolean isGrow(String hasPassed, String sceneId) {
        // Only the numbers are compared: "scene010" against "scene009" is 10 > 9, so true. A null
        // hasPassed, or one without a number, counts as 0.
        return number(sceneId) > number(hasPassed);
    }

    /**
     * Whether the scene is open: at most one past the last passed one.
     */
    public static boolean compareId(String hasPassed, String sceneId) {
        // With hasPassed "scene003", scene004 is open (4 <= 4) and scene005 is not. With nothing
        // passed, only numbers up to 1 are open.
        return number(sceneId) <= number(hasPassed) + 1;
    }

    /**
     * "File:line" of the code that calls this, for log lines.
     */
    public static String getCurrentLineInfo() {
        // trace[0] is this method and trace[1] its caller. The stack trace may come back short,
        // hence the length check.
        StackTraceElement[] trace = new Throwable().getStackTrace();
        if (trace.length < 2) {
            return "";
        }
        return trace[1].getFileName() + ":" + trace[1].getLineNumber();
    }

    /**
     * The number a scene id ends with ("scene012" gives 12); 0 without one.
     */
    private static int number(String sceneId) {
        if (sceneId == null) {
            return 0;
        }
        int start = sceneId.length();
        // Walks back over trailing digits only: "s1e12" gives 12, and earlier digits are ignored.
        while (start > 0 && Character.isDigit(sceneId.charAt(start - 1))) {
            start--;
        }
        if (start == sceneId.length()) {
            return 0;
        }
        try {
            // More digits than an int holds (e.g. "scene99999999999") overflow parseInt and fall
            // back to 0.
            return Integer.parseInt(sceneId.substring(start));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
