/*
 * A GridView backed by a DragGridAdapter whose items can be copied into a separate strip, layout2,
 * either by a tap or by a long-press drag. A tap, when the static ISCONDITION flag is set,
 * snapshots the cell, adds a removable chip showing that snapshot to the strip and hides the cell.
 * A long press instead floats the snapshot in a PopupWindow that follows the finger; on release,
 * the drop height decides whether the snapshot becomes a chip or the cell is shown again. Clicking
 * a chip slides the later chips left, removes it, restores its cell and reports the strip's new
 * child count to the registered listener. setLayout2 must be called before a tap is handled, and
 * the strip's parent must be a HorizontalScrollView.
 */
package com.dorrorel.gcp.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.ui.GCP_GetCarByCondition;

public class DragGridView extends GridView {
    private LinearLayout layout2;
    /**
     * Told the strip's child count each time a chip is removed; it may be null.
     */
    private Layout2ChildCountsEvent layout2ChildCountEvent;

    public interface Layout2ChildCountsEvent{
        public void Layout2ChildCountsChange(int m);
    }
    public void setLayout2ChildCountsChange(Layout2ChildCountsEvent event){
        layout2ChildCountEvent=event;
    }

    /**
     * Every constructor installs the tap handler, so each instance reacts to item clicks without
     * further setup.
     */
    public DragGridView(Context context) {
        super(context);
        setOnItemClickListener();
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemClickListener();
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnItemClickListener();
    }

    /**
     * The strip that receives chips; scrollToEnd casts its parent to HorizontalScrollView.
     */
    public void setLayout2(LinearLayout layout2) {
        this.layout2 = layout2;
    }

