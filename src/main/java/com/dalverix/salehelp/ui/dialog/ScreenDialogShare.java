/*
 * Bottom-anchored dialog that offers two share targets and reports the choice through
 * IClickCallBack. onCreate inflates the layout, stretches the window to full width with content
 * height at the bottom edge, and registers the dialog itself as the click listener on both
 * options. onClick then maps the clicked view to an index and forwards it to the callback.
 */
package com.dalverix.salehelp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.dalverix.salehelp.R;

/**
 * 分享方式选择弹窗
 */
public class ScreenDialogShare extends Dialog implements View.OnClickListener {
    private LinearLayout ll_friends, ll_wechat;
    private IClickCallBack clickCallBack;
    private Context context;

    public ScreenDialogShare(Context context,IClickCallBack clickCallBack) {
        // Public callers always get the module dialog style, because the themed constructor is
        // private.
        this(context,clickCallBack,R.style.module_salehelp_dialogStyle);
    }

    private ScreenDialogShare(Context context,IClickCallBack clickCallBack, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.clickCallBack = clickCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_salehelp_dialog_screen_share);
        Window window=getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity= Gravity.BOTTOM;
        window.setAttributes(lp);
        ll_friends = findViewById(R.id.ll_friends);
        ll_wechat = findViewById(R.id.ll_wechat);
        ll_friends.setOnClickListener(this);
        ll_wechat.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();

        // With no callback set, every click does nothing.
        if (clickCallBack == null) {
            return;
        }
        // The second argument is a position index rather than a view id, even though the parameter
        // is named viewId: 0 for ll_friends and 1 for ll_wechat.
        if (id == R.id.ll_friends) {
            clickCallBack.onSelect(ll_friends,0);
        } else if (id == R.id.ll_wechat) {
            clickCallBack.onSelect(ll_wechat, 1);
        }
    }

    public interface IClickCallBack {
        void onSelect(View view,int viewId);
    }
}
