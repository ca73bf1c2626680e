/*
 * Robolectric tests that build the app's widgets in code, give them fixed sizes and drive them
 * with made-up touch events. Every test sizes its widget with layout(), which measures to an exact
 * width and height and places the view at the origin. Fingers are simulated with touch(), which
 * dispatches one MotionEvent stamped with the current uptime; drag() and scroll() build gestures
 * out of it. Listener callbacks write into local lists or one-element arrays, and the assertions
 * compare what those collected against the expected sequence.
 */
package com.dorrorel.gcp.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorrorel.gcp.Phone;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.game.view.FieldSelector;
import com.dorrorel.gcp.widget.pulltorefresh.GridViewWithHeaderAndFooter;
import com.dorrorel.gcp.widget.recyclerview.LoadMoreAdapter;
import com.dorrorel.gcp.widget.recyclerview.LoadMoreRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's own widgets doing what the pages rely on: the letter index picks the touched letter,
 * the state view shows one view per state, the price bar reports its range, the sectioned
 * list pins and pushes up its section headers, and the load-more list asks for one page at a time.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {

    /**
     * Robolectric's application context, used to build every widget, child and row in these tests.
     */
    private final Context mContext = RuntimeEnvironment.getApplication();

    @Test
    public void letterIndexReportsTheLetterUnderTheFingerAndTheLift() {
        LetterCataView view = new LetterCataView(mContext);
        view.setCataLetter(Arrays.asList("A", "B", "C", "D", "E"), 500, -1, -1);
        // Forty by 500 px for five letters; the expected results below fit 100 px per letter, so y
        // 250 falls on index 2 and y 499 on index 4.
        layout(view, 40, 500);
        final List<String> picked = new ArrayList<>();
        // A one-element array, because the anonymous listener can only capture effectively final
        // locals.
        final boolean[] ended = {false};
        view.setLetterListener(new LetterCataView.LetterListener() {
            @Override
            public void onLetterSelected(int position, String letter) {
                picked.add(position + letter);
            }

            @Override
            public void onTouchEnd() {
                ended[0] = true;
            }
        });

        // above the letters counts as the first, the middle is the middle letter, below as the last
        touch(view, MotionEvent.ACTION_DOWN, 20, 0);
        touch(view, MotionEvent.ACTION_MOVE, 20, 250);
        // Still inside the same letter as y 250, so a second "2C" must not be reported; the
        // expected list holds each letter once.
        touch(view, MotionEvent.ACTION_MOVE, 20, 252);
        touch(view, MotionEvent.ACTION_MOVE, 20, 499);
        touch(view, MotionEvent.ACTION_UP, 20, 499);

        // The DOWN at y 0 gives "0A", the two moves in the middle give one "2C" and the move to
        // the bottom edge gives "4E".
        assertEquals(Arrays.asList("0A", "2C", "4E"), picked);
        assertTrue(ended[0]);
    }

    @Test
    public void stateViewShowsOnlyTheViewOfItsState() {
        MultiStateView view = new MultiStateView(mContext);
        // Only this first child carries a tag; the three untagged children are added after it in
        // content, loading, error order.
        TextView empty = child(view, "empty");
        TextView content = child(view, null);
        TextView loading = child(view, null);
        TextView error = child(view, null);

        view.setState(MultiStateView.VIEW_STATE_LOADING, false);
        // In the loading state only the third child added is visible.
        assertEquals(Arrays.asList(View.GONE, View.GONE, View.VISIBLE, View.GONE),
                visibilities(empty, content, loading, error));

        // the tagged child holds its state wherever it is; the others go by their order
        view.setState(MultiStateView.VIEW_STATE_EMPTY);
        assertEquals(Arrays.asList(View.VISIBLE, View.GONE, View.GONE, View.GONE),
                visibilities(empty, content, loading, error));

        view.setState(MultiStateView.VIEW_STATE_ERROR);
        assertEquals(Arrays.asList(View.GONE, View.GONE, View.GONE, View.VISIBLE),
                visibilities(empty, content, loading, error));
        // getState returns the state last set.
        assertEquals(MultiStateView.VIEW_STATE_ERROR, view.getState());
    }

    @Test
    public void priceBarReportsItsRangeAndKeepsTheLeftCursorLeftOfTheRight() {
        // Callback indexes point into this resource array, so the expected values are read from it
        // rather than written out.
        String[] labels = mContext.getResources().getStringArray(R.array.texts_car_condition_price_number);
        ConditionDoubleSeekView view = new ConditionDoubleSeekView(mContext);
        int width = 400;
        // A 400 px wide bar, so x 0 and x 400 are its two ends and x 200 its middle.
        layout(view, width, 60);
        final List<String> ups = new ArrayList<>();
        final String[] range = {null};
        view.setOnCursorChangeListener(new ConditionDoubleSeekView.OnCursorChangeListener() {
            @Override
            public void onLeftCursorChanged(int leftIndex, String leftValue) {
            }

            @Override
            public void onRightCursorChanged(int rightIndex, String rightValue) {
            }

            @Override
            public void onLeftCursorUp(int leftIndex, String leftValue) {
                ups.add("left " + leftIndex + " " + leftValue);
            }

            @Override
            public void onRightCursorUp(int rightIndex, String rightValue) {
                ups.add("right " + rightIndex + " " + rightValue);
            }

            @Override
            public void onCursorChanged(int leftIndex, String leftValue, int rightIndex, String rightValue) {
                range[0] = leftValue + "-" + rightValue;
            }
        });
        // Index of the middle stop: with 9 labels it is (9 - 1) / 2 = 4, with 10 labels it is 4 as
        // well.
        int middle = (labels.length - 1) / 2;

        // the right cursor dragged from the far end to the middle stop
        drag(view, width, width / 2f);
        // The left cursor has not moved, so the range starts at the first label.
        assertEquals(labels[0] + "-" + labels[middle], range[0]);
        // Only one lift is recorded, from the right cursor, at the stop it was dropped on.
        assertEquals(Arrays.asList("right " + middle + " " + labels[middle]), ups);

        // the left cursor dragged all the way right stops one stop short of the right cursor
        drag(view, 0, width);
        // The left cursor is dragged from x 0 to x 400 but is expected to stop at middle - 1, just
        // left of the right cursor at middle.
        assertEquals(labels[middle - 1] + "-" + labels[middle], range[0]);
        // Index 1 is the second lift, the left cursor's, following the right cursor's lift from
        // the first drag.
        assertEquals("left " + (middle - 1) + " " + labels[middle - 1], ups.get(1));
    }

    @Test
    public void sectionedListPushesThePinnedHeaderUpOnTheLastRowOfASection() {
        // two sections of two rows: rows 0-1 and 2-3
        final List<String> headers = new ArrayList<>();
        AmazingAdapter adapter = new AmazingAdapter() {
            @Override
            protected void onNextPageRequested(int page) {
            }

            @Override
            protected void bindSectionHeader(View view, int position, boolean displaySectionHeader) {
                if (displaySectionHeader) {
                    headers.add("row " + position);
                }
            }

            @Override
            public View getAmazingView(int position, View convertView, ViewGroup parent) {
                return new TextView(mContext);
            }

            @Override
            public void configurePinnedHeader(View header, int position, int alpha) {
            }

            @Override
            public int getPositionForSection(int section) {
                // Section 0 starts at row 0 and section 1 at row 2; any later section has no row,
                // which is returned as -1.
                return section < 2 ? section * 2 : -1;
            }

            @Override
            public int getSectionForPosition(int position) {
                // Rows 0-1 map to section 0 and rows 2-3 to section 1.
                return position / 2;
            }

            @Override
            public Object[] getSections() {
                return new String[]{"A", "B"};
            }

            @Override
            public int getCount() {
                return 4;
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }
        };

        // Row 1 is the last row of section 0, so its header is pushed up by section 1's; row 3
        // ends the last section, and as section 2 starts at -1 nothing pushes it.
        assertEquals(Arrays.asList(AmazingAdapter.PINNED_HEADER_VISIBLE, AmazingAdapter.PINNED_HEADER_PUSHED_UP,
                        AmazingAdapter.PINNED_HEADER_VISIBLE, AmazingAdapter.PINNED_HEADER_VISIBLE),
                Arrays.asList(adapter.getPinnedHeaderState(0), adapter.getPinnedHeaderState(1),
                        adapter.getPinnedHeaderState(2), adapter.getPinnedHeaderState(3)));
        for (int i = 0; i < 4; i++) {
            // getView is called with no convertView and no parent; only the headers it binds as
            // shown are recorded.
            adapter.getView(i, null, null);
        }
        // A header is shown only on the first row of each section, rows 0 and 2.
        assertEquals(Arrays.asList("row 0", "row 2"), headers);
    }

    @Test
    public void fieldPagerSnapsWithoutPagesAndLaysItsPagesOutInsideItself() {
        FieldSelector pager = new FieldSelector(mContext);
        // Called while the pager has no children; the test fails if this throws.
        pager.moveToDest(0); // a drag released before the scene pages are added
        TextView page = child(pager, null);
        pager.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        // The pager sits at (30, 50) in its parent, but its page must come out at (0, 0) in the
        // pager's own coordinates, filling its 300 x 200.
        pager.layout(30, 50, 330, 250); // placed under a title, as in IndexActivity
        assertEquals(Arrays.asList(0, 0, 300, 200),
                Arrays.asList(page.getLeft(), page.getTop(), page.getRight(), page.getBottom()));
    }

    @Test
    public void gridKeepsItsRowsApartWhenItsFooterShrinksAtTheFoot() {
        // two columns, three pictures 100 px tall, under them a footer 300 px tall
        GridViewWithHeaderAndFooter grid = new GridViewWithHeaderAndFooter(mContext);
        grid.setNumColumns(2);
        View footer = new View(mContext);
        footer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        grid.addFooterView(footer);
        ArrayAdapter<String> pictures = new ArrayAdapter<String>(mContext, 0, Arrays.asList("a", "b", "c")) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View item = convertView != null ? convertView : new View(mContext);
                item.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return item;
            }
        };
        grid.setAdapter(pictures);
        // Two rows of 100 px plus the 300 px footer make 500 px of content in a 250 px tall grid.
        layout(grid, 200, 250);

        // scrolled to the foot, where the footer shrinks to 40 px as the list is refreshed: the rows
        // come back above it, each as tall as its pictures
        for (int step = 0; step < 15; step++) {
            // Fifteen steps of 20 px ask for 300 px, which covers the 250 px the grid can scroll,
            // so it ends at the foot.
            grid.scrollListBy(20);
        }
        footer.getLayoutParams().height = 40;
        footer.requestLayout();
        // Footer shrunk to 40 px: 200 + 40 = 240 px now fits in 250, so after relayout the grid
        // must be back at its top.
        pictures.notifyDataSetChanged();
        layout(grid, 200, 250);
        assertEquals(0, grid.getFirstVisiblePosition());
        // Child 0 is picture "a" in row 0; child 2 is picture "c", which starts row 1 exactly 100
        // px lower.
        assertEquals(Arrays.asList(0, 100),
                Arrays.asList(grid.getChildAt(0).getTop(), grid.getChildAt(2).getTop()));
    }

    @Test
    public void loadMoreListAsksForTheNextPageOnceWhileItLoads() {
        // ten rows 100 px tall under the load-more row, in a list 300 px tall; the next page's
        // answer has not come yet
        LoadMoreRecyclerView list = new LoadMoreRecyclerView(mContext);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        LoadMoreAdapter<RecyclerView.ViewHolder, RecyclerView.ViewHolder, String> adapter =
                new LoadMoreAdapter<RecyclerView.ViewHolder, RecyclerView.ViewHolder, String>() {
                    @Override
                    protected RecyclerView.ViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
                        return row();
                    }

                    @Override
                    protected RecyclerView.ViewHolder onCreateLoadMoreHolder(ViewGroup parent) {
                        return row();
                    }

                    @Override
                    protected void onBindLoadMoreHolder(RecyclerView.ViewHolder holder, int loadingState) {
                    }

                    @Override
                    protected void onBindMyViewHolder(RecyclerView.ViewHolder holder, int newPosition) {
                    }

                    @Override
                    protected int getMyItemType(int position) {
                        return 0;
                    }
                };
        // Ten items of 100 px, far more than the 300 px viewport holds.
        adapter.setList(new ArrayList<>(Arrays.asList("0", "1", "2", "3", "4", "5", "6", "7", "8", "9")));
        list.setAdapter(adapter);
        final int[] loads = {0};
        list.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loads[0]++;
            }
        });
        FrameLayout screen = new FrameLayout(mContext);
        screen.addView(list);
        // The list is laid out inside a FrameLayout, the parent it fills at 360 x 300.
        layout(screen, 360, 300);

        // scrolled to the foot the next page is asked for; scrolled back and to the foot again
        // before it comes, it is not asked for twice
        for (int i = 0; i < 3; i++) {
            // Three upward drags of 280 px, 840 px in all, bring the list to its foot and trigger
            // one load.
            scroll(list, 280);
        }
        assertEquals(1, loads[0]);
        scroll(list, -200);
        // Back down 200 px and up again to the foot; no second load is asked for, since
        // stopLoadMore has not been called.
        scroll(list, 200);
        assertEquals(1, loads[0]);

        // once the page has come, the next foot asks for the page after it
        adapter.addList(Arrays.asList("10", "11"));
        // New rows are added first, then loading is ended, so the next foot is further down.
        list.stopLoadMore();
        scroll(list, 280);
        assertEquals(2, loads[0]);
    }

    private static void drag(View view, float fromX, float toX) {
        // All drags run along y 10, inside the 60 px bar.
        touch(view, MotionEvent.ACTION_DOWN, fromX, 10);
        for (int step = 1; step <= 10; step++) {
            // Ten equal steps; from 400 to 200 they land on 380, 360 and so on down to 200.
            touch(view, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * step / 10f, 10);
        }
        touch(view, MotionEvent.ACTION_UP, toX, 10);
    }

    /** A finger drawn up the view by dy px (down it for a negative dy), held still, then lifted. */
    private static void scroll(View view, int dy) {
        // Starting near the bottom of the 300 px list for an upward drag, near the top for a
        // downward one, keeps a 280 px move inside the list: 290 to 10, or 10 to 210 for dy -200.
        int from = dy > 0 ? 290 : 10;
        touch(view, MotionEvent.ACTION_DOWN, 10, from);
        for (int step = 1; step <= 10; step++) {
            Phone.run(16);
            touch(view, MotionEvent.ACTION_MOVE, 10, from - dy * step / 10f);
        }
        // The wait before the last move and lift is the "held still" part of the gesture.
        Phone.run(500);
        touch(view, MotionEvent.ACTION_MOVE, 10, from - dy);
        touch(view, MotionEvent.ACTION_UP, 10, from - dy);
        Phone.run(16);
    }

    private RecyclerView.ViewHolder row() {
        View row = new View(mContext);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    /**
     * The tag may be null; it is stored on the child as given.
     */
    private TextView child(ViewGroup parent, String tag) {
        TextView child = new TextView(mContext);
        child.setTag(tag);
        parent.addView(child);
        return child;
    }

    private static List<Integer> visibilities(View... views) {
        List<Integer> out = new ArrayList<>();
        for (View view : views) {
            out.add(view.getVisibility());
        }
        return out;
    }

    private static void layout(View view, int width, int height) {
        // EXACTLY specs force the given size whatever the view would choose for itself.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        // Placed at the origin, so local touch coordinates equal the x and y passed to touch().
        view.layout(0, 0, width, height);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant; meta state 0 means no modifier keys.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to MotionEvent's pool and must not be used after this.
        event.recycle();
    }
}