    /**
     * Holds the floating snapshot during a drag; a non-null, showing popup means a drag is in
     * progress.
     */
    private PopupWindow popupWindow;
    /**
     * Half the pressed cell's width and height, measured at the long press; they center the
     * snapshot under the finger and set the drop threshold.
     */
    private int halfItemWidth;
    private int halfItemHeight;
    /**
     * Adapter position of the item last long-pressed, read again when the popup is dismissed.
     */
    int dragPosition = -1;
    /**
     * The image shown in the popup, set in startDrag; a non-null value makes onTouchEvent treat
     * touches as drag input.
     */
    private ImageView dragView = null;
    /**
     * Top-left corner where the popup was last placed, recomputed in startDrag and onDrag.
     */
    private int iDraging_x, iDraging_y;
    private Rect itemLongClickRect = new Rect();
    private Rect selfRect = new Rect();
    // 1: dropped above the grid (item is added to layout2), 2: dropped back onto the grid
    private int iOpostion = -1;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Each ACTION_DOWN reinstalls the long-press listener around this down event, so its raw
        // coordinates become the popup's starting point.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            setOnItemLongClickListener(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While a snapshot exists, moves reposition the popup and are consumed; any other action
        // ends the drag.
        if (dragView != null) {
            if (MotionEvent.ACTION_MOVE == ev.getAction()) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    int x = (int) ev.getRawX();
                    int y = (int) ev.getRawY();
                    onDrag(x, y);
                    return true;
                }
            } else {
                if (popupWindow != null && popupWindow.isShowing()) {
                    getGlobalVisibleRect(selfRect);
                    // The drop counts as above the grid only when the popup's top is more than one
                    // full item height above the grid's visible top. For example, with top 800 and
                    // half height 50 the limit is 700, so a popup at 650 sets 1 and one at 720
                    // sets 2.
                    if (iDraging_y < selfRect.top - halfItemHeight * 2) {
                        iOpostion = 1;
                        // iOpostion must be set before dismiss, because the dismiss listener from
                        // startDrag branches on it.
                        popupWindow.dismiss();
                    } else {
                        iOpostion = 2;
                        popupWindow.dismiss();
                    }
                }
            }
        }
        return super.onTouchEvent(ev);
    }


    protected void setOnItemClickListener() {
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View itemView, final int position, long id) {
                DragGridAdapter adapter = (DragGridAdapter) getAdapter();
                // Taps act only on visible, non-empty cells, and only while ISCONDITION is true.
                if (adapter.isShowItem(String.valueOf(position))&&GCP_GetCarByCondition.ISCONDITION) {
                    // Destroying the old cache before enabling it forces a fresh snapshot of the
                    // cell as it looks now.
                    itemView.destroyDrawingCache();
                    itemView.setDrawingCacheEnabled(true);
                    Bitmap bmp_temp = Bitmap.createBitmap(itemView.getDrawingCache());
                    final Bitmap bmp = Bitmap.createBitmap(bmp_temp, 0, 0, bmp_temp.getWidth(), bmp_temp.getHeight());
                    // The temporary bitmap is recycled only when createBitmap returned a new
                    // object, since it may hand back its source unchanged.
                    if (bmp != bmp_temp)
                        bmp_temp.recycle();

                    final View view = LayoutInflater.from(getContext()).inflate(R.layout.car_selecte_condtion_is_get, null);
                    // The chip carries the adapter item, the text joined to the group flag, so
                    // code reading the strip can tell which condition it stands for.
                    view.setTag(getAdapter().getItem(position));
                    ImageView delet_flag = (ImageView) view.findViewById(R.id.car_select_condition_is_dele_image);
                    RelativeLayout.LayoutParams delet_flag_p = (RelativeLayout.LayoutParams) delet_flag.getLayoutParams();
                    // Places the delete badge 20-dimension units in from the snapshot's right
                    // edge; with a 200 px snapshot and a dimension of 30 px, the left margin is
                    // 170.
                    delet_flag_p.leftMargin = bmp.getWidth() - getContext().getResources().getDimensionPixelSize(R.dimen.common_size_20);
                    delet_flag.setLayoutParams(delet_flag_p);
                    // Both the badge and the image carry the grid position, which the click
                    // handler parses to restore the cell.
                    delet_flag.setTag(position);
                    ImageView imageView = (ImageView) view.findViewById(R.id.car_select_condition_is_get_image);
                    imageView.setImageBitmap(bmp);
                    imageView.setTag(position);
                    Log.e("draggridview", "" + ((RelativeLayout.LayoutParams) delet_flag.getLayoutParams()).rightMargin);

                    // Hiding the cell makes isShowItem false, so the same item cannot be tapped or
                    // dragged in again until its chip is removed.
                    hideDragItemView(position);
                    layout2.addView(view);
                    // Scrolling is queued so the new chip, added at the strip's end, comes into
                    // view.
                    final HorizontalScrollView sv = (HorizontalScrollView) layout2.getParent();
                    scrollToEnd(sv);
                    // A removal handler shared by the chip's image and its badge; it does nothing
                    // unless ISCONDITION is true.
                    View.OnClickListener listener = new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            if (GCP_GetCarByCondition.ISCONDITION) {
                                // The chip's width is taken as the distance each following chip
                                // must slide left.
                                int viewWidth = view.getWidth();
                                view.setVisibility(INVISIBLE);
                                int childPositionByClick = layout2.indexOfChild(view);
                                // The else belongs to this if. With chips [A, B, C], clicking B at
                                // index 1 animates C and removes B when C's slide ends; clicking C
                                // at index 2 fails the test, so C is removed at once.
                                if (childPositionByClick + 1 < layout2.getChildCount())
                                    for (int i = childPositionByClick + 1; i < layout2.getChildCount(); i++) {
                                        Animation go = getTransAnimation(0.0f, -viewWidth, 0.0f, 0f);
                                        View vw = layout2.getChildAt(i);
                                        vw.startAnimation(go);
                                        // All slides start in the same loop with the same 300 ms
                                        // duration, so only the last one needs a listener to mark
                                        // the end.
                                        if (i == layout2.getChildCount() - 1) {
                                            go.setAnimationListener(new Animation.AnimationListener() {
                                                @Override
                                                public void onAnimationStart(Animation animation) {

                                                }

                                                @Override
                                                public void onAnimationEnd(Animation animation) {
                                                    // The slide is not kept after it ends, so removing
                                                    // the chip now lets the relayout put the following
                                                    // chips where the animation left them.
                                                    layout2.removeView(view);
                                                    if (layout2ChildCountEvent != null)
                                                        layout2ChildCountEvent.Layout2ChildCountsChange(layout2.getChildCount());
                                                    // v is the image or the badge, and both were tagged
                                                    // with the grid position.
                                                    showDragItemView(Integer.parseInt(v.getTag().toString()));
                                                }

                                                @Override
                                                public void onAnimationRepeat(Animation animation) {

                                                }
                                            });
                                        }
                                    }
                                else {
                                    layout2.removeView(view);
                                    if (layout2ChildCountEvent != null)
                                        layout2ChildCountEvent.Layout2ChildCountsChange(layout2.getChildCount());
                                    showDragItemView(Integer.parseInt(v.getTag().toString()));
                                    if (layout2.getChildCount() <= 0)
                                        ;
                                }
                            }
                        }
                    };
                    imageView.setOnClickListener(listener);
                    delet_flag.setOnClickListener(listener);
                }
            }
        });
    }

    /**
     * Registers a long-press handler that holds on to the given down event. The return value comes
     * from running the parent's interception on that same event again.
     */
    public boolean setOnItemLongClickListener(final MotionEvent event) {
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           final int position, long id) {
                DragGridAdapter adapter = (DragGridAdapter) getAdapter();
                // Only visible, non-empty cells can be dragged; unlike a tap, this does not check
                // ISCONDITION.
                if (adapter.isShowItem(String.valueOf(position))) {
                    dragPosition = position;
                    if (popupWindow != null && popupWindow.isShowing()) {
                        return false;
                    }
                    // Raw screen coordinates of the captured down event, not of where the finger
                    // is when the long press fires.
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();
                    view.getGlobalVisibleRect(itemLongClickRect);
                    // Child indexes count from the first visible cell; position 14 with first
                    // visible 8 gives child 6.
                    ViewGroup itemView = (ViewGroup) getChildAt(position - getFirstVisiblePosition());
                    halfItemWidth = itemView.getWidth() / 2;
                    halfItemHeight = itemView.getHeight() / 2;
                    itemView.destroyDrawingCache();
                    itemView.setDrawingCacheEnabled(true);
                    Bitmap bmp_temp = Bitmap.createBitmap(itemView.getDrawingCache());
                    Bitmap bmp = Bitmap.createBitmap(bmp_temp, 0, 0, bmp_temp.getWidth(), bmp_temp.getHeight());
                    if (bmp != bmp_temp)
                        bmp_temp.recycle();
                    // The popup is shown before the cell is hidden, so the snapshot holds the
                    // cell's visible look.
                    startDrag(bmp, x, y);
                    hideDragItemView(position);
                }
                return false;
            }
        });
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Shows the snapshot in a popup centered on the touch and raised 15 px. With raw (300, 900),
     * half sizes 60 by 40 and getTop 200, it lands at (240, 1045).
     */
    private void startDrag(final Bitmap bitmap, int x, int y) {
        iDraging_x = x - halfItemWidth;
        iDraging_y = getTop() + y - halfItemHeight - 15;
        ImageView imageView = new ImageView(getContext());
        imageView.setImageBitmap(bitmap);
        imageView.setMaxWidth(bitmap.getWidth());
        imageView.setMaxHeight(bitmap.getHeight());
        imageView.setMinimumHeight(bitmap.getHeight());
        imageView.setMinimumWidth(bitmap.getWidth());
        // The fixed minimum and maximum sizes plus CENTER keep the image at the bitmap's own size.
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        dragView = imageView;
        popupWindow = new PopupWindow(getContext());
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setWidth(bitmap.getWidth());
        popupWindow.setHeight(bitmap.getHeight());
        popupWindow.setContentView(imageView);
        // The position is measured from the parent's window, using LEFT|TOP gravity.
        popupWindow.showAtLocation((View) getParent(), Gravity.LEFT | Gravity.TOP, iDraging_x, iDraging_y);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dropped back on the grid: the cell reappears, and the bitmap is released because
                // nothing shows it anymore.
                if (2 == iOpostion && null != dragView) {
                    showDragItemView(dragPosition);
                    dragView.setImageBitmap(null);
                    dragView = null;
                    bitmap.recycle();
                }
                // Dropped above the grid: the bitmap moves into a new chip, so it is not recycled
                // here.
                if (1 == iOpostion && null != layout2 && null != dragView) {
                    dragView.setImageBitmap(null);
                    dragView = null;
                    final View view = LayoutInflater.from(getContext())
                            .inflate(R.layout.car_selecte_condtion_is_get, null);
                    ImageView imageView = (ImageView) view.findViewById(R.id.car_select_condition_is_get_image);
                    imageView.setImageBitmap(bitmap);
                    // Both the image and the badge are tagged with the dragged position for the
                    // removal handler.
                    imageView.setTag(dragPosition);
                    ImageView delet_flag = (ImageView) view.findViewById(R.id.car_select_condition_is_dele_image);
                    delet_flag.setTag(dragPosition);
                    view.setTag(getAdapter().getItem(dragPosition));
                    layout2.addView(view);
                    final HorizontalScrollView sv = (HorizontalScrollView) layout2.getParent();
                    scrollToEnd(sv);
                    // Removes the chip with the same slide, restore and notify steps as the chips
                    // created by a tap.
                    View.OnClickListener listener = new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            if (GCP_GetCarByCondition.ISCONDITION) {
                                int viewWidth = view.getWidth();
                                view.setVisibility(INVISIBLE);
                                int childPositionByClick = layout2.indexOfChild(view);
                                if (childPositionByClick + 1 < layout2.getChildCount())
                                    for (int i = childPositionByClick + 1; i < layout2.getChildCount(); i++) {
                                        Animation go = getTransAnimation(0.0f, -viewWidth, 0.0f, 0f);
                                        View vw = layout2.getChildAt(i);
                                        vw.startAnimation(go);
                                        if (i == layout2.getChildCount() - 1) {
                                            go.setAnimationListener(new Animation.AnimationListener() {
                                                @Override
                                                public void onAnimationStart(Animation animation) {

                                                }

                                                @Override
                                                public void onAnimationEnd(Animation animation) {
                                                    layout2.removeView(view);
                                                    if (layout2ChildCountEvent != null)
                                                        layout2ChildCountEvent.Layout2ChildCountsChange(layout2.getChildCount());
                                                    showDragItemView(Integer.parseInt(v.getTag().toString()));
                                                }

                                                @Override
                                                public void onAnimationRepeat(Animation animation) {

                                                }
                                            });
                                        }
                                    }
                                else {
                                    layout2.removeView(view);
                                    if (layout2ChildCountEvent != null)
                                        layout2ChildCountEvent.Layout2ChildCountsChange(layout2.getChildCount());
                                    showDragItemView(Integer.parseInt(v.getTag().toString()));
                                    if (layout2.getChildCount() <= 0) {
                                    }
                                }
                            }
                        }
                    };
                    delet_flag.setOnClickListener(listener);
                    imageView.setOnClickListener(listener);
                }
            }
        });
    }

    private void scrollToEnd(final HorizontalScrollView sv) {
        // Handler() posts to the current thread's looper, so the scroll runs after the current
        // message, once the new chip has been measured.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(10);
                    // The scroll target is the strip's extra width beyond the viewport, floored at
                    // 0. A 900 px strip in a 720 px view scrolls to 180, and a 500 px strip stays
                    // at 0.
                    int left = layout2.getMeasuredWidth() - sv.getWidth();
                    if (left < 0)
                        left = 0;
                    sv.smoothScrollTo(left, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void onDrag(int x, int y) {
        // Uses the same offsets as startDrag so the snapshot stays centered under the finger;
        // passing -1 to update keeps the popup's size.
        iDraging_x = x - halfItemWidth;
        iDraging_y = getTop() + y - halfItemHeight - 15;
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.update(iDraging_x, iDraging_y, -1, -1);
        }
    }

    private void hideDragItemView(int position) {
        DragGridAdapter adapter = (DragGridAdapter) getAdapter();
        adapter.hideDragItemView(String.valueOf(position));
    }

    private void showDragItemView(int position) {
        DragGridAdapter adapter = (DragGridAdapter) getAdapter();
        adapter.showDragItemView(String.valueOf(position));
    }

    /**
     * Dismissing runs the startDrag listener, which acts on whatever iOpostion currently holds.
     */
    public void hideDragView() {
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void showDragViewToPosition(int x, int y) {
        if (null != popupWindow && popupWindow.isShowing()) {
            // The coordinates are applied as given, with no centering offset, and the update is
            // forced.
            popupWindow.update(x, y, -1, -1, true);
        }
    }

    private Animation getTransAnimation(float xfrom, float xto,
                                        float yfrom, float yto) {
        // Without fillAfter, the view returns to its laid-out place when the 300 ms slide ends.
        TranslateAnimation go = new TranslateAnimation(xfrom, xto, yfrom, yto);
        go.setFillBefore(true);
        go.setDuration(300);
        return go;
    }
}
