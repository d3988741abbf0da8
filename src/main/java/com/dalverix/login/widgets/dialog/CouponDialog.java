/*
 * Shows a coupon code, a name and a round avatar, with confirm and cancel buttons that forward to
 * caller-supplied IDialogClick callbacks. Callers chain the build* and set*Button methods before
 * the dialog is created, because initView reads those fields once, from onCreate, when it fills
 * the views. Both buttons hand the dialog itself to their callback. Cancel dismisses on its own
 * when no callback is set, while confirm does nothing in that case.
 */
package com.dalverix.login.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalverix.library.framework.dialog.interfaces.IDialogClick;
import com.dalverix.login.R;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

public class CouponDialog extends Dialog {
    private IDialogClick mCancelClick;
    private IDialogClick mConfirmClick;
    private String couponCode;
    private String name;
    private String head;
    private String title;

    /**
     * Defaults to the framework's common dialog style.
     */
    public CouponDialog(Context context) {
        this(context, R.style.module_framework_CommonDialogStyle);
    }

    public CouponDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_user_dialog_coupon);
        initView(this);
    }

    /**
     * The dialog parameter is this instance. It is kept final so the anonymous listeners below can
     * pass it to the callbacks.
     */
    private void initView(final Dialog dialog) {
        TextView tv_coupon_code = findViewById(R.id.tv_coupon_code);
        ImageView iv_head = findViewById(R.id.iv_head);
        TextView tv_name = findViewById(R.id.tv_name);
        TextView btn_ok = findViewById(R.id.btn_ok);
        TextView btn_cancel = findViewById(R.id.btn_cancel);
        // Loading the font from assets can throw, for example when the file is absent. The catch
        // only logs, so the code view keeps its layout typeface.
        try {
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "font/BROWN-LIGHT.OTF");
            tv_coupon_code.setTypeface(typeface);
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        // Only null falls back to the referral-code string resource; an empty code is shown as an
        // empty text.
        tv_coupon_code.setText(couponCode == null ? StringUtils.getString(R.string.module_user_referral_code) : couponCode);
        // Same rule for the name: null shows a fixed placeholder label, and an empty string stays
        // empty.
        tv_name.setText(name == null ? "名称" : name);
        // Unlike the code and name, the avatar treats empty as missing. With a URL, Glide loads it
        // circle-cropped and shows the coupon head drawable until the image arrives. Without one,
        // a static placeholder is set.
        if (!TextUtils.isEmpty(head)) {
            RequestOptions options = new RequestOptions().placeholder(R.drawable.module_user_coupon_normal_head);
            Glide.with(iv_head).asDrawable().load(head).apply(options).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iv_head);
        } else {
            iv_head.setImageResource(R.drawable.module_user_head_placehold);
        }
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm never dismisses by itself, so closing the dialog is left to the
                // callback.
                if (mConfirmClick != null) {
                    mConfirmClick.onClick(dialog);
                }
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCancelClick != null) {
                    mCancelClick.onClick(dialog);
                } else {
                    dismiss();
                }
            }
        });
    }

    /**
     * Builder-style setters return this so calls can be chained before show.
     */
    public CouponDialog buildCouponCode(String couponCode) {
        this.couponCode = couponCode;
        return this;
    }

    public CouponDialog buildName(String name) {
        this.name = name;
        return this;
    }

    public CouponDialog buildHead(String head) {
        this.head = head;
        return this;
    }

    public CouponDialog setConfirmButton(IDialogClick dialogClick) {
        this.mConfirmClick = dialogClick;
        return this;
    }

    public CouponDialog setCancelButton(IDialogClick dialogClick) {
        this.mCancelClick = dialogClick;
        return this;
    }
    @Override
    public void show() {
        super.show();
    }
}
