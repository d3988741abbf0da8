/*
 * Builds a VTNDialog variant whose only change is the inflated content layout, the notification
 * content resource. Its Builder creates the dialog from the shared params. It applies one
 * cancelable flag to both touch-outside and back-key cancelling and attaches the cancel and
 * dismiss listeners. show creates the dialog and then displays it.
 */
package com.elbevik.widget.dialog;

import android.content.Context;

import com.elbevik.widget.R;

public class VTNNotificationDialog extends VTNDialog {

    VTNNotificationDialog(Params params){
        super(params);
    }

    @Override
    protected int getInflateContentView() {
        return R.layout.lib_widget_dialog_notification_content;
    }

    /**
     * Only calls the parent, so view setup matches VTNDialog's.
     */
    @Override
    protected void initViews() {
        super.initViews();
    }



    public static class Builder extends VTNDialog.Builder{

        public Builder(Context context) {
            super(context);
        }


        @Override
        public VTNNotificationDialog show() {
            // Goes through create, so a shown dialog gets the same flags and listeners as one
            // built by hand.
            VTNNotificationDialog dialog = create();
            dialog.show();
            return dialog;
        }

        @Override
        public VTNNotificationDialog create() {
            VTNNotificationDialog dialog = new VTNNotificationDialog(P);
            dialog.setCanceledOnTouchOutside(P.cancelable);
            dialog.setCancelable(P.cancelable);
            dialog.setOnCancelListener(P.onCancelListener);
            dialog.setOnDismissListener(P.onDismissListener);
            return dialog;
        }
    }

}
