package com.dalverix.library.monitor.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The monitor's hint bar over the app (tap to open the log page): one line of white text on a dark band.
 */
public class LogHintText extends AppCompatTextView {

    public LogHintText(Context context) {
        super(context);
        setBackgroundColor(0xCC000000);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setText("Log");
    }
}
