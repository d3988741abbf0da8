/*
 * A loading dialog that plays an animated GIF with an optional message beneath it, stays open when
 * the user touches outside it, and leaves the screen behind it undimmed. initViews overrides the
 * BaseDialog hook: it starts the GIF and keeps the message view, which setText then needs.
 * show(CharSequence) sets the message first and then shows the dialog.
 */
package com.elbevik.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalverix.library.framework.dialog.base.BaseDialog;
import com.bumptech.glide.Glide;
import com.elbevik.widget.R;

public class VTNUnclickableLoadingDialog extends BaseDialog {
    private TextView mLoadingText;

    public VTNUnclickableLoadingDialog(Context context) {
        super(context, R.style.module_framework_CustomProgressDialog);
        setContentView(R.layout.lib_widget_dialog_loading);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initViews() {
        ImageView imageView = findViewById(R.id.iv_loading);
        Glide.with(imageView).asGif().load(R.drawable.lib_widget_icon_loading).into(imageView);
        mLoadingText = findViewById(R.id.tv_loading_text);
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (null != window) {
            // The dim amount is set after super.show(), on the window that is now showing. Zero
            // keeps the content behind the dialog at full brightness.
            window.setDimAmount(0.0f);
        }
    }

    public void show(CharSequence content) {
        setText(content);
        show();
    }

    public void setText(CharSequence content) {
        // Null or empty text sets the label to GONE, so it takes no space.
        if (!TextUtils.isEmpty(content)) {
            mLoadingText.setText(content);
            mLoadingText.setVisibility(View.VISIBLE);
        } else {
            mLoadingText.setVisibility(View.GONE);
        }
    }
}
