/*
 * Hosts the after-sale detail screen. It reads the ticket id from the intent extras and adds an
 * ApplySaleDetailFragment for that id into frame_container. The AfterSaleDetailView callbacks here
 * have empty bodies, so the fragment shows the detail and the activity itself reacts to none of
 * the view results.
 */
package com.dalverix.aftersale.ui.detail

import android.os.Bundle
import com.dalverix.aftersale.R
import com.dalverix.aftersale.bean.ApplyDetailResponse
import com.dalverix.aftersale.mvp.p.AfterSaleDetailPresenter
import com.dalverix.aftersale.mvp.v.AfterSaleDetailView
import com.dalverix.buriedpoint.ui.BaseBuriedPointLinkActivity
import com.dalverix.library.framework.base.BaseFragment
import com.dalverix.library.framework.widgets.AppToolBar
import com.dalverix.router.RouterHelper
import com.dalverix.router.provider.module.common.ICommonProvider

/**
 * @ClassName AfterSaleDetailActivity
 * @Description 售后详情
 */
class AfterSaleDetailActivity : BaseBuriedPointLinkActivity<AfterSaleDetailPresenter>(),
    AfterSaleDetailView {

    /**
     * Stays empty when the intent has no extras.
     */
    private var ticketId = ""

    override fun initPresenter(): AfterSaleDetailPresenter {
      return AfterSaleDetailPresenter(this)
    }

    override fun initView() {
        val toolbar = findViewById<AppToolBar>(R.id.toolbar)
        // The menu opens the app's online customer service (the ICommonProvider the app registers).
        toolbar.setOnMenuClickListener {
            val service = RouterHelper.getInstance().findRouterServer(ICommonProvider::class.java)
            if (service != null) {
              service.goToNextPage(this)
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        intent?.extras?.let {
            // A missing key also yields an empty string, never null.
            ticketId = it.getString(TICKET_ID_KEY,"")
        }
        // The fragment is added even when ticketId is empty, so the fragment receives "" in that
        // case.
        addFragment(R.id.frame_container, ApplySaleDetailFragment.newInstance(ticketId)  as BaseFragment<*>?,false)
    }

    override fun getLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.module_aftersale_activity_apply_detail
    }

    /**
     * This callback and the three below do nothing in this activity.
     */
    override fun onTicketDetail(data: ApplyDetailResponse.Entity?) {
    }

    override fun checkSalesResult(url: String) {
    }

    override fun checkSalesErr(errMsg: String) {
    }

    override fun cancelTicketResult() {
    }

    companion object {
        const val TICKET_ID_KEY = "ticketId"
    }
}
