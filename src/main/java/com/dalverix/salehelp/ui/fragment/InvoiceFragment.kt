/*
 * Shows a paged list of invoice order records for one depot. Records are fetched through
 * OrderListPresenter and appended to an InvoiceAdapter. initData builds the list and requests the
 * first page, and each load-more gesture requests the next page. getOrderDetail, the presenter's
 * callback, appends the records, stores the server's page number, turns load-more off after the
 * last page, and swaps the list for a blank layout when nothing has ever loaded. A
 * customer-service button opens a routed screen and logs an analytics event.
 */
package com.dalverix.salehelp.ui.fragment

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalverix.buriedpoint.agent.BuriedPointAgent
import com.dalverix.buriedpoint.constants.EventEnum
import com.dalverix.buriedpoint.constants.PageEnum
import com.dalverix.library.framework.base.BaseFragment
import com.dalverix.library.router.CRouterHelper
import com.dalverix.salehelp.R
import com.dalverix.salehelp.mvp.p.OrderListPresenter
import com.dalverix.salehelp.mvp.v.OrderListView
import com.dalverix.salehelp.ui.adapter.InvoiceAdapter
import com.dalverix.salehelp.ui.entity.InvoiceDetailResponse
import com.dalverix.salehelp.ui.entity.OrderListRequest
import com.dc.cache.SPFactory
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener

class InvoiceFragment : BaseFragment<OrderListPresenter>(), OrderListView,
    OnLoadMoreListener, View.OnClickListener {

    companion object {
        const val depotIdKey = "depotId"
        @JvmStatic
        fun newInstance() = InvoiceFragment()
    }

    private lateinit var srl_refresh: SmartRefreshLayout
    /**
     * Null when the fragment has no arguments, in which case requests send 0 as the depot.
     */
    private var depotId: Int? = null
    /**
     * Last page number the server reported. 0 means no page has loaded yet, so requests always ask
     * for page current + 1.
     */
    private var current: Int = 0
    private var adapter: InvoiceAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.module_salehelp_fragment_invoice
    }

    override fun initPresenter(): OrderListPresenter? = OrderListPresenter(this)

    override fun initView() {
        findView<TextView>(R.id.tv_customServer).setOnClickListener(this)
        srl_refresh = findView(R.id.srl_refresh)
        // Only load-more is offered and pull-to-refresh is off, so pages only accumulate while the
        // fragment lives.
        srl_refresh.setEnableRefresh(false)
        srl_refresh.setEnableLoadMore(true)
        srl_refresh.setOnLoadMoreListener(this)
    }

    override fun initData() {
        // getInt gives 0 when arguments exist but lack the key, and null only when there are no
        // arguments at all.
        depotId = arguments?.getInt("depotId")
        findView<RecyclerView>(R.id.recycleView_invoice)?.layoutManager =
            LinearLayoutManager(context)
        adapter = InvoiceAdapter(context, depotId)
        findView<RecyclerView>(R.id.recycleView_invoice)?.adapter = adapter
        current = 0
        requestData()
    }

    private fun requestData() {
        val user = SPFactory.createUserSP().currentUser
        val request = OrderListRequest()
        request.setDepotId(depotId ?: 0)
        // Pages are 1-based: after the server reports current 2, the next request asks for page 3
        // with 20 rows.
        request.setPageNum(current + 1)
        request.setPageSize(20)
        // With no signed-in user the request is sent with user id 0.
        request.setUserId(user?.idCode ?: 0)
        presenter.getOrderList(request)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        requestData()
    }

    override fun getOrderDetail(data: InvoiceDetailResponse.Data) {
        // Taken from the response rather than counted locally, so paging follows whatever page the
        // server says it returned.
        current = data.current ?: 0
        val totalPage = data.totalPage ?: 0
        val result: ArrayList<InvoiceDetailResponse.Data.Record>? = data.records
        // Nothing loaded at all: show the blank page instead of the list
        if (result.isNullOrEmpty() && adapter?.data?.isEmpty() == true) {
            srl_refresh.visibility = View.GONE
            findView<View>(R.id.layout_blank).visibility = View.VISIBLE
            return
        }
        // A null result while rows are already shown changes nothing here. An empty list still
        // ends the load-more spinner and re-checks the last page.
        result?.let {
            adapter?.dataList?.addAll(result)
            adapter?.notifyDataSetChanged()
            srl_refresh.finishLoadMore()
            // For example, current 3 and totalPage 3 disable load-more. A missing totalPage
            // becomes 0, which disables it as well.
            if (current >= totalPage) {
                srl_refresh.setEnableLoadMore(false)
            } else {
                srl_refresh.setEnableLoadMore(true)
            }
        }
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.tv_customServer) {
            // Opens the routed customer-service screen, tagging the entry point as billing, then
            // records the click for the invoice page.
            CRouterHelper.getInstance().build("/ACGIM/openCustomerService")
                .withString("entrance", "billService").navigation()
            BuriedPointAgent.onEvent(EventEnum.DC_22, PageEnum.INVOICE_APPLY)
        }
    }
}
