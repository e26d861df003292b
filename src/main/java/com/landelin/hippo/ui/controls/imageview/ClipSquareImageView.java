/*
 * Shows an image under a fixed, centered clip area that the user can drag, pinch and double-tap,
 * then crops what lies inside that area to a bitmap. On the first global layout that finds a
 * drawable, initBmpPosition sizes the clip border and builds defaultMatrix so the image's shorter
 * side fills it. After that, gestures change only dragMatrix. Touch events go to
 * MultiGestureDetector, which feeds the scale and gesture detectors and replays each event on a
 * later frame to move the image. After every change, checkMatrixBounds shifts dragMatrix so the
 * image keeps covering the border, and the view shows defaultMatrix followed by dragMatrix.
 */
package com.landelin.hippo.ui.controls.imageview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.landelin.hippo.R;
import com.landelin.hippo.utils.log.Logger;

public class ClipSquareImageView extends ImageView implements OnTouchListener, OnGlobalLayoutListener {

    private static final String TAG = "ClipSquareImageView";

    /**
     * Clip area size in view pixels, set by initBmpPosition. Both stay 0 until then, and in that
     * case clip() uses the whole view.
     */
    private int borderHeight;
    private int borderWidth;

    public static final float DEFAULT_MIN_SCALE = 1.0F;
    public static final float DEFAULT_MAX_SCALE = 4.0F;
    public static final float DEFAULT_MID_SCALE = 2.0F;

    /**
     * These limits apply to the zoom that getScale reads from dragMatrix alone, so 1.0 is the
     * fitted default size and 4.0 is four times that.
     */
    private float minScale = DEFAULT_MIN_SCALE;
    private float midScale = DEFAULT_MID_SCALE;
    private float maxScale = DEFAULT_MAX_SCALE;

    /**
     * Default 1:1 rectMatrix for the picture to fill in and to set a draggable range
     * 1:1 图片基本矩阵 用来将图片的宽高分别放大/缩小为高宽中的最小值 并提供图片缩放与默认平移的设置
     */
    private Matrix defaultMatrix = new Matrix();

    /**
     * Use to record move's translation
     * 用来记录移动时的坐标变换
     */
    private Matrix dragMatrix = new Matrix();

    /**
     * Store the real image display rectangle after scaling
     * 缩放存储后的最终矩阵 默认矩阵与移动的坐标变换矩阵的乘积
     */
    private Matrix finalMatrix = new Matrix();

    /**
     * The proportional zoom processing image for each example value is saved
     * 用来保存图片 matrix矩阵变换后的边界宽高以及边界点的上下左右坐标
     */
    private final RectF displayRect = new RectF();


    /**
     * The internal 3x3 matrix of values and convert to matrix for easy access.
     * 矩阵取值 获取矩阵的元素值。
     */
    private final float[] matrixValues = new float[9];

    private ClipSquareImageView.MultiGestureDetector multiGestureDetector;

    /**
     * Set on the first initBmpPosition that finds a drawable, and never cleared,
     * so layout-based setup runs only once.
     */
    private boolean isIniting;

    /**
     * If you use a custom layout to set the clip area parameters, set it to true
     * 使用自定义布局 则设置该层设置截取区域参数
     */
    private boolean isCustomLayout = false;

    /**
     * Requested clip size from setCustomLayoutParams. It is read only when isCustomLayout is true,
     * and it is clamped to the view size.
     */
    private int customWidth;

    private int customHeight;

    /**
     * Per instance, so a custom layout overwrites it only for this view.
     */
    private int BORDERDISTANCE = ClipSquareView.BORDERDISTANCE;

