/*
 * Uses the platform's horizontal progress style as the default style attribute and fixes the
 * maximum at 100, so progress is given directly as a percentage.
 */
package com.bravolin.app.pack_age.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The horizontal download progress bar of the version dialog.
 */
public class CustomProgressBar extends ProgressBar {

    public CustomProgressBar(Context context) {
        this(context, null);
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }
}
