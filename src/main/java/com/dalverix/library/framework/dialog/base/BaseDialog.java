/*
 * Abstract Android dialog that runs a subclass hook once its layout is set. It offers shortcuts
 * that place the window at the top, bottom or center, optionally with a framework window
 * animation, before showing. Every show shortcut funnels into the overridden show(), which
 * declines to display when CommonUtil.pageIsFinished returns true for the dialog's context.
 */
package com.dalverix.library.framework.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import com.dalverix.library.framework.R;
import com.dalverix.library.framework.utils.CommonUtil;

/**
 * 描述：基类Dialog
 */
public abstract class BaseDialog extends Dialog {
    public BaseDialog(Context context) {
        // Theme id 0 lets Dialog fall back to the default dialog theme of the context.
        this(context, 0);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected abstract void initViews();

    /**
     * 1、设置布局文件
     */
    @Override
    public void setContentView(int layoutResID) {
        // Only this int overload triggers initViews, and only after inflation so that view lookups
        // succeed; a subclass that uses the View overload gets no initViews call.
        super.setContentView(layoutResID);
        //调用初始化控件方法
        this.initViews();
    }

    public void setGravity(int gravity) {
        if (getWindow() == null) {
            return;
        }
        getWindow().setGravity(gravity);
    }

    public void setAnimations(int animationsRes) {
        if (getWindow() == null) {
            return;
        }
        getWindow().setWindowAnimations(animationsRes);
    }

    public void showTop() {
        showTop(true);
    }

    public void showTop(boolean animator) {
        setGravity(Gravity.TOP);
        if (animator) {
            setAnimations(R.style.module_framework_DialogFrmTop);
        }
        show();
    }

    public void showBottom() {
        showBottom(true);
    }

    public void showBottom(boolean animator) {
        setGravity(Gravity.BOTTOM);
        if (animator) {
            setAnimations(R.style.module_framework_DialogFrmBottom);
        }
        show();
    }

    public void showCenter() {
        // No animation is set here, so any animation style applied to the window by an earlier
        // call stays in effect.
        setGravity(Gravity.CENTER);
        show();
    }

    public void showSlide() {
        showSlide(true);
    }

    public void showSlide(boolean animator) {
        setGravity(Gravity.CENTER);
        if (animator) {
            setAnimations(R.style.module_framework_DialogFrmBottom);
        }
        show();
    }

    @Override
    public void show() {
        if (CommonUtil.pageIsFinished(getContext())) {
            return;
        }
        super.show();
    }
}
