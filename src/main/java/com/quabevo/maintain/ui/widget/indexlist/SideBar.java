/*
 * A vertical index strip of 27 entries, A to Z and then #, drawn in equal slices of the view's
 * height. A touch maps its y position to a slice. mChoose tracks the chosen slice, so the listener
 * and the preview text view hear of it only when the letter changes. Lifting or cancelling resets
 * mChoose to -1 and hides the preview. Both setTextView and the listener must be set before the
 * first touch.
 */
package com.quabevo.maintain.ui.widget.indexlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.quabevo.maintain.R;

/**
 * The A-Z (and #) letter bar: touching a letter tells the listener and shows the letter in the
 * text view given by setTextView until the finger lifts.
 */
public class SideBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener mListener;
    private TextView mTextView;
    /**
     * -1 means no letter is touched, and it also turns off the pressed background in onDraw.
     */
    private int mChoose = -1;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextView(TextView textView) {
        mTextView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mChoose != -1) canvas.drawColor(ContextCompat.getColor(getContext(), R.color.widget_sidebar_pressed));
        float h = getHeight() / (float) LETTERS.length;
        // Text is 80% of a slice, capped at 14sp. On a 540 px tall view each slice is 20 px, which
        // gives 16 px text unless 14sp is smaller.
        mPaint.setTextSize(Math.min(h * 0.8f, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics())));
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(ContextCompat.getColor(getContext(), i == mChoose ? R.color.colorPrimary : R.color.widget_sidebar_text));
            // The baseline sits half a text size below the slice's middle, which roughly centers
            // the glyphs.
            canvas.drawText(LETTERS[i], getWidth() / 2f, h * i + (h + mPaint.getTextSize()) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mChoose = -1;
            mTextView.setVisibility(View.GONE);
        } else {
            // On a 540 px view, y 100 gives 100/540*27 = 5, which is F. Positions above or below
            // the view clamp to A or #.
            int i = Math.max(0, Math.min(LETTERS.length - 1, (int) (event.getY() / getHeight() * LETTERS.length)));
            if (i != mChoose) {
                mChoose = i;
                mTextView.setText(LETTERS[i]);
                mTextView.setVisibility(View.VISIBLE);
                mListener.onTouchingLetterChanged(LETTERS[i]);
            }
        }
        invalidate();
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
