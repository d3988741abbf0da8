/*
 * Builds the toast card entirely in code and installs it as the dialog's content. The card is a
 * vertical LinearLayout holding an icon above centered white text, with every size scaled by the
 * screen density. The window is made see-through and undimmed so that only the card shows.
 * getMessage reads back the text the constructor set.
 */
package com.bravolin.app.pack_age.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The legacy toast shown as a small dialog: an icon (success, prompt or failure) over a line of text on
 * a dark rounded card. SDToast.showDialogToast shows it and takes it down after a moment.
 */
public class ABMToastDialog extends Dialog {

    /**
     * Kept as a field so that getMessage can read the shown text back later.
     */
    private final TextView mMessage;
    private final ImageView mIcon;

    public ABMToastDialog(Context context, int iconRes, CharSequence message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Converts dp sizes to pixels; at density 2 the padding is 40px, the minimum width 240px
        // and the icon 72px square.
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER);
        int padding = (int) (20 * density);
        card.setPadding(padding, padding, padding, padding);
        card.setMinimumWidth((int) (120 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(8 * density);
        card.setBackground(background);
        mIcon = new ImageView(context);
        // With 0 no image is set, but the 36dp icon slot below is still added and keeps its space
        // above the text.
        if (iconRes != 0) {
            mIcon.setImageResource(iconRes);
        }
        int icon = (int) (36 * density);
        card.addView(mIcon, new LinearLayout.LayoutParams(icon, icon));
        mMessage = new TextView(context);
        mMessage.setTextColor(Color.WHITE);
        mMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mMessage.setGravity(Gravity.CENTER);
        mMessage.setText(message);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = (int) (10 * density);
        card.addView(mMessage, textParams);
        setContentView(card);
        setCanceledOnTouchOutside(true);
        // The window is only touched when it exists.
        if (getWindow() != null) {
            // A transparent window background lets the card's rounded corners show instead of the
            // default dialog frame, and a dim of 0 leaves the screen behind at full brightness.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setDimAmount(0f);
        }
    }

    public CharSequence getMessage() {
        return mMessage.getText();
    }
}
