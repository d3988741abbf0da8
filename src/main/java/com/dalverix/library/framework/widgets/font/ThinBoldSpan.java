/*
 * Makes text look bolder or thinner by drawing glyphs with both fill and an outline stroke. The
 * static helpers wrap a whole string in one span whose stroke width, given in dp, is converted to
 * pixels at draw time using the system display metrics.
 */
package com.dalverix.library.framework.widgets.font;

import android.content.res.Resources;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.util.TypedValue;

import com.alibaba.android.arouter.utils.TextUtils;

/**
 * 用描边宽度制造加粗、变细等字体效果
 */
public class ThinBoldSpan extends CharacterStyle {
    private float strokeWidth = 0;//描边宽度

    public ThinBoldSpan(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        // Fill-and-stroke draws the outline on top of the fill, so a positive width thickens each
        // glyph; the stroke width has no effect under plain fill.
        tp.setStyle(Paint.Style.FILL_AND_STROKE);
        tp.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                strokeWidth, Resources.getSystem().getDisplayMetrics()));
    }

    /**
     * dp转换成px
     */
    public int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * 默认使用 0.5dp 宽度的描边,可以实现加粗的效果
     */
    public static SpannableString getDefaultSpanString(String text) {
        // On a screen with density 2.0, 0.5 dp becomes a 1 px stroke.
        return getSpanString(text, 0.5f);
    }

    /**
     * @param text        需要设定的文字
     * @param strokeWidth 设置描边宽度
     */
    public static SpannableString getSpanString(String text, float strokeWidth) {
        // Guards the later text.length() call; such input yields an empty spannable with no span.
        if (TextUtils.isEmpty(text)) {
            return new SpannableString("");
        }

        SpannableString spannableString = new SpannableString(text);
        // The span covers every character; inclusive-exclusive means text inserted at the start
        // takes the style, while text appended at the end does not.
        spannableString.setSpan(new ThinBoldSpan(strokeWidth), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
