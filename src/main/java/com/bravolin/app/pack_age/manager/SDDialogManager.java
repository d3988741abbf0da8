package com.bravolin.app.pack_age.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalverix.base.manager.SDActivityManager;

/**
 * The one progress dialog of the app, shown over the top page with a message and dismissed by
 * whoever finishes the work.
 */
public class SDDialogManager {

    public static ProgressDialog mProgress;

    public static void showProgressDialog(String msg) {
        Activity activity = SDActivityManager.getInstance().getLastActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dismissProgressDialog();
        mProgress = new ProgressDialog(activity);
        mProgress.setTextMsg(msg);
        mProgress.show();
    }

    public static void dismissProgressDialog() {
        if (mProgress != null) {
            try {
                mProgress.dismiss();
            } catch (Exception ignored) {
                // the page under it is already gone
            }
            mProgress = null;
        }
    }

    /** A spinner with a line of text under it. */
    public static class ProgressDialog extends Dialog {
        private final TextView mText;

        public ProgressDialog(Context context) {
            super(context);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            layout.setPadding(pad, pad, pad, pad);
            layout.addView(new ProgressBar(context));
            mText = new TextView(context);
            layout.addView(mText);
            setContentView(layout);
            setCancelable(false);
        }

        public void setTextMsg(String msg) {
            mText.setText(msg);
        }
    }
}
