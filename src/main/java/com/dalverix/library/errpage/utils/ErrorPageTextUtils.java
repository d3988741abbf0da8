/*
 * Turns fake-bold rendering on or off through the TextView's paint; a null view is ignored, and
 * any exception is only printed.
 */
package com.dalverix.library.errpage.utils;

import android.widget.TextView;

public class ErrorPageTextUtils {

    public static void setBoldTextView(TextView tv){
        setBoldTextView(tv, true);
    }

    public static void setBoldTextView(TextView tv, boolean bold){
        try {
            if(tv != null){
                tv.getPaint().setFakeBoldText(bold);
                // postInvalidate, unlike invalidate, may be called from a non-UI thread.
                tv.postInvalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
