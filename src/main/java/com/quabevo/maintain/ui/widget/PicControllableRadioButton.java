/*
 * A radio button that draws its side pictures at one square size read from layout attributes,
 * instead of at each picture's own size. The three-argument constructor reads the size and up to
 * four drawables from the styleable, then passes them to the overriding setter. That setter sizes
 * every non-null drawable to the shared square before calling setCompoundDrawables.
 */
package com.quabevo.maintain.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.quabevo.maintain.R;

public class PicControllableRadioButton extends RadioButton {

    private Drawable mDrawableleft = null;
    private Drawable mDrawableright = null;
    private Drawable mDrawabletop = null;
    private Drawable mDrawablebottom = null;

    /**
     * Side length in pixels for every compound drawable. It defaults to 40 when picDrawableSize is
     * unset, and a value of 24dp becomes 48 at density 2.
     */
    private int mPixelSize;
    public PicControllableRadioButton(Context context) {
        this(context, null);
    }
    public PicControllableRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.radioButtonStyle);
    }

    public PicControllableRadioButton(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PicControllableRadioButton);
        mPixelSize = ta.getDimensionPixelSize(R.styleable.PicControllableRadioButton_picDrawableSize, 40);
        mDrawabletop = ta.getDrawable(R.styleable.PicControllableRadioButton_picDrawableTop);
        mDrawablebottom = ta.getDrawable(R.styleable.PicControllableRadioButton_picDrawableBottom);
        mDrawableright = ta.getDrawable(R.styleable.PicControllableRadioButton_picDrawableRight);
        mDrawableleft = ta.getDrawable(R.styleable.PicControllableRadioButton_picDrawableLeft);
        // The typed array must not be read after recycling, so all reads come first.
        ta.recycle();
        setCompoundDrawablesWithIntrinsicBounds(mDrawableleft, mDrawabletop, mDrawableright, mDrawablebottom);
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        super.setOnClickListener(onClickListener);
    }

    /**
     * Uses mPixelSize for the bounds instead of each drawable's intrinsic size, so later calls get
     * the same square. Null sides stay empty.
     */
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        if (left != null){
            left.setBounds(0, 0, mPixelSize, mPixelSize);
        }
        if(top != null) {
            top.setBounds(0, 0, mPixelSize, mPixelSize);
        }
        if(right != null) {
            right.setBounds(0, 0, mPixelSize, mPixelSize);
        }
        if(bottom != null) {
            bottom.setBounds(0, 0, mPixelSize, mPixelSize);
        }
        setCompoundDrawables(left, top, right, bottom);
    }

}
