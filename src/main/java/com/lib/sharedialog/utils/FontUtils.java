package com.lib.sharedialog.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * The price font of the share posters (the app's digit font in assets). Without the font asset the
 * text keeps its own typeface.
 */
public class FontUtils {
    private static final String PRICE_FONT = "font/BROWN-REGULAR.OTF";
    private static Typeface sTypeface;

    public static void setFontStyle(Context context, TextView textView) {
        if (context == null || textView == null) {
            return;
        }
        try {
            if (sTypeface == null) {
                sTypeface = Typeface.createFromAsset(context.getAssets(), PRICE_FONT);
            }
            textView.setTypeface(sTypeface);
        } catch (RuntimeException e) {
            // the font asset is absent: keep the default typeface
        }
    }

    /** The thin weight of the system font, for the member code on the number poster. */
    public static void setLightFontStyle(Context context, TextView textView) {
        if (context == null || textView == null) {
            return;
        }
        textView.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
    }
}
