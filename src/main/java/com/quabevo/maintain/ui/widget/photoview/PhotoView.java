/*
 * Shows a picture fitted to the view that can be zoomed from 1x to 4x by pinch or double tap and
 * dragged while zoomed. Every transform builds up in one Matrix applied through ScaleType.MATRIX,
 * and mScale tracks the zoom relative to the fitted state. fit resets both whenever the drawable
 * or the view size changes. Touch events feed both gesture detectors, and the view asks its parent
 * not to intercept while it is zoomed or pinching.
 */
package com.quabevo.maintain.ui.widget.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that fits its picture in the view and zooms it (1x to 4x) by pinch or double tap;
 * a zoomed picture can be dragged, and a double tap on it fits it again.
 */
public class PhotoView extends ImageView {
    private static final float MAX_SCALE = 4f;
    /**
     * Holds the fitted transform plus every zoom and pan since; fit replaces it.
     */
    private Matrix mMatrix = new Matrix();
    /**
     * Zoom relative to the fitted picture, kept within 1 to MAX_SCALE.
     */
    private float mScale = 1f;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setImageMatrix only takes effect with the MATRIX scale type.
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap toggles: a zoomed picture fits again, and a fitted one zooms 2x
                // about the tap point.
                if (mScale > 1f) {
                    fit();
                } else {
                    zoom(2f, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Dragging pans only when zoomed; at 1x the picture stays centred.
                if (mScale > 1f) {
                    mMatrix.postTranslate(-distanceX, -distanceY);
                    setImageMatrix(mMatrix);
                }
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // While zoomed or pinching, a pager around the view must not take the drag.
        getParent().requestDisallowInterceptTouchEvent(mScale > 1f || event.getPointerCount() > 1);
        // Consuming every event keeps both detectors receiving the rest of each gesture.
        return true;
    }

    private void zoom(float factor, float x, float y) {
        // The target scale is clamped to the allowed range. At 3x, a pinch factor of 2 gives
        // min(4, 6) = 4, and postScale then applies 4/3 so the matrix moves from 3x to 4x about
        // the focus point.
        float scale = Math.max(1f, Math.min(MAX_SCALE, mScale * factor));
        // Reaching 1x refits rather than scaling, which drops any pan and centres the picture
        // again.
        if (scale == 1f) {
            fit();
            return;
        }
        mMatrix.postScale(scale / mScale, scale / mScale, x, y);
        mScale = scale;
        setImageMatrix(mMatrix);
    }

    private void fit() {
        Drawable drawable = getDrawable();
        // Called from ImageView's constructor before the fields exist; the view has no size then.
        if (getWidth() == 0 || drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        mScale = 1f;
        // CENTER keeps the aspect ratio and centres the whole picture inside the view.
        mMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        setImageMatrix(mMatrix);
    }
}
