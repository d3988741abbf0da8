package com.bravolin.app.pack_age.utils;

import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.bravolin.app.pack_age.app.ZXApplication;

/**
 * Binds values to views: text (empty for null), html text, the app's fonts.
 */
public class SDViewBinder {

    /** The app's fonts. */
    public enum Tf {
        PF_Regular, PF_Medium, PF_Bold
    }

    public static void setTextView(TextView textView, CharSequence content) {
        if (textView != null) {
            textView.setText(content == null ? "" : content);
        }
    }

    /** The content, or the default text when the content is empty. */
    public static void setTextView(TextView textView, String content, String emptyText) {
        setTextView(textView, TextUtils.isEmpty(content) ? emptyText : content);
    }

    public static void setTextViewHtml(TextView textView, String html) {
        if (textView != null) {
            textView.setText(TextUtils.isEmpty(html) ? "" : Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        }
    }

    public static void setTypeface(Tf tf, TextView... views) {
        ZXApplication app = ZXApplication.getInstance();
        Typeface typeface;
        switch (tf) {
            case PF_Bold:
                typeface = app.getTFBold();
                break;
            case PF_Medium:
                typeface = app.getTFMedium();
                break;
            default:
                typeface = app.getTFRegular();
                break;
        }
        for (TextView view : views) {
            if (view != null) {
                view.setTypeface(typeface);
            }
        }
    }
}