    /**
     * @param context : Context
     * @param attrs   : AttributeSet
     */
    public ClipSquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setScaleType(ScaleType.MATRIX);
        setOnTouchListener(this);
        multiGestureDetector = new ClipSquareImageView.MultiGestureDetector(this, context);
    }

    /**
     * after scroll, scale, check rect, and re-set to the rectMatrix
     * 平移或缩放后 需要在边界处检查并且复位
     */
    private void checkAndDisplayMatrix() {
        // Bounds are corrected on dragMatrix before it is applied, so an out-of-range drag or zoom
        // is never drawn.
        checkMatrixBounds();
        setImageMatrix(getDisplayMatrix());
    }

    /**
     * Verify that the image is in the trim region boundary, resetting it to the boundary if out of bounds
     * 控制图片边界 使图片始终被框在截取区域内
     */
    private void checkMatrixBounds() {
        // Without a drawable there is nothing to keep inside the border.
        RectF rect = getDisplayRect(getDisplayMatrix());
        if (null == rect) {
            return;
        }

        float currentWidth = getWidth();
        float currentHeight = getHeight();

        float deltaX = 0.0F;
        float deltaY = 0.0F;

        // These are the margins between the view edges and the centered border. For example, a
        // 1080x1920 view with a 1000x1000 border gives distanceWidth 40 and distanceHeight 460.
        float distanceHeight = (currentHeight - borderHeight) / 2F;
        float distanceWidth = (currentWidth - borderWidth) / 2F;

        float top = rect.top;
        float bottom = rect.bottom;
        float left = rect.left;
        float right = rect.right;

        // Each edge that uncovers the border is pulled back onto it, so a left edge at 100 gets
        // deltaX = 40 - 100 = -60. If the image is shorter than the border, both the top and
        // bottom checks fire; the bottom check runs last, so its value wins.
        if (top > distanceHeight) {
            deltaY = distanceHeight - top;
        }

        if (bottom < currentHeight - distanceHeight) {
            deltaY = currentHeight - distanceHeight - bottom;
        }

        if (left > distanceWidth) {
            deltaX = distanceWidth - left;
        }

        if (right < currentWidth - distanceWidth) {
            deltaX = currentWidth - distanceWidth - right;
        }
        // Only dragMatrix changes here; the caller applies it with setImageMatrix.
        dragMatrix.postTranslate(deltaX, deltaY);
    }

    /**
     * get the real display rectMatrix
     * 获取实际显示矩阵
     *
     * @return
     */
    private Matrix getDisplayMatrix() {
        // Returns the shared finalMatrix, rebuilt on every call. defaultMatrix is applied first
        // and dragMatrix second, so drags and zooms act in view coordinates on top of the fitted
        // placement.
        finalMatrix.set(defaultMatrix);
        finalMatrix.postConcat(dragMatrix);
        return finalMatrix;
    }

    /**
     * After scaling/translation get new border rect
     * 根据当前矩阵,获得移动/缩放后图片的边界
     *
     * @param matrix
     * @return
     */
    private RectF getDisplayRect(Matrix matrix) {
        Drawable d = getDrawable();
        if (d != null) {
            // Maps the drawable's intrinsic bounds through the matrix into the reused displayRect,
            // which the next call overwrites.
            displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(displayRect);
            return displayRect;
        }
        return null;
    }

    /**
     * Image initialization
     * The default display image is the middle of the screen, the short side is equal in clipboard length.
     * 将图片显示的初始位置放到clipboard中间内
     * 默认显示居中，以短边为准
     */
    private void initBmpPosition() {
        super.setScaleType(ScaleType.MATRIX);
        Drawable d = getDrawable();

        if (d == null) {
            return;
        }
        // Set before any sizing so onGlobalLayout skips later passes. A view with no drawable
        // returns before this line and retries on each layout.
        isIniting = true;
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        int drawableWidth = d.getIntrinsicWidth();
        int drawableHeight = d.getIntrinsicHeight();

        // The shorter view side sizes the square border. With a 1080-wide portrait view and a
        // BORDERDISTANCE of 40, the border is 1000x1000.
        if (viewWidth < viewHeight) {
            if (isCustomLayout) {
                borderWidth = customWidth < viewWidth ? customWidth : viewWidth;
                borderHeight = customHeight < viewHeight ? customHeight : viewHeight;
                // A custom border is clamped to the view, and the margin on the short side
                // replaces BORDERDISTANCE. Both margins are then passed to ClipSquareView.
                BORDERDISTANCE = (viewWidth - borderWidth) / 2;
                ClipSquareView.setBorderDistance(BORDERDISTANCE, (viewHeight - borderHeight) / 2);
            } else {
                borderWidth = borderHeight = viewWidth - BORDERDISTANCE * 2;
            }
        } else {
            if (isCustomLayout) {
                borderWidth = customWidth < viewWidth ? customWidth : viewWidth;
                borderHeight = customHeight < viewHeight ? customHeight : viewHeight;
                BORDERDISTANCE = (viewHeight - borderHeight) / 2;
                ClipSquareView.setBorderDistance((viewWidth - borderWidth) / 2, BORDERDISTANCE);
            } else {
                borderWidth = borderHeight = viewHeight - BORDERDISTANCE * 2;
            }
        }

        float scale;
        // Scaling to the image's shorter side makes it cover the border. A 500x800 image with a
        // 1000 border scales by 2, giving 1000x1600.
        if (drawableWidth <= drawableHeight) {
            //宽高比 小于或等于 1 ，以图片宽度为基准缩放
            scale = borderWidth / (float) drawableWidth;
        } else {
            //宽高比 大于 1 ，以图片高度为基准缩放
            scale = borderHeight / (float) drawableHeight;
        }

        defaultMatrix.setScale(scale, scale);

        // Centers the image along its long side and aligns its short side with the border.
        // Continuing the example in a 1920-high view, shiftHeight = (1920 - 1600) / 2 = 160, so
        // the translation is (40, 160).
        if (drawableWidth <= drawableHeight) {
            //以宽度为基准的图片初始y轴坐标
            float shiftHeight = (viewHeight - drawableHeight * scale) / 2F;
            if (viewWidth <= viewHeight) {
                defaultMatrix.postTranslate(BORDERDISTANCE, shiftHeight);
            } else {
                defaultMatrix.postTranslate((viewWidth - borderWidth) / 2F, shiftHeight);
            }
        } else {
            //以高度为基准的图片初始x轴坐标
            float shiftWidth = (viewWidth - drawableWidth * scale) / 2F;
            if (viewWidth <= viewHeight) {
                defaultMatrix.postTranslate(shiftWidth, (viewHeight - borderHeight) / 2F);
            } else {
                defaultMatrix.postTranslate(shiftWidth, BORDERDISTANCE);
            }
        }
        // Clears any earlier drag so the image appears exactly at the default placement.
        resetMatrix();
    }

    /**
     * Posts the runnable on the next animation frame, or after 16 ms before API 16.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void postOnAnimation(final View view, final Runnable runnable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.postOnAnimation(runnable);
        } else {
            view.postDelayed(runnable, 16L);
        }
    }

    private void resetMatrix() {
        if (dragMatrix == null) {
            return;
        }
        // Resetting dragMatrix returns the zoom to 1.0 and removes every drag offset.
        dragMatrix.reset();
        setImageMatrix(getDisplayMatrix());
    }

    /**
     * Draws the view into a bitmap and crops it to the clip area
     * 将当前显示内容绘制到bitmap并截取剪裁区域
     *
     * @return the clipped bitmap, or null on failure
     */
    public Bitmap clip() {
        Bitmap scaleTmp = null;
        try {
            // The view is drawn into a bitmap of its own size, with its current matrix and
            // background. The centered crop matches the area that checkMatrixBounds keeps covered.
            // Any exception, such as createBitmap throwing for a zero-sized view, is logged and
            // yields null.
            scaleTmp = Bitmap.createBitmap(this.getWidth(), this.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvasTmp = new Canvas(scaleTmp);
            this.draw(canvasTmp);

            // If layout has not yet set a border, the whole view is returned.
            if (borderWidth == 0 || borderHeight == 0) {
                borderWidth = getWidth();
                borderHeight = getHeight();
            }

            return Bitmap.createBitmap(scaleTmp, (getWidth() - borderWidth) / 2,
                    (getHeight() - borderHeight) / 2, borderWidth, borderHeight);
        } catch (Exception e) {
            Logger.e2Sys(TAG, e);
            return null;
        }
    }

    public final float getScale() {
        // matrixValues is a reused buffer. Only the X scale of dragMatrix is read, and that equals
        // the zoom because dragMatrix receives only uniform scales and translations.
        dragMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The layout listener is registered only while the view is attached, and removed on
        // detach.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        // Initialization runs once, after the view has a size, and the black background is set at
        // the same time.
        if (isIniting) {
            return;
        }
        initBmpPosition();
        this.setBackgroundResource(R.color.black);
    }

    /**
     * 使用ClipSquareImageView作为一个子View参与自定义控件时
     * 定义ClipSquareImageView的宽度和高度来设置剪裁区域，
     * 也可以通过重写ClipSquareView此方法来滤除padding区域，
     * 设置参与控件剪裁区域完全一致
     *
     * @param customW : 剪裁区域的宽度
     * @param customH : 剪裁区域的高度
     */
    public void setCustomLayoutParams(int customW, int customH) {
        // Call this before the first layout that finds a drawable, because initBmpPosition does
        // not run after that.
        customWidth = customW;
        customHeight = customH;
        isCustomLayout = true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every event is reported as consumed.
        return multiGestureDetector.onTouchEvent(event);
    }

    /**
     * Combines pinch zoom, double-tap zoom and single-finger dragging. lastX and lastY are shared
     * by all DragRunnables and hold the last processed pointer position.
     */
    class MultiGestureDetector extends GestureDetector.SimpleOnGestureListener {

        private ClipSquareImageView root;
        private ScaleGestureDetector mScaleDetector;
        private GestureDetector gestureDetector;
        private float lastX;
        private float lastY;

        MultiGestureDetector(ClipSquareImageView clipRect, Context context) {
            root = clipRect;
            mScaleDetector = new ScaleGestureDetector(context, new ClipSquareImageView.MultiGestureDetector.ScaleListener());
            gestureDetector = new GestureDetector(context, this);
        }

        public boolean onTouchEvent(MotionEvent event) {
            mScaleDetector.onTouchEvent(event);
            gestureDetector.onTouchEvent(event);
            // Each runnable gets its own copy from MotionEvent.obtain, since the platform may
            // reuse the original event after dispatch, and run() recycles that copy. Only down,
            // move and up events are posted.
            DragRunnable dragRunnable = new DragRunnable();
            dragRunnable.setDragEvent(MotionEvent.obtain(event));

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    postOnAnimation(root, dragRunnable);
                    break;
                case MotionEvent.ACTION_UP:
                    postOnAnimation(root, dragRunnable);
                    break;
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            float scale = root.getScale();
            float x = e.getX();
            float y = e.getY();

            // Below the middle zoom, a double tap zooms to 2.0 around the tap point. At or above
            // it, for example at 3.0, it returns to 1.0.
            if (scale < midScale) {
                zoomTo(midScale, x, y);
            } else {
                zoomTo(DEFAULT_MIN_SCALE, x, y);
            }
            return true;
        }

        private class DragRunnable implements Runnable {

            private MotionEvent dragEvent;

            void setDragEvent(MotionEvent event) {
                dragEvent = event;
            }

            @Override
            public void run() {
                switch (dragEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Down only sets the anchor. Move translates by the change since the last
                        // event, so a move from (100, 200) to (130, 190) shifts the image by (30,
                        // -10). Up only rechecks bounds.
                        lastX = dragEvent.getX();
                        lastY = dragEvent.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float dataX = dragEvent.getX();
                        float dataY = dragEvent.getY();
                        dragMatrix.postTranslate(dataX - lastX, dataY - lastY);
                        lastX = dataX;
                        lastY = dataY;
                        break;
                }
                checkAndDisplayMatrix();
                dragEvent.recycle();
            }
        }

        private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is relative to the previous scale event, so a zoom of 1.5 with a
                // factor of 1.1 targets 1.65.
                float eventScale = detector.getScaleFactor();
                return zoomTo(getScale() * eventScale, detector.getFocusX(),
                        detector.getFocusY());
            }
        }

        private boolean zoomTo(float scale, float focalX, float focalY) {
            // Targets are clamped between 1.0 and maxScale, so for example 5.0 becomes 4.0.
            if (scale <= minScale) {
                scale = DEFAULT_MIN_SCALE;
            }
            if (scale >= maxScale) {
                scale = maxScale;
            }
            float currentScale = getScale();
            // Zooming from above the minimum back down to it resets dragMatrix rather than
            // scaling, which also discards the pan.
            if (currentScale > minScale && scale <= minScale) {
                resetMatrix();
                return true;
            }
            // Scales by the ratio to the current zoom around the focus point, for example by 1.5
            // when going from 2.0 to 3.0, and then rechecks bounds.
            float deltaScale = scale / currentScale;
            dragMatrix.postScale(deltaScale, deltaScale, focalX, focalY);
            checkAndDisplayMatrix();
            return true;
        }
    }
}
