/*
 * Handles the new-user coupon popup in the home dialog chain. Confirming routes to the popup's
 * jump URL, dismissing calls showChainType on the manager, and cancelling does nothing.
 */
package com.bravolin.app.pack_age.utils

import android.content.Context
import android.view.View
import com.bravolin.app.pack_age.business.RouterUtils
import com.bravolin.app.pack_age.entity.VTNSeaNewUserCouponPopInfo
import com.bravolin.app.pack_age.views.dialog.SDDialogAdvertise

class NewUserCouponPopListener(
    private val context: Context,
    private val newUserCouponPopInfo: VTNSeaNewUserCouponPopInfo,
    private val manager: APPHomeDialogChainManager
): SDDialogAdvertise.SDDialogVersionListener {

    override fun onClickCancel(v: View, dialog: SDDialogAdvertise) {}

    override fun onClickConfirm(v: View, dialog: SDDialogAdvertise, payment: String) {
        // popJumpUrl is read at click time from the info object passed in at construction.
        RouterUtils.commonJump(this.context, this.newUserCouponPopInfo.popJumpUrl)
    }

    override fun onDismiss(dialog: SDDialogAdvertise) {
        this.manager.showChainType()
    }
}
