/*
 * Builds a white two-button dialog entirely in code. Builder-style setters store the title,
 * content, button texts, callbacks and tint, and onCreate reads those fields once to lay out a
 * vertical column: the title, an optional content line and a 48dp row of two equal-width buttons.
 * The views are created only in onCreate, so builder calls must come before the dialog is first
 * shown to take effect. Subclasses can drop the content line by overriding hasContent or change
 * the button row by overriding addButtons.
 */
package com.dalverix.library.framework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalverix.library.framework.R;
import com.dalverix.library.framework.dialog.interfaces.IDialogClick;
import com.dalverix.library.framework.utils.DensityUtil;
import com.dalverix.library.framework.utils.TextViewBoldUtil;

/**
 * Two-button dialog: title, content, negative and positive button. Each button only calls its
 * callback (with this dialog), which decides whether to dismiss. isTint(true) marks the positive
 * action as a warning (red).
 */
public class DoubleBtnDialog extends Dialog {
    protected CharSequence title;
    protected CharSequence content;
    protected CharSequence negativeText;
    protected CharSequence positiveText;
    protected IDialogClick negativeClick;
    protected IDialogClick positiveClick;
    protected boolean tint;
    protected TextView tvTitle;
    protected TextView tvContent;
    protected TextView tvNegative;
    protected TextView tvPositive;

    public DoubleBtnDialog(Context context) {
        this(context, R.style.module_framework_CommonDialogStyle);
    }

    public DoubleBtnDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * A subclass returns false to leave tvContent null and show only the title above the buttons.
     */
    protected boolean hasContent() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context c = getContext();
        // 16dp converted to pixels serves as the side and top padding and as the gap above the
        // buttons; half of it goes above the content.
        int pad = DensityUtil.dipToPx(16);
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // There is no bottom padding, so the button row sits on the dialog's bottom edge.
        root.setPadding(pad, pad, pad, 0);
        tvTitle = new TextView(c);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextSize(17);
        tvTitle.setText(title == null ? "" : title);
        TextViewBoldUtil.setBoldTextView(tvTitle, true);
        root.addView(tvTitle);
        if (hasContent()) {
            tvContent = new TextView(c);
            tvContent.setGravity(Gravity.CENTER);
            tvContent.setPadding(0, pad / 2, 0, 0);
            tvContent.setText(content == null ? "" : content);
            root.addView(tvContent);
        }
        LinearLayout buttons = new LinearLayout(c);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        addButtons(buttons);
        // The button row fills the full width and is 48dp high.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dipToPx(48));
        lp.topMargin = pad;
        root.addView(buttons, lp);
        setContentView(root);
    }

    protected void addButtons(LinearLayout buttons) {
        // Unset texts fall back to the built-in negative and positive labels.
        tvNegative = button(negativeText == null ? "取消" : negativeText, negativeClick);
        tvPositive = button(positiveText == null ? "确定" : positiveText, positiveClick);
        // tint makes the positive text red; otherwise it is dark grey. The negative button keeps
        // the theme's default text colour.
        tvPositive.setTextColor(tint ? Color.RED : Color.parseColor("#333333"));
        // A width of 0 with weight 1 on each button splits the row evenly between the two.
        buttons.addView(tvNegative, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        buttons.addView(tvPositive, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    protected TextView button(CharSequence text, IDialogClick click) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        // The callback receives this dialog, and nothing here dismisses it, so the callback must
        // do that itself. A null callback makes the button do nothing.
        tv.setOnClickListener(v -> {
            if (click != null) {
                click.onClick(this);
            }
        });
        return tv;
    }

    public DoubleBtnDialog buildTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public DoubleBtnDialog buildContent(CharSequence content) {
        this.content = content;
        return this;
    }

    public DoubleBtnDialog buildNegativeText(CharSequence text) {
        this.negativeText = text;
        return this;
    }

    public DoubleBtnDialog buildPositiveText(CharSequence text) {
        this.positiveText = text;
        return this;
    }

    /**
     * Takes effect only if called before the first show, because the positive colour is applied
     * once in addButtons.
     */
    public DoubleBtnDialog isTint(boolean tint) {
        this.tint = tint;
        return this;
    }

    public DoubleBtnDialog setNegativeButton(IDialogClick click) {
        this.negativeClick = click;
        return this;
    }

    /**
     * The callback is captured when the button is built, so setting it after the first show has no
     * effect on the existing button.
     */
    public DoubleBtnDialog setPositiveButton(IDialogClick click) {
        this.positiveClick = click;
        return this;
    }
}
