/*
 * Shows a one-button alert. Chained build methods collect its title, message, button label, click
 * callback, cancel flag and message alignment, and these reach the views only when onCreate runs
 * as the dialog is first displayed. initView reads the shared theme from DialogFactory and, when
 * one exists, overrides colours, text sizes, bold state and divider colour from it. Placeholder
 * text fills any text left null. The optional ABM mode re-aligns the message by line count after
 * its first layout pass, and show applies the cancel flag.
 */
package com.dalverix.library.framework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.dalverix.library.framework.R;
import com.dalverix.library.framework.base.bean.BaseDialogTheme;
import com.dalverix.library.framework.dialog.factory.DialogFactory;
import com.dalverix.library.framework.dialog.interfaces.IDialogClick;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.framework.utils.TextViewBoldUtil;

/**
 * 此文件负责：单按钮弹框
 */
public class OneBtnDialog extends Dialog {
    /**
     * 标题
     */
    private CharSequence title;
    /**
     * 消息内容
     */
    private CharSequence content;
    /**
     * 按钮内容
     */
    private CharSequence ensureText;
    /**
     * 点击事件
     */
    private IDialogClick dialogClick;
    /**
     * 是否可以点击Back取消dialog
     */
    private boolean canCancel = true;
    /**
     * 是否展示ABM风格
     */
    private boolean showAbmStyle = false;
    /**
     * 内容样式
     */
    private int gravity = -1;


    public OneBtnDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Uses the library's common dialog style; the two-argument constructor lets a caller supply
     * another theme.
     */
    public OneBtnDialog(Context context) {
        this(context, R.style.module_framework_CommonDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views exist only after setContentView, so initView must follow it. Since onCreate runs
        // once, values set through the build methods after the dialog is first created never reach
        // the views.
        setContentView(R.layout.module_framework_onebtn_dialog);
        initView(this);
    }

    private void initView(Dialog dialog) {
        // The theme may be null, in which case every view keeps the colours and sizes defined in
        // the layout.
        BaseDialogTheme baseDialogTheme = DialogFactory.getInstance(getContext().getApplicationContext()).getDcDialogTheme();
        TextView tvTitle = findViewById(R.id.uiSpecs_tv_title);
        TextViewBoldUtil.setBoldTextView(tvTitle, true);
        // A null title shows placeholder text instead of an empty header, and the content and
        // button do the same below.
        tvTitle.setText(title == null ? "请输入标题" : title);
        if (baseDialogTheme != null) {
            tvTitle.setTextColor(Color.parseColor(baseDialogTheme.getTheme().getTitleColor()));
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, baseDialogTheme.getTheme().getTitleTxtSize());
        }

        TextView tvContent = findViewById(R.id.uiSpecs_tv_content);
        tvContent.setText(content == null ? "请输入内容" : content);
        // -1 is the unset marker left when content comes from the one-argument buildContent; any
        // other value replaces the layout's own gravity.
        if (gravity != -1) {
            tvContent.setGravity(gravity);
        }
        if (baseDialogTheme != null) {
            tvContent.setTextColor(Color.parseColor(baseDialogTheme.getTheme().getContentColor()));
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, baseDialogTheme.getTheme().getContentTxtSize());
        }

        if (showAbmStyle) {
            // Line count is only known after layout, so the check waits for the first global
            // layout and removes itself at once so it runs a single time. Two lines centre the
            // text and three or more align it left. A single line keeps whatever gravity was set
            // above, so for multi-line text this mode overrides an explicit gravity.
            tvContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    tvContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int lineCount = tvContent.getLineCount();
                    if (lineCount == 2) {
                        tvContent.setGravity(Gravity.CENTER);
                    } else {
                        if (lineCount >= 3) {
                            tvContent.setGravity(Gravity.LEFT);
                        }
                    }
                }
            });
        }

        TextView tvEnsure = findViewById(R.id.uiSpecs_btn_ensure);
        tvEnsure.setText(ensureText == null ? "按钮内容" : ensureText);
        if (baseDialogTheme != null && baseDialogTheme.getTheme() != null) {
            // A non-empty single-button colour wins; otherwise the positive-button colour is
            // reused. Both go through Color.parseColor, which throws on a string it cannot parse.
            String singleTxtColor = baseDialogTheme.getTheme().getSingleTxtColor();
            if (EmptyUtil.isNotEmpty(singleTxtColor)) {
                tvEnsure.setTextColor(Color.parseColor(singleTxtColor));
            } else {
                tvEnsure.setTextColor(Color.parseColor(baseDialogTheme.getTheme().getPositiveTxtColor()));
            }
            // Bold is only ever switched on here, never off, so a theme without it leaves the
            // layout's weight.
            if (baseDialogTheme.getTheme().isSingleTxtBold()) {
                TextViewBoldUtil.setBoldTextView(tvEnsure, true);
            }
        }

        View viewDivideLine = findViewById(R.id.view_divideLine);
        if (baseDialogTheme != null) {
            viewDivideLine.setBackgroundColor(Color.parseColor(baseDialogTheme.getTheme().getDivideLineColor()));
        }

        tvEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button does not dismiss the dialog itself: the callback receives this dialog
                // and must close it, and with no callback the click does nothing.
                if (dialogClick != null) {
                    dialogClick.onClick(dialog);
                }
            }
        });
    }

    /**
     * 设置标题
     *
     * @param title 标题
     * @return 当前实例
     */
    public OneBtnDialog buildTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    /**
     * 设置内容
     *
     * @param content 内容
     * @return 当前实例
     */
    public OneBtnDialog buildContent(CharSequence content) {
        this.content = content;
        return this;
    }

    /**
     * 设置内容及对齐方式
     *
     * @param content 内容
     * @param gravity 内容样式
     * @return 当前实例
     */
    public OneBtnDialog buildContent(CharSequence content, int gravity) {
        this.content = content;
        this.gravity = gravity;
        return this;
    }

    /**
     * 设置确认按钮内容
     *
     * @param ensureText 确认按钮内容
     * @return 当前实例
     */
    public OneBtnDialog buildEnsureText(CharSequence ensureText) {
        this.ensureText = ensureText;
        return this;
    }

    /**
     * 设置确认点击事件
     *
     * @param dialogClick 点击事件
     * @return 当前实例
     */
    public OneBtnDialog setPositiveButton(IDialogClick dialogClick) {
        this.dialogClick = dialogClick;
        return this;
    }

    /**
     * 是否可以点击Back取消dialog
     *
     * @param canCancel 是否可以点击Back取消dialog
     * @return 当前实例
     */
    public OneBtnDialog buildCanCancel(boolean canCancel) {
        this.canCancel = canCancel;
        return this;
    }

    /**
     * 显示ABM风格
     *
     * @param showAbmStyle 是否
     * @return 当前实例
     */
    public OneBtnDialog showAbmStyle(boolean showAbmStyle) {
        this.showAbmStyle = showAbmStyle;
        return this;
    }

    @Override
    public void show() {
        super.show();
        // Set after super.show, so the one flag controls both Back and outside touches. A change
        // made while showing takes effect on the next call to show.
        setCancelable(canCancel);
        setCanceledOnTouchOutside(canCancel);
    }
}
