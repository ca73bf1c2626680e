/*
 * Shows a bitmap fit to the view's center with a crop window drawn over it. The window's four
 * sides are kept as view-pixel coordinates on Edge.LEFT, TOP, RIGHT and BOTTOM. updateImageRect
 * finds where the picture lands in the view. initCropWindow places the window inside that area
 * once the view has a size; until then, mNeedInit defers the placement to onLayout. A touch down
 * picks a handle helper, each move passes the finger position to it, and moveHandle undoes any
 * result that leaves the picture or gets too small. getCroppedImage maps the window back through
 * the inverted image matrix to bitmap pixels.
 */
package com.dorrorel.gcp.widget.cropimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows a picture with a crop window over it. The window's corners and sides can be dragged to
 * resize it (keeping the set width/height ratio when it is fixed) and its middle to move it; it
 * stays inside the picture. {@link #getCroppedImage} gives the part of the picture inside it.
 */
public class CropImageView extends ImageView {

    private static final int OVERLAY_COLOR = 0x99000000;
    private static final int BORDER_COLOR = 0xAAFFFFFF;
    private static final int CORNER_COLOR = 0xFFFFFFFF;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A touch this close to a side of the window (24dp) grabs that side.
     */
    private final float mHandleRadius;
    /**
     * Passed to the handle helper on every move.
     */
    private final float mSnapRadius;
    private final float mBorderWidth;
    private final float mCornerLength;

    private Bitmap mBitmap;
    private boolean mOverlayEnable = true;
    private boolean mFixedAspectRatio;
    private int mAspectRatioX = 1;
    private int mAspectRatioY = 1;
    /**
     * Set by every reset and cleared only once initCropWindow finds a picture area; onLayout keeps
     * trying while it is true.
     */
    private boolean mNeedInit;

    private final Rect mImageRect = new Rect();
    private HandleHelper mHandle;
    /**
     * The distance from the finger to the grabbed side, or to the window's middle, added to every
     * move.
     */
    private float mTouchOffsetX;
    private float mTouchOffsetY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The whole picture stays visible, so the window can reach every part of it.
        setScaleType(ScaleType.FIT_CENTER);
        mHandleRadius = dp(24);
        mSnapRadius = dp(3);
        mBorderWidth = dp(1);
        mCornerLength = dp(16);
    }

    /** Shows or hides the crop window; hidden, the whole picture is the crop. */
    public void setCropOverlayEnable(boolean enable) {
        mOverlayEnable = enable;
        invalidate();
    }

    public void setFixedAspectRatio(boolean fixed) {
        mFixedAspectRatio = fixed;
        // Changing the mode throws away the user's window and places a new one.
        resetCropWindow();
    }

    /** The crop window's width to height, used while the ratio is fixed. */
    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        // A zero would make getTargetAspectRatio divide by zero.
        if (aspectRatioX <= 0 || aspectRatioY <= 0) {
            throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
        }
        mAspectRatioX = aspectRatioX;
        mAspectRatioY = aspectRatioY;
        resetCropWindow();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Kept because getCroppedImage cuts from this bitmap, not from the drawable.
        mBitmap = bm;
        super.setImageBitmap(bm);
        resetCropWindow();
    }

    /**
     * The part of the picture inside the crop window, at the picture's own resolution; null
     * without a picture.
     */
    public Bitmap getCroppedImage() {
        if (mBitmap == null) {
            return null;
        }
        // With the overlay hidden or no picture area, the crop is a copy of the whole bitmap.
        if (!mOverlayEnable || !updateImageRect()) {
            return Bitmap.createBitmap(mBitmap);
        }
        Drawable drawable = getDrawable();
        // view -> drawable -> bitmap pixels
        Matrix inverse = new Matrix();
        Matrix image = new Matrix(getImageMatrix());
        // The image matrix maps drawable pixels into the padded content box, so after the padding
        // offset its inverse takes view coordinates (where the Edges live) back to drawable
        // pixels.
        image.postTranslate(getPaddingLeft(), getPaddingTop());
        image.invert(inverse);
        RectF crop = new RectF(Edge.LEFT.getCoordinate(), Edge.TOP.getCoordinate(),
                Edge.RIGHT.getCoordinate(), Edge.BOTTOM.getCoordinate());
        inverse.mapRect(crop);
        // The drawable's intrinsic size can differ from the bitmap's pixel size. For example, with
        // a 1000 px wide bitmap and an intrinsic width of 500, scaleX is 2, so crop.left 100
        // becomes pixel 200.
        float scaleX = mBitmap.getWidth() / (float) drawable.getIntrinsicWidth();
        float scaleY = mBitmap.getHeight() / (float) drawable.getIntrinsicHeight();
        // Rounding can land just past the bitmap, so each side is clamped to its bounds.
        int left = Math.max(0, Math.round(crop.left * scaleX));
        int top = Math.max(0, Math.round(crop.top * scaleY));
        int right = Math.min(mBitmap.getWidth(), Math.round(crop.right * scaleX));
        int bottom = Math.min(mBitmap.getHeight(), Math.round(crop.bottom * scaleY));
        // An empty rectangle after clamping falls back to the whole bitmap and does not ask for a
        // zero-size one.
        if (right <= left || bottom <= top) {
            return Bitmap.createBitmap(mBitmap);
        }
        return Bitmap.createBitmap(mBitmap, left, top, right - left, bottom - top);
    }

    private float getTargetAspectRatio() {
        // For example, 4:3 gives about 1.333, and width divided by this ratio gives the height.
        return mAspectRatioX / (float) mAspectRatioY;
    }

    private void resetCropWindow() {
        mNeedInit = true;
        // Before the first layout the width is 0, so the placement is left to onLayout through
        // mNeedInit.
        if (getWidth() > 0) {
            initCropWindow();
        }
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A size change also places the window again, which resets any window the user had set.
        if (changed || mNeedInit) {
            initCropWindow();
        }
    }

    /**
     * The window starts as the largest one of the ratio in the middle of the picture, or, with a
     * free ratio, the picture less a tenth on each side.
     */
    private void initCropWindow() {
        // mNeedInit stays true here, so the next layout tries again.
        if (!updateImageRect()) {
            return;
        }
        mNeedInit = false;
        Rect rect = mImageRect;
        if (mFixedAspectRatio) {
            float ratio = getTargetAspectRatio();
            float width = rect.width();
            // Starts at full width and falls back to full height if that is too tall. For example,
            // a 600x400 area with ratio 1 gives height 600 > 400, so the window becomes 400x400,
            // centered.
            float height = width / ratio;
            if (height > rect.height()) {
                height = rect.height();
                width = height * ratio;
            }
            float left = rect.exactCenterX() - width / 2f;
            float top = rect.exactCenterY() - height / 2f;
            Edge.LEFT.setCoordinate(left);
            Edge.TOP.setCoordinate(top);
            Edge.RIGHT.setCoordinate(left + width);
            Edge.BOTTOM.setCoordinate(top + height);
        } else {
            // For example, a 600x400 area gives insets of 60 and 40 and a 480x320 window.
            float insetX = rect.width() * 0.1f;
            float insetY = rect.height() * 0.1f;
            Edge.LEFT.setCoordinate(rect.left + insetX);
            Edge.TOP.setCoordinate(rect.top + insetY);
            Edge.RIGHT.setCoordinate(rect.right - insetX);
            Edge.BOTTOM.setCoordinate(rect.bottom - insetY);
        }
    }

    /** Where the picture is drawn, in view pixels, within the view; false without a picture. */
    private boolean updateImageRect() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || getWidth() <= 0 || getHeight() <= 0) {
            return false;
        }
        RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // The matrix maps the intrinsic bounds into the content box, and the padding offset turns
        // them into view pixels.
        getImageMatrix().mapRect(bounds);
        bounds.offset(getPaddingLeft(), getPaddingTop());
        // Clamped to the view's padded area, so the window can never be placed over the padding.
        mImageRect.set(Math.max(getPaddingLeft(), Math.round(bounds.left)),
                Math.max(getPaddingTop(), Math.round(bounds.top)),
                Math.min(getWidth() - getPaddingRight(), Math.round(bounds.right)),
                Math.min(getHeight() - getPaddingBottom(), Math.round(bounds.bottom)));
        // False when clamping leaves no width or height.
        return mImageRect.width() > 0 && mImageRect.height() > 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without an overlay or a picture, the touch gets the plain ImageView handling.
        if (!mOverlayEnable || !isEnabled() || !updateImageRect()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false when no handle is hit gives the gesture up, so no more of its
                // events come here.
                mHandle = pickHandle(event.getX(), event.getY());
                if (mHandle != null && getParent() != null) {
                    // Stops parents such as scroll views from taking over the drag once a handle
                    // is held.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return mHandle != null;
            case MotionEvent.ACTION_MOVE:
                if (mHandle != null) {
                    // The saved offset keeps the grabbed side at the same distance from the finger
                    // as on touch down.
                    moveHandle(event.getX() + mTouchOffsetX, event.getY() + mTouchOffsetY);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mHandle = null;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private void moveHandle(float x, float y) {
        // Snapshot of the four sides, used to undo a move that turns out to be invalid.
        float[] before = {Edge.LEFT.getCoordinate(), Edge.TOP.getCoordinate(),
                Edge.RIGHT.getCoordinate(), Edge.BOTTOM.getCoordinate()};
        if (mFixedAspectRatio) {
            // Only the fixed-ratio case passes the ratio, so a free window lets each side move on
            // its own.
            mHandle.updateCropWindow(x, y, getTargetAspectRatio(), mImageRect, mSnapRadius);
        } else {
            mHandle.updateCropWindow(x, y, mImageRect, mSnapRadius);
        }
        // A move that would take the window out of the picture or below its least size is undone.
        float tolerance = 0.5f;
        if (Edge.LEFT.getCoordinate() < mImageRect.left - tolerance
                || Edge.TOP.getCoordinate() < mImageRect.top - tolerance
                || Edge.RIGHT.getCoordinate() > mImageRect.right + tolerance
                || Edge.BOTTOM.getCoordinate() > mImageRect.bottom + tolerance
                || Edge.getWidth() < Math.min(Edge.MIN_CROP_LENGTH_PX, mImageRect.width()) - tolerance
                || Edge.getHeight() < Math.min(Edge.MIN_CROP_LENGTH_PX, mImageRect.height()) - tolerance) {
            // All four sides are restored together, so a move is either taken whole or not at all.
            Edge.LEFT.setCoordinate(before[0]);
            Edge.TOP.setCoordinate(before[1]);
            Edge.RIGHT.setCoordinate(before[2]);
            Edge.BOTTOM.setCoordinate(before[3]);
        }
    }

    /**
     * The handle under the touch: a corner first, then a side, then the middle of the window.
     * The touch's distance from the handle is kept, so the window does not jump to the finger.
     */
    private HandleHelper pickHandle(float x, float y) {
        float left = Edge.LEFT.getCoordinate();
        float top = Edge.TOP.getCoordinate();
        float right = Edge.RIGHT.getCoordinate();
        float bottom = Edge.BOTTOM.getCoordinate();
        boolean nearLeft = Math.abs(x - left) <= mHandleRadius;
        boolean nearRight = Math.abs(x - right) <= mHandleRadius;
        boolean nearTop = Math.abs(y - top) <= mHandleRadius;
        boolean nearBottom = Math.abs(y - bottom) <= mHandleRadius;
        // The band reaches one radius past the window, so a touch just outside a corner still
        // grabs it.
        boolean inX = x > left - mHandleRadius && x < right + mHandleRadius;
        boolean inY = y > top - mHandleRadius && y < bottom + mHandleRadius;
        Edge horizontal = null;
        Edge vertical = null;
        // When the window is small enough for both sides to be near, top wins over bottom, and
        // left wins over right below.
        if (nearTop && inX) {
            horizontal = Edge.TOP;
        } else if (nearBottom && inX) {
            horizontal = Edge.BOTTOM;
        }
        if (nearLeft && inY) {
            vertical = Edge.LEFT;
        } else if (nearRight && inY) {
            vertical = Edge.RIGHT;
        }
        // The offset is zero on an axis whose side was not grabbed, so the finger's raw position
        // is used there.
        mTouchOffsetX = vertical == null ? 0 : vertical.getCoordinate() - x;
        mTouchOffsetY = horizontal == null ? 0 : horizontal.getCoordinate() - y;
        // A side from each axis makes a corner; one side alone makes an edge handle.
        if (horizontal != null && vertical != null) {
            return new CornerHandleHelper(horizontal, vertical);
        } else if (vertical != null) {
            return new VerticalHandleHelper(vertical);
        } else if (horizontal != null) {
            return new HorizontalHandleHelper(horizontal);
        } else if (x > left && x < right && y > top && y < bottom) {
            // The offset is taken to the window's middle, since the center helper moves the middle
            // to the point it is given.
            mTouchOffsetX = (left + right) / 2f - x;
            mTouchOffsetY = (top + bottom) / 2f - y;
            return new CenterHandleHelper();
        }
        // No handle: onTouchEvent returns false for this touch down.
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // mBitmap is set only by setImageBitmap, so only pictures given that way show the window.
        if (!mOverlayEnable || mBitmap == null || !updateImageRect()) {
            return;
        }
        float left = Edge.LEFT.getCoordinate();
        float top = Edge.TOP.getCoordinate();
        float right = Edge.RIGHT.getCoordinate();
        float bottom = Edge.BOTTOM.getCoordinate();
        Rect image = mImageRect;

        // the picture outside the window, darkened
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(OVERLAY_COLOR);
        // Bands above and below span the full picture width, and the side pieces fill only between
        // top and bottom, so no area is darkened twice.
        canvas.drawRect(image.left, image.top, image.right, top, mPaint);
        canvas.drawRect(image.left, bottom, image.right, image.bottom, mPaint);
        canvas.drawRect(image.left, top, left, bottom, mPaint);
        canvas.drawRect(right, top, image.right, bottom, mPaint);

        // the window's border
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mBorderWidth);
        mPaint.setColor(BORDER_COLOR);
        canvas.drawRect(left, top, right, bottom, mPaint);

        // its corners, thicker
        mPaint.setStrokeWidth(mBorderWidth * 3);
        mPaint.setColor(CORNER_COLOR);
        float c = mCornerLength;
        canvas.drawLine(left, top, left + c, top, mPaint);
        canvas.drawLine(left, top, left, top + c, mPaint);
        canvas.drawLine(right, top, right - c, top, mPaint);
        canvas.drawLine(right, top, right, top + c, mPaint);
        canvas.drawLine(left, bottom, left + c, bottom, mPaint);
        canvas.drawLine(left, bottom, left, bottom - c, mPaint);
        canvas.drawLine(right, bottom, right - c, bottom, mPaint);
        canvas.drawLine(right, bottom, right, bottom - c, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
    }

    private float dp(float value) {
        // The value is not rounded, since it is used as float radii and lengths.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
