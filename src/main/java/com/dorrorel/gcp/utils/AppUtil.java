package com.dorrorel.gcp.utils;

import android.content.Context;
import android.view.View;

import com.dorrorel.gcp.AppUtils;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.exception.NetResultException;
import com.dorrorel.gcp.ui.base.adapter.SectionHeader;
import com.dorrorel.gcp.ui.base.adapter.SectionPosition;
import com.tonicartos.superslim.GridSLM;
import com.tonicartos.superslim.LinearSLM;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.functions.Consumer;

public class AppUtil {

    /**
     * SuperSLIM header display: inline (0x01) and sticky (0x10).
     */
    private static final int HEADER_INLINE_STICKY = 17;

    /**
     * Minimum time between two clicks that {@link #clicks} passes on.
     */
    private static final long CLICK_INTERVAL = 500L;

    /**
     * The text a failed request shows: the server's own message for a result it refused (and for
     * the presenters' own "empty list" IOExceptions), the time-out text for a time-out, the
     * network error text for any other failure.
     */
    public static String convertMessage(Throwable e) {
        Context context = AppUtils.getContext();
        // A time-out is checked first, so its own message is never shown.
        if (e instanceof SocketTimeoutException) {
            return context.getString(R.string.text_net_connect_time_out);
        }
        String message = e == null ? null : e.getMessage();
        // Only the exact IOException class keeps its message. A subclass such as
        // UnknownHostException gets the network error text.
        boolean ownMessage = e instanceof NetResultException
                || (e != null && e.getClass() == IOException.class);
        // An empty own message, and a null throwable, also fall back to the network error text.
        if (ownMessage && !TextUtil.isEmpty(message)) {
            return message;
        }
        return context.getString(R.string.text_net_connect_error);
    }

    /**
     * Flattens section headers into the rows of a SuperSLIM list: each header row is followed by
     * its children, and header and children all get the header's adapter position as section
     * position. A null entry stays a row of its own (a title row), and a header whose isHeader()
     * is false adds only its children.
     */
    public static List<SectionPosition> build(List<? extends SectionHeader> headers) {
        // A null list gives no rows.
        if (headers == null) {
            return new ArrayList<>();
        }
        List<SectionPosition> items = new ArrayList<>();
        for (SectionHeader header : headers) {
            if (header == null) {
                items.add(null);
                continue;
            }
            // Headers A with 2 children and B with 1 give rows A, a1, a2, B, b1, with section
            // positions 0 and 3. A null row counts toward positions. A header whose isHeader() is
            // false takes the position of its first child.
            int sectionPosition = items.size();
            header.setSectionPosition(sectionPosition);
            if (header.isHeader()) {
                items.add(header);
            }
            List children = header.getChildren();
            if (children != null) {
                for (Object child : children) {
                    // Children that are not SectionPosition are skipped.
                    if (child instanceof SectionPosition) {
                        ((SectionPosition) child).setSectionPosition(sectionPosition);
                        items.add((SectionPosition) child);
                    }
                }
            }
        }
        return items;
    }

    /**
     * Lays a row out in a linear SuperSLIM section that starts at sectionPosition; header rows
     * stick to the top while their section scrolls.
     */
    public static void setParams(View itemView, int sectionPosition, boolean isHeader) {
        // The row's existing params are converted, so its width and height carry over.
        GridSLM.LayoutParams lp = GridSLM.LayoutParams.from(itemView.getLayoutParams());
        if (isHeader) {
            lp.headerDisplay = HEADER_INLINE_STICKY;
        }
        lp.setSlm(LinearSLM.ID);
        lp.setFirstPosition(sectionPosition);
        itemView.setLayoutParams(lp);
    }

    /**
     * Passes clicks on the view to the consumer, dropping a click that follows the previous one
     * within half a second. An exception from the consumer is not thrown into the click handler.
     */
    public static void clicks(View view, final Consumer<Object> consumer) {
        if (view == null || consumer == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            private long mLastClick;

            @Override
            public void onClick(View v) {
                long now = android.os.SystemClock.elapsedRealtime();
                // 0 means there has been no click yet. With clicks at 1000, 1400 and 1600 ms, the
                // second is dropped and the third passes, because the interval counts from the
                // last click passed on. elapsedRealtime is not affected by changes to the wall
                // clock.
                if (mLastClick != 0 && now - mLastClick < CLICK_INTERVAL) {
                    return;
                }
                mLastClick = now;
                try {
                    consumer.accept(v);
                } catch (Exception e) {
                    // A failing consumer is logged and swallowed, so later clicks still work.
                    Logger.d("AppUtil", "click handler failed: " + e);
                }
            }
        });
    }

    /**
     * Reports an ad click to its statistics URL (a GET whose answer is not read).
     */
    public static void statistics(String url) {
        // A null or empty url sends nothing.
        if (TextUtil.isEmpty(url)) {
            return;
        }
        ExposeUtil.INSTANCE.exposeUrls(Collections.singletonList(url));
    }
}
