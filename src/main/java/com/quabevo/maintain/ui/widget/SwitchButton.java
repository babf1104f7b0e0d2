/*
 * A Checkable view that paints itself: a pill-shaped track in the on or off color, with a white
 * circle at the right end when checked and the left end when not. A click goes through
 * performClick, which toggles the state. setChecked repaints and notifies the listener only when
 * the state actually changes.
 */
package com.quabevo.maintain.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.quabevo.maintain.R;

/**
 * An on/off switch drawn as a rounded track with a round thumb; a tap toggles it.
 */
public class SwitchButton extends View implements Checkable {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mChecked;
    private OnCheckedChangeListener mListener;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the same state does nothing, so the listener never hears of a change that did
        // not happen.
        if (mChecked == checked) return;
        mChecked = checked;
        invalidate();
        if (mListener != null) mListener.onCheckedChanged(this, checked);
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    public boolean performClick() {
        // Toggling before super.performClick means any OnClickListener already sees the new state.
        toggle();
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float dp = getResources().getDisplayMetrics().density;
        // resolveSize asks for 52x32dp unless the parent's spec forces or caps the size; at
        // density 2 that is 104x64 px.
        setMeasuredDimension(resolveSize((int) (52 * dp), widthMeasureSpec), resolveSize((int) (32 * dp), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight(), w = getWidth(), r = h / 2;
        mPaint.setColor(ContextCompat.getColor(getContext(), mChecked ? R.color.widget_switch_on : R.color.widget_switch_off));
        canvas.drawRoundRect(0, 0, w, h, r, r, mPaint);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.white));
        // The thumb is centred r from one end with radius r - h/10. On a 64 px tall view r is 32
        // and the thumb radius is 25.6, leaving a 6.4 px rim of track.
        canvas.drawCircle(mChecked ? w - r : r, r, r - h / 10, mPaint);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }
}
