/*
 * Shows a pop-up with a points figure whose positive button logs a click, routes to the redeem
 * center and closes. The layout is set in the constructor, so the views that initViews and setData
 * look up exist once the dialog is created; setData only fills the number text.
 */
package com.bravolin.app.pack_age.widget

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.bravolin.app.R
import com.bravolin.app.pack_age.entity.HomeIntegralResponse
import com.dalverix.buriedpoint.agent.BuriedPointAgent
import com.dalverix.buriedpoint.constants.EventEnum
import com.dalverix.buriedpoint.constants.PageEnum
import com.dalverix.library.framework.dialog.base.BaseDialog
import com.dalverix.library.router.CRouterHelper
import com.dalverix.router.ProviderRouterHelper
import com.dalverix.router.provider.IFontProvider

class VTNHomeIntegralDialog(context: Context) : BaseDialog(context, R.style.lib_widget_dialog_style) {
    init {
        setContentView(R.layout.dialog_home_integral)
    }

    override fun initViews() {
        findViewById<ImageView>(R.id.iv_integral_close).setOnClickListener {
            cancel()
        }
        findViewById<TextView>(R.id.tv_dialog_sign_positive).setOnClickListener {
            // Logs points_use against DC_Home before the route runs.
            BuriedPointAgent.onEvent(EventEnum.DC_292, PageEnum.DC_HOME)
            CRouterHelper.getInstance().findMultipleIntentProvider().executeIntent(context, "dc://redeemCenter/show")
            cancel()
        }
    }

    fun setData(data: HomeIntegralResponse) {
        findViewById<TextView>(R.id.tv_integral_content_num).apply {
            // The font is applied first, then data.data is shown as it is.
            ProviderRouterHelper.getInstance().findRouterServer(IFontProvider::class.java).setRegularText(this)
            text = data.data
        }
    }
}
