/*
 * Shows a full-width dialog pinned to the bottom of the window, with two phone rows and a cancel
 * button, and turns taps into callback calls. The inner row reports position 0 and the outer row
 * position 1. The texts must be set through the two setters before the first show, because
 * onCreate copies them into the views once. Cancelling, whether by the button or by any path that
 * calls cancel(), dismisses the dialog and then notifies the callback.
 */
package com.dalverix.salehelp.im.hotline.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalverix.salehelp.R;

public class BottomCustomPopup extends Dialog implements View.OnClickListener {
    private Context context;
    private IClickCallBack clickCallBack;
    private LinearLayout ll_inner, ll_outer;
    private TextView tv_cancel;
    private String innerPhoneContent;
    private String outPhoneContent;

    public BottomCustomPopup(Context context, IClickCallBack callBack) {
        this(context, callBack, R.style.module_salehelp_dialogStyle);
    }

    /**
     * Only the public constructor calls this, so the theme is always module_salehelp_dialogStyle.
     */
    private BottomCustomPopup(Context context, IClickCallBack callBack, int themeResId) {
        super(context, themeResId);
        this.context = context;
        clickCallBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_salehelp_im_bottomsheet);

        // The window attributes make the sheet span the width, take only its content's height and
        // sit at the bottom.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        tv_cancel = findViewById(R.id.tv_cancel);
        ll_inner = findViewById(R.id.ll_inner);
        ll_outer = findViewById(R.id.ll_outer);
        tv_cancel.setOnClickListener(this);
        ll_inner.setOnClickListener(this);
        ll_outer.setOnClickListener(this);
        TextView phoneText = findViewById(R.id.tv_innerPhone);
        TextView outPhoneText = findViewById(R.id.tv_outPhone);
        // A null text leaves whatever the layout defines.
        if (innerPhoneContent != null) {
            phoneText.setText(innerPhoneContent);
        }
        if (outPhoneContent != null)
            outPhoneText.setText(outPhoneContent);
    }

    /**
     * Takes effect only if called before the dialog is first created, since onCreate reads it
     * once.
     */
    public void setInnerPhoneContent(String phoneContent) {
        innerPhoneContent = phoneContent;
    }

    public void setOutPhoneContent(String outPhoneContent) {
        this.outPhoneContent = outPhoneContent;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Without a callback, every tap is ignored, the cancel button included.
        if (clickCallBack == null) return;
        if (id == R.id.ll_inner) {
            clickCallBack.onSelect(ll_inner, 0);
        } else if (id == R.id.ll_outer) {
            clickCallBack.onSelect(ll_outer, 1);
        } else if ( id == R.id.tv_cancel) {
            // Goes through the overridden cancel() so the callback also hears about it.
            cancel();
        }
    }

    public interface IClickCallBack {
        void onSelect(View view, int position);
        void cancel();
    }

    @Override
    public void cancel() {
        // super.cancel() dismisses the dialog; back presses, which Dialog routes to cancel(),
        // reach this method too.
        super.cancel();
        if (clickCallBack != null) {
            clickCallBack.cancel();
        }
    }
}
