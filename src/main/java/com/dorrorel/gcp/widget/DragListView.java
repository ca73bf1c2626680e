/*
 * A ListView whose rows carry a drag handle (drag_list_item_image). Pressing at the handle hides
 * it on that row and floats a translucent image in the window manager that follows the finger. The
 * row beneath the finger is highlighted, and on release the handle is placed on the target row and
 * the move is recorded in the adapter's two-slot selection. onInterceptTouchEvent starts the drag
 * on ACTION_DOWN; onTouchEvent then sends each MOVE to onHovering and onDrag, UP to stopDrag then
 * onDrop, and CANCEL to stopDrag plus a restore. A row whose handle is visible counts as occupied.
 */
package com.dorrorel.gcp.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.InputStream;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.ui.Contrast_ContentList;

public class DragListView extends ListView {
	private static final String TAG = DragListView.class.getSimpleName();
	private WindowManager windowManager;// windows窗口控制类
	private WindowManager.LayoutParams windowParams;// 用于控制拖拽项的显示的参数
	private int scaledTouchSlop;// 判断滑动的距离
	private ImageView dragImageView;// 被拖拽项的影像（用于在拖动时创建的替代拖动项）
	private int dragSrcPosition;// 开始拖动的项的位置
	private int dragPosition;// 正在拖动的项的位置
	private int dragPoint;// 在当前数据项中的位置
	private int dragOffset;// 当前视图和屏幕的距离
	/**
	 * Y limits of the scroll zones: a drag above upScrollBounce or below downScrollBounce makes
	 * onDrag scroll the list.
	 */
	private int upScrollBounce;
	private int downScrollBounce;// 拖拽项和界面上下方的距离，用来判断是否滚动
	private int topBound;
	private int bottomBound;
	private Context _context;
	/**
	 * Position of the row currently painted as the hover target; -1 means none.
	 */
	private int mLastPos = -1;
    /**
     * Handle tag ("a" or "b") carried by the current drag and written to the row it lands on.
     */
    private String type="";
    
