/*
 * Dialog built through its nested Builder from the shared parameter object P. It inflates the
 * library's notification content into one stub and a horizontal button row into another. create
 * uses P's cancelable flag for both touch-outside and back-key cancelation and attaches P's cancel
 * and dismiss listeners. show creates the dialog and displays it in one step.
 */
package com.dalverix.login.widgets.dialog;

import android.content.Context;
import android.view.ViewStub;

import androidx.annotation.NonNull;

import com.elbevik.widget.R;
import com.elbevik.widget.dialog.VTNDialog;

public class ChannelSelectDialog extends VTNDialog {

    ChannelSelectDialog(@NonNull Params p) {
        super(p);
    }

    public static class Builder extends VTNDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public ChannelSelectDialog show() {
            ChannelSelectDialog dialog = create();
            dialog.show();
            return dialog;
        }

        @Override
        public ChannelSelectDialog create() {
            ChannelSelectDialog dialog = new ChannelSelectDialog(P);
            dialog.setCanceledOnTouchOutside(P.cancelable);
            dialog.setCancelable(P.cancelable);
            dialog.setOnCancelListener(P.onCancelListener);
            dialog.setOnDismissListener(P.onDismissListener);
            return dialog;
        }
    }

    @Override
    protected int getInflateContentView() {
        return R.layout.lib_widget_dialog_notification_content;
    }

    @Override
    protected void initViews() {
        ViewStub viewStub = findViewById(R.id.stub_content);
        // The stub gets its layout from getInflateContentView before inflate, since inflating
        // replaces the stub with that layout's view, which is kept in mInflateContentView.
        viewStub.setLayoutResource(getInflateContentView());
        mInflateContentView = viewStub.inflate();

        mViewStub = findViewById(R.id.stub_bottom);
        mInflateBottomView = inflateBottomView(getHorizontalLayout());
        bindHorizontalView(mInflateBottomView);
    }
}
