package com.bravolin.app.pack_age.views.guide;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * The parts of a guide overlay: when the anchor is laid out, where a tip goes beside its highlighted
 * view, and the shape cut out of the dim layer over that view.
 */
public interface GuideLayoutInterface {

    /** The anchor has been laid out: guides can be added and shown now. */
    interface OnLayoutCallback {
        void onLayouted();
    }

    /** Places a tip: fills marginInfo from the highlighted view's rectangle and the overlay's size. */
    interface OnPosCallback {
        void getPos(float overlayWidth, float overlayHeight, RectF highlight, MarginInfo marginInfo);
    }

    /** Draws the highlight's shape (with the clearing paint) over the view's rectangle. */
    interface LightShape {
        void shape(Canvas canvas, RectF highlight, Paint clearPaint);
    }

    /** Where a tip sits in the overlay; -1 leaves a side free. */
    class MarginInfo {
        public float leftMargin = -1;
        public float topMargin = -1;
        public float rightMargin = -1;
        public float bottomMargin = -1;
    }
}
