/*
 * Handles a page jump by showing a reminder dialog that tells the user they are already
 * registered, when the jump URI asks for invite info. The dialog appears over the topmost activity
 * other than the app-link and splash activities.
 */
package com.bravolin.app.pack_age.business.provider;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;

import com.bravolin.app.R;
import com.dalverix.library.framework.helper.UIStackHelper;
import com.dalverix.library.router.page.ICommonPageProvider;
import com.blankj.utilcode.util.AppUtils;
import com.elbevik.widget.dialog.VTNDialog;

import java.util.Arrays;

public class AlreadyBindInviteCodeDialog extends ICommonPageProvider {

    /**
     * Kept so that a dialog still showing from an earlier jump is dismissed before a new one is
     * built, which keeps dialogs from stacking.
     */
    private VTNDialog mVTNDialog;

    @Override
    public void doJump(String param) {
        // These two activity names are excluded from the stack lookup, so the dialog is never
        // attached to either of them.
        Activity outActivity = UIStackHelper.getInstance().getStackTopActivity(Arrays.asList("AppLinkJumpActivity", "SplashActivity"));
        // Nothing is shown when no activity is found or it is destroyed, since a dialog cannot be
        // shown on a destroyed window.
        if (outActivity != null && !outActivity.isDestroyed()) {
            Uri uri = Uri.parse(param);
            String isShowInviteInfo = uri.getQueryParameter("isShowInviteInfo");
            if (TextUtils.equals("1", isShowInviteInfo)) {
                if (mVTNDialog != null && mVTNDialog.isShowing()) {
                    mVTNDialog.dismiss();
                }
                mVTNDialog = new VTNDialog.Builder(outActivity)
                        .setTitle(R.string.module_user_reminder)
                        .setContent(mContext.getString(R.string.module_user_registered, AppUtils.getAppName()))
                        .setPositiveButton(R.string.module_user_dialog_risk_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                // Confirm only cancels the dialog and takes no further action.
                                dialog.cancel();
                            }
                        })
                        .show();
            }
        }

    }
}
