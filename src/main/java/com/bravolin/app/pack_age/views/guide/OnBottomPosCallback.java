package com.bravolin.app.pack_age.views.guide;

import android.content.res.Resources;
import android.graphics.RectF;

/**
 * Puts a tip just below its highlighted view, `offset` dp lower, lined up with the view's left edge.
 */
public class OnBottomPosCallback implements GuideLayoutInterface.OnPosCallback {

    private final float offset;

    public OnBottomPosCallback(float offsetDp) {
        this.offset = offsetDp * Resources.getSystem().getDisplayMetrics().density;
    }

    @Override
    public void getPos(float overlayWidth, float overlayHeight, RectF highlight, GuideLayoutInterface.MarginInfo marginInfo) {
        marginInfo.leftMargin = highlight.left;
        marginInfo.topMargin = highlight.bottom + offset;
    }
}
