/*
 * Draws a guide overlay: a semi-transparent fill over the whole view with rectangular holes cut
 * through it. Callers add holes in screen coordinates with addGuideDrawInfo and then call
 * applyChanage to redraw. onDraw turns each hole into view-local coordinates and fills the
 * combined path with the even-odd rule.
 */
package com.dalverix.community.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导蒙层：半透明背景上镂空若干矩形区域
 */
public class HollowOutView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Holes only accumulate. Nothing here removes them, so each added rectangle stays for the life
     * of the view.
     */
    private final List<RectHollowedShapeInfo> infos = new ArrayList<>();

    public HollowOutView(Context context) {
        this(context, null);
    }

    public HollowOutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#B3000000"));
    }

    public void addGuideDrawInfo(RectHollowedShapeInfo info) {
        infos.add(info);
    }

    /**
     * 按已加入的镂空区域重绘
     */
    public void applyChanage() {
        // Adding holes does not redraw by itself, so this must be called after the last
        // addGuideDrawInfo.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        path.reset();
        // With even-odd filling, an area covered by the full rectangle and one hole is left
        // unpainted. Where two holes overlap, the area is covered three times and is painted
        // again.
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        int[] location = new int[2];
        // Holes are stored in screen coordinates. Subtracting this view's screen position maps
        // them into its own canvas, so a hole at screen (100, 300) on a view placed at (0, 80) is
        // drawn at (100, 220).
        getLocationOnScreen(location);
        for (RectHollowedShapeInfo info : infos) {
            float left = info.left - location[0];
            float top = info.top - location[1];
            path.addRect(left, top, left + info.width, top + info.height, Path.Direction.CW);
        }
        canvas.drawPath(path, paint);
    }

    /**
     * 一块矩形镂空区域（屏幕坐标）
     */
    public static class RectHollowedShapeInfo {
        /**
         * Starts at 0 until set. A hole with zero width or height cuts nothing.
         */
        private int width;
        private int height;
        private int left;
        private int top;

        /**
         * Each setter returns this, so one hole can be built in a single chained expression.
         */
        public RectHollowedShapeInfo setWidth(int width) {
            this.width = width;
            return this;
        }

        public RectHollowedShapeInfo setHeight(int height) {
            this.height = height;
            return this;
        }

        public RectHollowedShapeInfo setLeft(int left) {
            this.left = left;
            return this;
        }

        public RectHollowedShapeInfo setTop(int top) {
            this.top = top;
            return this;
        }
    }
}
