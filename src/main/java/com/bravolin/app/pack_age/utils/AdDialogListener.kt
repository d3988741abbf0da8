/*
 * Handles the advertising dialog in the home dialog chain. Confirming opens the ad's URL and
 * records the click with the ad name. Dismissing notifies the manager, stores nichelineId under
 * the channel key, and then calls showChainType. Cancelling does nothing.
 */
package com.bravolin.app.pack_age.utils

import android.content.Context
import android.view.View
import com.bravolin.app.pack_age.business.RouterUtils
import com.bravolin.app.pack_age.entity.splash.ResourcesContentBean
import com.bravolin.app.pack_age.views.dialog.SDDialogAdvertise
import com.dalverix.library.datacenter.febase.DataCenterManager
import com.dc.cache.SPFactory
import kotlin.jvm.internal.Ref

class AdDialogListener(
    private val context: Context,
    private val url: Ref.ObjectRef<String>,
    private val manager: APPHomeDialogChainManager,
    private val data: ResourcesContentBean
): SDDialogAdvertise.SDDialogVersionListener {

    override fun onClickCancel(v: View, dialog: SDDialogAdvertise) {}

    override fun onClickConfirm(v: View, dialog: SDDialogAdvertise, payment: String) {
        RouterUtils.commonJump(context, url.element)
        this.manager.clickAdPoint(url.element, data.name)
    }

    override fun onDismiss(dialog: SDDialogAdvertise) {
        this.manager.informToWxAboutDialog()

        SPFactory.createOtherSP().saveValue(DataCenterManager.getInstance().appSiteInfo.channel, data.nichelineId)
        this.manager.showChainType()
    }
}
