/*
 * Inflates its layout and finds the message view in the constructor, so setMsg and getMsg work
 * right after construction. A touch outside the dialog does not cancel it.
 */
package com.dalverix.library.framework.loading;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.dalverix.library.framework.R;

/**
 * The framework's loading dialog: spinner image and an optional message.
 */
public class LoadingDialog extends Dialog {
    private final TextView mMessage;

    public LoadingDialog(Context context) {
        super(context, R.style.module_framework_loadingDialog);
        setContentView(R.layout.module_framework_progress_dialog);
        setCanceledOnTouchOutside(false);
        mMessage = findViewById(R.id.dialog_kit_tv_message);
        // Starts with an empty message until setMsg is called.
        mMessage.setText("");
    }

    public void setMsg(CharSequence msg) {
        mMessage.setText(msg);
    }

    public CharSequence getMsg() {
        return mMessage.getText();
    }
}
