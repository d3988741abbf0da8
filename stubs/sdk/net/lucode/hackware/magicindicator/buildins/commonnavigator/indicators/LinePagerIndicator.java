/*
 * Keeps the selected position and tab count and fills one rectangle in that tab's slot on each
 * draw.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * STAND-IN for MagicIndicator 1.x (net.lucode.hackware.magicindicator, JitPack only, not served).
 * A line under the selected tab (tabs taken as equal widths).
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> colors = new ArrayList<>();
    private int mode = MODE_MATCH_EDGE;
    private float yOffset;
    private float lineWidth;
    private float lineHeight;
    private int position;
    private int count = 1;

    public LinePagerIndicator(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setColors(Integer... colors) {
        this.colors.clear();
        this.colors.addAll(Arrays.asList(colors));
        invalidate();
    }

    public List<Integer> getColors() {
        return colors;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    /** Tells the line how many tabs share the width. */
    public void setTabCount(int count) {
        this.count = Math.max(1, count);
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        invalidate();
    }

    /**
     * Only the first colour is used and wrap-content mode draws like match-edge, unlike
     * MagicIndicator, which blends colours and fits the title.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float tabWidth = getWidth() / (float) count;
        float width = mode == MODE_EXACTLY ? lineWidth : tabWidth;
        float left = tabWidth * position + (tabWidth - width) / 2;
        float bottom = getHeight() - yOffset;
        if (!colors.isEmpty()) {
            paint.setColor(colors.get(0));
        }
        canvas.drawRect(left, bottom - lineHeight, left + width, bottom, paint);
    }
}
