package com.dalverix.library.framework.utils;

import android.widget.TextView;

public final class TextViewBoldUtil {

    private TextViewBoldUtil() {
    }

    /**
     * Fake-bold text paint, which keeps the font of the view.
     */
    public static void setBoldTextView(TextView textView, boolean bold) {
        if (textView == null) {
            return;
        }
        textView.getPaint().setFakeBoldText(bold);
        textView.invalidate();
    }
}
