/*
 * Text view that always draws its text in synthetic bold by turning on the paint's fake-bold flag
 * just before each draw.
 */
package com.elbevik.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class FakeTextView extends AppCompatTextView {

    public FakeTextView(Context context) {
        this(context,null);
    }

    public FakeTextView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public FakeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        // The flag is set before super.onDraw, so the text painted in this pass already uses it.
        if (null != paint) {
            paint.setFakeBoldText(true);
        }
        super.onDraw(canvas);
    }

}
