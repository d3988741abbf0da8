/*
 * Collects up to six characters in an edit field whose text is invisible and paints them as dots
 * in a row of six bordered cells. The constructor's length filter caps input at six. onTextChanged
 * redraws after every edit and, when an edit brings the text up to six characters, runs the
 * comparison and then the finish callback. onDraw reads only the current text length. The compare
 * password and listener are shared state set by either setComparePassword overload.
 */
package com.bravolin.app.pack_age.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A six-digit payment password box: six cells, a dot per digit typed. When the sixth digit is typed the
 * listener hears inputFinished; when a password to compare with was set it also hears onEqual or
 * onDifference. cleanPsd empties it.
 */
public class PayPsdInputView extends AppCompatEditText {

    /**
     * Number of cells drawn and the length filter's cap; the callbacks fire only at exactly this
     * length.
     */
    private static final int MAX_COUNT = 6;

    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private onPasswordListener mListener;
    /**
     * Null means no comparison is made; only the two-argument setter assigns it, so the
     * one-argument setter leaves any earlier value in place.
     */
    private String mComparePassword;

    public interface onPasswordListener {
        void onDifference(String oldPsd, String newPsd);

        void onEqual(String psd);

        void inputFinished(String inputPsd);
    }

    public PayPsdInputView(Context context) {
        this(context, null);
    }

    public PayPsdInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_COUNT)});
        setCursorVisible(false);
        setBackground(null);
        // Transparent text keeps the typed digits invisible, so only the dots drawn in onDraw show
        // them.
        setTextColor(Color.TRANSPARENT);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        // Border one density-pixel wide, e.g. 3px at density 3.
        mBorderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        mBorderPaint.setColor(Color.parseColor("#DDDDDD"));
        mDotPaint.setColor(Color.parseColor("#333333"));
    }

    public void setComparePassword(onPasswordListener listener) {
        mListener = listener;
    }

    public void setComparePassword(String psd, onPasswordListener listener) {
        mComparePassword = psd;
        mListener = listener;
    }

    public String getPasswordString() {
        return getText() == null ? "" : getText().toString();
    }

    public void cleanPsd() {
        setText("");
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        invalidate();
        // Fires only when the edit grew the text and left exactly six characters: typing the sixth
        // digit gives lengthBefore 0 and lengthAfter 1. Replacing six characters with six others,
        // or deleting, does not fire.
        if (text != null && text.length() == MAX_COUNT && lengthAfter > lengthBefore && mListener != null) {
            String psd = text.toString();
            if (mComparePassword != null) {
                if (mComparePassword.equals(psd)) {
                    mListener.onEqual(psd);
                } else {
                    mListener.onDifference(mComparePassword, psd);
                }
            }
            // inputFinished comes after onEqual or onDifference, and is called even when no
            // compare password is set.
            mListener.inputFinished(psd);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getWidth() / MAX_COUNT;
        float height = getHeight();
        float half = mBorderPaint.getStrokeWidth() / 2;
        // Inset by half the stroke so the outer border is not cut off at the view's edges.
        mRect.set(half, half, getWidth() - half, height - half);
        canvas.drawRect(mRect, mBorderPaint);
        for (int i = 1; i < MAX_COUNT; i++) {
            canvas.drawLine(cell * i, 0, cell * i, height, mBorderPaint);
        }
        int length = getText() == null ? 0 : getText().length();
        // Example: a 600x60 view gives cells 100 wide and dots of radius min(100, 60) / 8 = 7.5,
        // centred at x = 50, 150, 250 and so on.
        float radius = Math.min(cell, height) / 8f;
        for (int i = 0; i < length; i++) {
            canvas.drawCircle(cell * i + cell / 2, height / 2, radius, mDotPaint);
        }
    }
}