	public DragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		_context = context;
		scaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercept = false;
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			int x = (int) ev.getX();
			int y = (int) ev.getY();
			// Source and current target both start at the touched row, or INVALID_POSITION if the
			// touch is not on a row.
			dragSrcPosition = dragPosition = pointToPosition(x, y);
			ViewGroup item = (ViewGroup) getChildAt(dragPosition - getFirstVisiblePosition());
			// Only rows with a visible handle can be dragged; otherwise the list handles the event
			// normally.
			if (dragPosition == INVALID_POSITION || item.findViewById(R.id.drag_list_item_image).getVisibility() == View.GONE)// 不是拖动控制项
				return super.onInterceptTouchEvent(ev);
			// dragPoint is the touch's distance below the row top and dragOffset is the list's top
			// on screen, so y - dragPoint + dragOffset is the row's screen top: a row at 100
			// touched at 130 in a list at screen y 200 gives 130 - 30 + 200 = 300.
			dragPoint = y - item.getTop();
			dragOffset = (int) (ev.getRawY() - y);
			View dragger=item.findViewById(R.id.drag_list_item_image);
			// A drag starts only when the touch lies to the right of a point 20 px left of the
			// handle.
			if(dragger != null && x > dragger.getLeft()-20){
				// Hiding the source handle marks the row as empty, which onHovering, showHovering
				// and onDrop rely on.
				item.findViewById(R.id.drag_list_item_image).setVisibility(View.GONE);
				// The scroll zones are the outer thirds, pushed past the touch point by the slop:
				// height 900, y 450 and slop 16 give 300 and 600.
				upScrollBounce = Math.min(y - scaledTouchSlop, getHeight() / 3);
				downScrollBounce = Math.max(y + scaledTouchSlop, getHeight() * 2 / 3);
				item.setDrawingCacheEnabled(true);
				// 初始化预览图像
				if(dragger.getTag().toString().equalsIgnoreCase("a")){
					type = "a";
				}else if(dragger.getTag().toString().equalsIgnoreCase("b")){
					type = "b";
				}
				startDrag(y, type);
				
			}
			// ACTION_DOWN is never intercepted, whether or not a drag started.
			return intercept;

		}
		intercept = super.onInterceptTouchEvent(ev);
		return intercept;
	}

	/**
	 * Decodes a raw resource at 2 bytes per pixel (RGB_565), with the purgeable and
	 * input-shareable options set.
	 */
	public Bitmap readBitmap(int resid) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		//获取资源图片  
		InputStream is = _context.getResources().openRawResource(resid);
		return BitmapFactory.decodeStream(is, null, opt);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Drag events are handled here only while the floating image exists; otherwise the
		// ListView default applies.
		if (dragImageView != null && dragPosition != INVALID_POSITION) {
			int action = ev.getAction();
			switch (action) {
			case MotionEvent.ACTION_UP:
				int upY = (int) ev.getY();
				// The floating image is removed before onDrop updates the rows.
				stopDrag();
				onDrop(upY);
				break;
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_MOVE:
				int moveY = (int) ev.getY();
				onHovering(moveY);
				onDrag(moveY);
				break;
			case MotionEvent.ACTION_CANCEL:
				stopDrag();
				// On cancel the source row gets its handle back, so the dragged mark is not lost.
				View src = getChildAt(dragSrcPosition - getFirstVisiblePosition());
				if (src != null) {
					src.findViewById(R.id.drag_list_item_image).setVisibility(View.VISIBLE);
				}
				resetState();
				break;
			default:
				break;
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	// 创建拖动的图像
	public void startDrag(int y, String type) {
		// Removing any earlier image keeps a single floating view attached.
		stopDrag();
		// 设置一个最关键的WindowManager.LayoutParams的参数，有来设置

		windowParams = new WindowManager.LayoutParams();
		windowParams.gravity = Gravity.TOP;
		windowParams.x = 0;
		windowParams.y = y - dragPoint + dragOffset;
		windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// The image is not focusable and not touchable, so touches keep reaching the list under
		// it.
		windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		windowParams.format = PixelFormat.TRANSLUCENT;
		windowParams.windowAnimations = 0;
		windowParams.alpha = 0.5f;
		ImageView imageView = new ImageView(getContext());
		if(type.equalsIgnoreCase("a")){
			imageView.setBackgroundResource(R.drawable.contrast_car_list_hover_a);
		}else if(type.equalsIgnoreCase("b")){
			imageView.setBackgroundResource(R.drawable.contrast_car_list_hover_a);
		}
		windowManager = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		windowManager.addView(imageView, windowParams);
		dragImageView = imageView;
	}

	// 拖动执行，在Move方法中执行
	public void onDrag(int y) {
		if (dragImageView != null) {
			windowParams.alpha = 0.5f;
			windowParams.y = y - dragPoint + dragOffset;
			windowManager.updateViewLayout(dragImageView, windowParams);
		}

		// x is 0 because only the row is wanted; gaps between rows keep the last valid target.
		int tempPosition = pointToPosition(0, y);
		if (tempPosition != INVALID_POSITION) {
			dragPosition = tempPosition;
		}

		// Inside a scroll zone each move shifts the target row by 8 px: down near the top, which
		// brings earlier rows into view, and up near the bottom.
		int scrollHeight = 0;
		if (y < upScrollBounce) {
			scrollHeight = 8;
		} else if (y > downScrollBounce) {
			scrollHeight = -8;     
		}

		if (scrollHeight != 0) {
			setSelectionFromTop(
					dragPosition,
					getChildAt(dragPosition - getFirstVisiblePosition())
							.getTop() + scrollHeight);
		}
	}

	// 停止拖动，去除拖动项的镜像
	public void stopDrag() {
		if (dragImageView != null) {
			windowManager.removeView(dragImageView);
			dragImageView = null;
		}
	}

	// 拖动结束，在Up方法中执行
	public void onDrop(int y) {
		// 当拖动位置在头部或者尾部时
		int tempPosition = pointToPosition(0, y);
		if (tempPosition != INVALID_POSITION) {
			dragPosition = tempPosition;
		}
		// Releasing above the first visible row or below the last sends the drop back to the
		// source row.
		if (y <= getChildAt(0).getTop()) {
			dragPosition = dragSrcPosition;
		} else if (y > getChildAt(getChildCount() - 1).getBottom()) {
			dragPosition = dragSrcPosition;
		}
		// If the target's handle is visible the row is occupied, so the handle returns to the
		// source row with the drag's tag; otherwise it appears on the target row.
		if (dragPosition >= 0 && dragPosition < getAdapter().getCount()) {
			ViewGroup item = (ViewGroup) getChildAt(dragPosition - getFirstVisiblePosition());
			if (item.findViewById(R.id.drag_list_item_image).getVisibility() == View.VISIBLE) {
				// 受被拖的位置已有对象
				dragPosition = dragSrcPosition;
				ViewGroup gr = (ViewGroup) getChildAt(dragSrcPosition - getFirstVisiblePosition());
				System.out.println("1设置tag：" + type);
				gr.findViewById(R.id.drag_list_item_image).setTag(type);
				if(type.equalsIgnoreCase("a")){
					gr.findViewById(R.id.drag_list_item_image).setBackgroundResource(R.drawable.contrast_car_list_hover_a);
				}else{
					gr.findViewById(R.id.drag_list_item_image).setBackgroundResource(R.drawable.contrast_car_list_hover_a);
				}
				gr.findViewById(R.id.drag_list_item_image).setVisibility(View.VISIBLE);
			} else {
				// 受被拖动的位置没有对象
				System.out.println("2设置tag：" + type);
				item.findViewById(R.id.drag_list_item_image).setTag(type);
				if(type.equalsIgnoreCase("a")){
					item.findViewById(R.id.drag_list_item_image).setBackgroundResource(R.drawable.contrast_car_list_hover_a);
				}else{
					item.findViewById(R.id.drag_list_item_image).setBackgroundResource(R.drawable.contrast_car_list_hover_a);
				}
				item.findViewById(R.id.drag_list_item_image).setVisibility(View.VISIBLE);

			}
			// Clears all hover highlights and mLastPos.
			resetState();
			
		}

		Contrast_ContentList.CompareListAdapter adapter = (Contrast_ContentList.CompareListAdapter)getAdapter();
		int[] selected = adapter.getSlected();
		System.out.println("原来：selected[0]:"+selected[0]+"-----selected[-]:"+selected[1]);
		System.out.println("从"+dragSrcPosition+"到"+dragPosition);
		// Finds which of the adapter's two selected slots held the source position, defaulting to
		// slot 0 when neither matches, and stores the drop position there: selected {3, 5} dragged
		// from 5 to 7 calls setSelected(1, 7).
		int temp=0;
		for(int i=0;i<2;i++){
			if(selected[i] == dragSrcPosition){
				temp=i;
			}
		}
		adapter.setSelected(temp, dragPosition);
		System.out.println("设置完后：selected[0]:"+adapter.getSlected()[0]+"-----selected[-]:"+adapter.getSlected()[1]);
		
	}

	// 设置上下滚动的边界
	public void setBound(int topHeight, int bottomHeight, int windowHeight) {
		topBound = topHeight;
		// bottomBound is measured from the window top: windowHeight 1280 and bottomHeight 100 give
		// 1180.
		bottomBound = windowHeight - bottomHeight;
	}

	// 设置item悬停效果
	private void onHovering(int currY) {
		int tempPosition = pointToPosition(0, currY);
		if (tempPosition != INVALID_POSITION) {
			dragPosition = tempPosition;
		}

		// The target falls back to the source row when the finger is outside the visible rows or
		// over an occupied row, so the highlight returns there.
		if (dragPosition >= 0 && dragPosition < getAdapter().getCount()) {
			if (currY <= getChildAt(0).getTop()) {
				dragPosition = dragSrcPosition;
			} else if (currY > getChildAt(getChildCount() - 1).getBottom()) {
				dragPosition = dragSrcPosition;
			} else if (getChildAt(dragPosition - getFirstVisiblePosition()).findViewById(R.id.drag_list_item_image).getVisibility() == View.VISIBLE) {
				dragPosition = dragSrcPosition;
			}

			showHovering(mLastPos, dragPosition);
		}
	}

	/**
	 * Moves the highlight from lastPos to currPos only when currPos has no visible handle;
	 * mLastPos changes only then, so an occupied row never takes the highlight.
	 */
	private void showHovering(int lastPos, int currPos) {
		View lastItem = null;
		if (lastPos >= 0) {
			lastItem = getChildAt(lastPos - this.getFirstVisiblePosition());
		}

		if (lastPos != currPos) {
			ViewGroup currItem = (ViewGroup) getChildAt(currPos
					- this.getFirstVisiblePosition());
			if (currItem.findViewById(R.id.drag_list_item_image)
					.getVisibility() != View.VISIBLE) {
				currItem.findViewById(R.id.ll_contrast_content_item)
						.setBackgroundResource(R.drawable.gcp_contrast_bg_hovering);
				if (lastItem != null) {
					lastItem.findViewById(R.id.ll_contrast_content_item)
							.setBackgroundResource(0);
				}
				mLastPos = currPos;
			}
		}
	}

	// 重置拖动状态
	private void resetState() {
		// Clears the highlight on every visible row, not just on mLastPos.
		mLastPos = -1;
		for (int i = 0; i < this.getChildCount(); i++) {
			this.getChildAt(i).findViewById(R.id.ll_contrast_content_item)
					.setBackgroundResource(0);
		}
	}
}
