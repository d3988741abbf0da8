/*
 * Applies the bundled Brown font files from the app's assets to TextViews: the light face from
 * font/BROWN-LIGHT.OTF and the regular face from font/BROWN-REGULAR.OTF. init keeps no state, so
 * the methods can be called in any order. Every call loads the Typeface again with
 * Typeface.createFromAsset and does not reuse an earlier one.
 */
package com.bravolin.app.pack_age.router.module.common.impl;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.dalverix.router.provider.IFontProvider;

public class FontProviderImpl implements IFontProvider {

    @Override
    public void init(Context context) {

    }

    @Override
    public void setLightText(TextView textView) {
        if (textView == null) {
            return;
        }
        Context context = textView.getContext();
        if (context == null) {
            return;
        }
        try {
            // Any failure, such as a missing asset, is printed and swallowed, leaving the view's
            // current typeface unchanged.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "font/BROWN-LIGHT.OTF");
            textView.setTypeface(typeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setLightText(TextView... textViews) {
        // A null or empty array does nothing; each view loads its own Typeface, so an error on one
        // view doesn't stop the rest.
        if (textViews == null || textViews.length == 0) {
            return;
        }
        for (TextView textView : textViews) {
            if (textView == null) {
                // A null view is skipped; the views after it still get the font.
                continue;
            }
            Context context = textView.getContext();
            if (context == null) {
                continue;
            }
            try {
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), "font/BROWN-LIGHT.OTF");
                textView.setTypeface(typeface);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setRegularText(TextView textView) {
        if (textView == null) {
            return;
        }
        Context context = textView.getContext();
        if (context == null) {
            return;
        }
        try {
            // Same steps as the single-view setLightText with the regular font file; a failure
            // only prints the stack trace.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "font/BROWN-REGULAR.OTF");
            textView.setTypeface(typeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setRegularText(TextView... textViews) {
        // Null or empty input returns without touching any view.
        if (textViews == null || textViews.length == 0) {
            return;
        }
        for (TextView textView : textViews) {
            // As in setLightText, a null view or context skips only that entry.
            if (textView == null) {
                continue;
            }
            Context context = textView.getContext();
            if (context == null) {
                continue;
            }
            try {
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), "font/BROWN-REGULAR.OTF");
                textView.setTypeface(typeface);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
