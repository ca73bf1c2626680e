/*
 * Stand-in: butterknife.internal.Utils as the checked-in *_ViewBinding classes call it. The served ButterKnife 8.8.1
 * lacks arrayFilteringNull, which four bindings call; this class holds the members they use and shadows the jar's
 * (castParam as in the jar, for RetrofitActivity_ViewBinding's click handlers).
 */
package butterknife.internal;

import android.view.View;

import java.util.Arrays;

/**
 * Only these members are here. The jar's Utils also has listOf, arrayOf and
 * findOptionalViewAsType, which this class lacks.
 */
public final class Utils {
    private Utils() {
    }

    /** The views that were found, in order: nulls dropped. */
    @SafeVarargs
    public static <T> T[] arrayFilteringNull(T... views) {
        int count = 0;
        for (T view : views) {
            if (view != null) {
                views[count++] = view;
            }
        }
        return count == views.length ? views : Arrays.copyOf(views, count);
    }

    public static View findRequiredView(View source, int id, String who) {
        View view = source.findViewById(id);
        if (view != null) {
            return view;
        }
        String name = getResourceEntryName(source, id);
        throw new IllegalStateException("Required view '" + name + "' with ID " + id + " for " + who
                + " was not found. If this view is optional add '@Nullable' (fields) or '@Optional' (methods) annotation.");
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return castView(findRequiredView(source, id, who), id, who, cls);
    }

    public static <T> T castView(View view, int id, String who, Class<T> cls) {
        try {
            return cls.cast(view);
        } catch (ClassCastException e) {
            String name = getResourceEntryName(view, id);
            throw new IllegalStateException("View '" + name + "' with ID " + id + " for " + who + " was of the wrong type. "
                    + "See cause for more info.", e);
        }
    }

    /** A listener's argument handed on to the bound method, checked to be of the method's type. */
    public static <T> T castParam(Object value, String from, int fromPos, String to, int toPos, Class<T> cls) {
        try {
            return cls.cast(value);
        } catch (ClassCastException e) {
            throw new IllegalStateException("Parameter #" + (fromPos + 1) + " of method '" + from
                    + "' was of the wrong type for parameter #" + (toPos + 1) + " of method '" + to
                    + "'. See cause for more info.", e);
        }
    }

    private static String getResourceEntryName(View view, int id) {
        if (view.isInEditMode()) {
            return "<unavailable while editing>";
        }
        return view.getContext().getResources().getResourceEntryName(id);
    }
}
