/*
 * Estimates whether text drawn at 16dp would need more than five lines, by comparing its
 * single-line pixel width with the screen width minus 60dp.
 */
package com.bravolin.app.pack_age.utils;

import android.content.Context;
import android.graphics.Paint;

import com.dalverix.library.framework.utils.DensityUtil;

public class TextUtil {
    /**
     * 判断是否展示查看全部
     */
    public static boolean calculateShowCheckAllText(Context context, String text) {
        // 判断给出的文字OK不OK
        Paint paint = new Paint();

        // 单位是像素
        float aFloat = DensityUtil.dipToPx(16);// px
        paint.setTextSize(aFloat);

        int line = 5;// 最多五行

        // 绘制允许的最宽的宽度
        float width = SDViewUtil.getScreenWidth() - DensityUtil.dipToPx(15 + 15 + 30);// px

        float textWidth = paint.measureText(text);// px

        float v = textWidth / width;
        // For example, 3000px of text over a 500px width gives 6, so this returns true; a ratio of
        // exactly 5 returns false.
        if (v > line) {
            return true;
        }

        return false;
    }
}
