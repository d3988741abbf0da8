/*
 * Measures how wide a TextView's current text draws in pixels, using the view's own paint.
 */
package com.dalverix.community.util;

import android.text.TextPaint;
import android.widget.TextView;

public class ViewUtil {

    /**
     * 文字按当前字号绘制时的宽度（px）
     */
    public static float getTvMeasureWidth(TextView textView) {
        // A null view or null text counts as zero width rather than failing.
        if (textView == null || textView.getText() == null) {
            return 0;
        }
        TextPaint paint = textView.getPaint();
        return paint.measureText(textView.getText().toString());
    }
}
