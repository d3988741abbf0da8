/*
 * Trial dialog that shows only while its Context is a live activity. Once shown, and only when
 * isShowTrialDialog is set, it saves true under SP_KEY_SHOW_TRIAL_ACTIVITY.
 */
package com.bravolin.app.pack_age.utils

import android.content.Context
import com.bravolin.app.pack_age.views.dialog.TrialDialogDialog
import com.blankj.utilcode.util.ActivityUtils
import com.dc.cache.SPFactory

class GenerateDialogTrialDialog(
    private val context: Context,
    private val isShowTrialDialog: Boolean
) : TrialDialogDialog(context) {

    override fun show() {
        if (ActivityUtils.isActivityAlive(context)) {
            super.show()
            // This runs after super.show(), so a dead activity leaves the flag unwritten.
            if (isShowTrialDialog) {
                SPFactory.createOtherSP()
                    .saveBoolValue("SP_KEY_SHOW_TRIAL_ACTIVITY", true)
            }
        }
    }
}
