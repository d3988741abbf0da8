/*
 * Adds a neutral button to DoubleBtnDialog's button row. The builder methods only store its text
 * and click handler, and addButtons reads them later, so they must be set before the row is built.
 */
package com.dalverix.library.framework.dialog;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalverix.library.framework.dialog.interfaces.IDialogClick;

/**
 * Dialog with a third (neutral) button between the negative and the positive one.
 */
public class ThreeBtnDialog extends DoubleBtnDialog {
    private CharSequence neutralText;
    private IDialogClick neutralClick;

    public ThreeBtnDialog(Context context) {
        super(context);
    }

    public ThreeBtnDialog buildNeutralText(CharSequence text) {
        this.neutralText = text;
        return this;
    }

    public ThreeBtnDialog setNeutralButton(IDialogClick click) {
        this.neutralClick = click;
        return this;
    }

    @Override
    protected void addButtons(LinearLayout buttons) {
        super.addButtons(buttons);
        // A null text is passed on as an empty string.
        TextView neutral = button(neutralText == null ? "" : neutralText, neutralClick);
        // Index 1 makes it the second child, after whatever super.addButtons placed first. Zero
        // width with weight 1 gives it a weighted share of the row.
        buttons.addView(neutral, 1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }
}
