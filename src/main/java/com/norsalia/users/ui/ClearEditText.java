/*
 * Keeps a clear icon in the right compound slot in step with focus and content, and empties the
 * box when that icon is tapped. The drawable is read from the right slot once, at construction,
 * and kept in mClearDrawable. Hiding the icon takes it out of the slot and showing it puts it
 * back. Focus and text changes both call setClearIconVisible, and the hasFocus field lets text
 * changes skip that call while the box is unfocused.
 */
package com.norsalia.users.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * 带清除按钮的输入框。The right compound drawable (from XML drawableRight) shows only while the box
 * has focus and text; tapping it empties the box.
 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {
    private Drawable mClearDrawable;
    private boolean hasFocus;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable != null) {
            // Bounds are set here because setCompoundDrawables draws with the drawable's existing
            // bounds, not its intrinsic size.
            mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        }
        setClearIconVisible(false);
        // Another setOnFocusChangeListener call on this view would replace this one, and the icon
        // would stop following focus.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mClearDrawable != null && getCompoundDrawables()[2] != null) {
            // getTotalPaddingRight covers the padding, the icon and its drawable padding. With
            // width 500, padding 20, icon 40 and drawable padding 10, a release with x strictly
            // between 430 and 480 clears the box.
            boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                    && (event.getX() < ((getWidth() - getPaddingRight())));
            if (touchable) {
                setText("");
            }
        }
        // The event still goes to the normal EditText handling, so cursor placement and focus work
        // as usual.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * 晃动动画，提示输入有误
     */
    public void startShakeAnimation() {
        // The view swings 10 px right and left five times within one second and ends where it
        // started.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(5));
        translateAnimation.setDuration(1000);
        startAnimation(translateAnimation);
    }
}
