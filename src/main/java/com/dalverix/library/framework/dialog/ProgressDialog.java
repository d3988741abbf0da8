/*
 * Shows a loading dialog with a message and an animated image. The constructor inflates the
 * layout, initViews binds the image and text views, and show starts the image's frame animation
 * once the dialog is displayed.
 */
package com.dalverix.library.framework.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalverix.library.framework.R;
import com.dalverix.library.framework.dialog.base.BaseDialog;

/**
 * 此文件负责：不带标题的加载弹框
 */
public class ProgressDialog extends BaseDialog {
    private ImageView loading;
    private TextView message;

    public ProgressDialog(Context context) {
        super(context, R.style.module_framework_loadingDialog);
        setContentView(R.layout.module_framework_progress_dialog);
        // The owner is set only when the context is an Activity; the instanceof test also rejects
        // null, so any other context leaves no owner.
        if (context != null && context instanceof Activity)
            setOwnerActivity((Activity) context);
    }

    @Override
    protected void initViews() {
        loading = findViewById(R.id.dialog_kit_tv_image);
        message = findViewById(R.id.dialog_kit_tv_message);
    }

    public void setMessage(String msgStr) {
        // Before initViews has bound the text view, the message is dropped silently rather than
        // stored for later.
        if (null == message) {
            return;
        }
        message.setText(msgStr);
    }

    @Override
    public void show() {
        super.show();
        // Posting defers the start until the view's queue runs after the dialog is shown. If the
        // background is missing or is not an AnimationDrawable, the exception is printed and the
        // image stays still.
        loading.post(new Runnable() {

            @Override
            public void run() {
                try {
                    AnimationDrawable animationDrawable = (AnimationDrawable) loading.getBackground();
                    animationDrawable.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
