/*
 * Shows a paged, searchable list of after-sale orders and routes the action buttons on its rows
 * and header entries. The activity asks ApplyOrderPresenter for a page through
 * getApplyOrderList(keyword, page), and the answer comes back through the ApplyOrderListView
 * callbacks, which fill the adapter or show an empty, error or network view. The page counter and
 * keyword are shared by every path. Refresh, search and EventBus events reset page to 1, load-more
 * increments it, and a failed later page steps it back. EventBus registration in initData is
 * paired with unregistration in onDestroy.
 */
package com.dalverix.aftersale.ui

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalverix.aftersale.ApplyForConstant
import com.dalverix.aftersale.R
import com.dalverix.aftersale.adapter.ApplyOrderListAdapter
import com.dalverix.aftersale.adapter.OnItemChildClickListener
import com.dalverix.aftersale.bean.AfterSaleEventModel
import com.dalverix.aftersale.bean.ApplyActionBean
import com.dalverix.aftersale.bean.ApplyOrderResponse
import com.dalverix.aftersale.mvp.p.ApplyOrderPresenter
import com.dalverix.aftersale.mvp.v.ApplyOrderListView
import com.dalverix.buriedpoint.ui.BaseBuriedPointLinkActivity
import com.dalverix.library.framework.utils.NetWorkUtil
import com.dalverix.library.framework.utils.SoftKeyboardUtil
import com.dalverix.router.RouterHelper
import com.dalverix.router.provider.IMultipleIntentProvider
import com.dalverix.router.provider.module.common.ICommonProvider
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.elbevik.widget.dialog.VTNDialog
import android.content.DialogInterface
import kotlinx.android.synthetic.main.module_aftersale_activity_apply_order_list.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ApplyOrderListActivity : BaseBuriedPointLinkActivity<ApplyOrderPresenter>(),
        ApplyOrderListView, OnRefreshLoadMoreListener, View.OnClickListener, TextView.OnEditorActionListener {
    /**
     * Created in initView. Being lateinit, any use before initView runs throws instead of seeing
     * null.
     */
    private lateinit var orderListAdapter: ApplyOrderListAdapter

    /**
     * Number of the last requested page, starting at 1. It is changed before each request so the
     * result and error callbacks can tell a first page from a later one.
     */
    private var page = 1
    /**
     * Search term sent with every request. Empty means no filter and also selects the plain empty
     * view over the search-empty view.
     */
    private var keyword = ""
    /**
     * Stays null until the search stub is first inflated. A ViewStub can inflate only once, so
     * later menu clicks just make this view visible again.
     */
    private var mSearchView: View? = null

    override fun initPresenter(): ApplyOrderPresenter {
        return ApplyOrderPresenter(this)
    }

    override fun initView() {
        refresh_apply_order.setOnRefreshLoadMoreListener(this)
        refresh_apply_order.setEnableAutoLoadMore(true)
        refresh_apply_order.setOnLoadMoreListener(this)
        refresh_apply_order.setEnableFooterFollowWhenNoMoreData(true)
        toolbar.setOnMenuClickListener(this)

        orderListAdapter = ApplyOrderListAdapter()
        recycler_apply_order.layoutManager = LinearLayoutManager(this)
        // Row child clicks: only the action button reacts, opening the cancel confirmation with
        // that row's ticket id and position.
        orderListAdapter.onItemChildClickListener = (object : OnItemChildClickListener<ApplyOrderResponse.Entity> {
            override fun onClick(view: View, position: Int, t: ApplyOrderResponse.Entity) {
                if (view.id == R.id.tv_item_action) {
                    //主页取消
                    showCancelDialog(t.ticketId, position)
                }
            }
        })

        // Header actions are dispatched by URL prefix, and any URL with no matching prefix goes to
        // the generic intent router. A null buttonUrl does nothing.
        orderListAdapter.onActionItemClickListener = (object : OnItemChildClickListener<ApplyActionBean> {
            override fun onClick(view: View, position: Int, entity: ApplyActionBean) {
                entity.buttonUrl?.let {
                    //列表头部取消 提交售后 联系客服
                    when {
                        it.startsWith("dc://afterSale/cancel") -> {
                            var uri = Uri.parse(entity.buttonUrl)
                            var ticketId = uri.getQueryParameter("ticketId")
                            // The null check lets Kotlin pass ticketId as a non-null String. Both
                            // null and empty ids end in the error toast.
                            if (ticketId != null && !TextUtils.isEmpty(ticketId)) {
                                showCancelDialog(ticketId, position)
                            } else {
                                showToast("数据错误")
                            }
                        }

                        it.startsWith("dc://ACGIM/openCustomerService") -> {
                            // If no ICommonProvider is registered, the safe call makes this a
                            // no-op.
                            val commonProvider = RouterHelper.getInstance().findRouterServer(ICommonProvider::class.java)
                            commonProvider?.goToNextPage(view.context)
                        }

                        it.startsWith("dc://afterSale/apply") -> {
                            // Any exception from parsing or routing in this branch is caught and
                            // swallowed, so the tap simply does nothing.
                            try {
                                var uri = Uri.parse(it)

                                // An apply URL that already carries a ticketId is opened directly.
                                // Otherwise orderId is required and the presenter checks
                                // eligibility first. For example,
                                // ...apply?orderId=12&orderGoodsId=3 becomes checkSales("12", "3",
                                // url), and orderGoodsId may be null.
                                if (uri.getQueryParameter("ticketId") != null) {
                                    RouterHelper.getInstance().findRouterServer(IMultipleIntentProvider::class.java)
                                            .executeIntent(view.context, it)

                                } else {
                                    val orderId = uri.getQueryParameter("orderId")
                                    val orderGoodsId = uri.getQueryParameter("orderGoodsId")

                                    if (orderId != null && !TextUtils.isEmpty(orderId)) {
                                        presenter.checkSales(orderId, orderGoodsId, it)
                                    } else {
                                        showToast("数据错误")
                                    }
                                }
                            } catch (e: Exception) {
                                // a malformed url is ignored
                            }
                        }
                        else -> {
                            RouterHelper.getInstance().findRouterServer(IMultipleIntentProvider::class.java)
                                    .executeIntent(view.context, it)
                        }
                    }
                }
            }
        })
        recycler_apply_order.adapter = orderListAdapter
        // Retry re-requests the current keyword and page. After a failed first page, page is still
        // 1.
        errView.onActionClickListener = (object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter.getApplyOrderList(keyword, page)
            }
        })
    }

    override fun initData(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        // The first load uses page 1 and the empty keyword, so the list starts unfiltered.
        presenter.getApplyOrderList(keyword, page)
    }

    override fun getLayoutId(savedInstanceState: Bundle?): Int = R.layout.module_aftersale_activity_apply_order_list

    override fun onApplyOrderListResult(data: MutableList<ApplyOrderResponse.Entity>?) {
        if (data != null && data.isNotEmpty()) {
            errView.hide()
            // A first page replaces the rows and ends the refresh without marking the end. A first
            // page shorter than PAGE_SIZE therefore still allows one load-more, which comes back
            // empty and then marks the end.
            if (page == 1) {
                orderListAdapter.setData(data)
                refresh_apply_order.finishRefresh()
            } else {
                orderListAdapter.addData(data)
                // A later page with fewer rows than PAGE_SIZE is taken as the last page and stops
                // auto load-more.
                if (data.size < ApplyForConstant.PAGE_SIZE) {
                    refresh_apply_order.finishLoadMoreWithNoMoreData()
                } else {
                    refresh_apply_order.finishLoadMore()
                }
            }
        } else {
            if (page == 1) {
                if (TextUtils.isEmpty(keyword)) {
                    errView.showEmptyView("您还没有售后订单", "", "")
                } else {
                    errView.showSearchEmptyView("我们未搜索到您要找的订单", "换个关键词试试吧")
                }
                // Clearing removes rows left from a previous search, and no-more-data keeps the
                // footer from loading on an empty list.
                orderListAdapter.clear()
                refresh_apply_order.finishLoadMoreWithNoMoreData()
                refresh_apply_order.finishRefresh()
            } else {
                refresh_apply_order.finishLoadMoreWithNoMoreData()
            }
        }
    }

    override fun onApplyOrderListErr(errMsg: String) {
        // A failed later page is rolled back, so the next load-more asks for the same page. For
        // example, page 3 fails, page returns to 2, and the next onLoadMore requests 3 again.
        if (page > 1) {
            page--
            refresh_apply_order.finishLoadMore(false)
            return
        }
        refresh_apply_order.finishRefresh(false)
        // A failed first page shows the network view when offline and the generic error view
        // otherwise.
        if (!NetWorkUtil.isNetworkConnected(this)) {
            errView.showNetWorkView()
        } else {
            errView.showErrView()
        }
    }

    override fun cancelTicketResult(position: Int) {
        showToast(getString(R.string.module_aftersale_cancel_ticket_hint))
        // Removes the row at the position captured when the confirmation dialog was opened.
        orderListAdapter.remove(position)
    }

    /**
     * Reached only after checkSales accepts the order; opens the apply URL that was passed in.
     */
    override fun checkSalesResult(url: String) {
        RouterHelper.getInstance().findRouterServer(IMultipleIntentProvider::class.java)
                .executeIntent(this, url)
    }

    /**
     * Shows the presenter's message in a dialog whose only button dismisses it.
     */
    override fun checkSalesErr(errMsg: String) {
        VTNDialog.Builder(this)
                .setTitle(R.string.module_aftersale_hint)
                .setCancelable(true)
                .setContent(errMsg)
                .setPositiveButton(getString(R.string.module_aftersale_know), null).show()
    }


    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Incremented before the request; onApplyOrderListErr undoes this if the request fails.
        page++
        presenter.getApplyOrderList(keyword, page)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        presenter.getApplyOrderList(keyword, page)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The toolbar menu opens the search bar. The cancel button only hides it and leaves
            // keyword unchanged, so the list stays filtered.
            R.id.frame_menu -> {
                if (mSearchView == null) {
                    mSearchView = viewStub_search.inflate()
                    mSearchView?.apply {
                        findViewById<EditText>(R.id.edit_content_search).setOnEditorActionListener(this@ApplyOrderListActivity)
                        findViewById<TextView>(R.id.tv_content_search_cancel).setOnClickListener(this@ApplyOrderListActivity)
                    }
                } else mSearchView?.visibility = View.VISIBLE
            }

            R.id.tv_content_search_cancel -> {
                mSearchView?.visibility = View.GONE
            }
        }
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (v != null && actionId == EditorInfo.IME_ACTION_SEARCH) {
            // An empty submit reloads only when a filter was active, so an already unfiltered list
            // is not fetched again. In this branch the keyboard is hidden; a non-empty search
            // leaves it open.
            if (TextUtils.isEmpty(v.text)) {
                if (!TextUtils.isEmpty(keyword)) {
                    keyword = ""
                    page = 1
                    presenter.getApplyOrderList(keyword, page)
                }
                SoftKeyboardUtil.hideSoftKeyboard(this)
            } else {
                keyword = v.text.toString()
                page = 1
                presenter.getApplyOrderList(keyword, page)
            }
            // Only the search action is consumed; other editor actions return false so their
            // default handling still runs.
            return true
        }
        return false
    }

    /**
     * The ticket is cancelled only from the positive button; the negative button just dismisses
     * the dialog.
     */
    private fun showCancelDialog(ticketId: String, position: Int) {
        VTNDialog.Builder(this)
                .setTitle(R.string.module_aftersale_hint)
                .setContent(R.string.module_aftersale_cancel_ticket_dialog_content)
                .setPositiveButton(R.string.module_aftersale_ok, DialogInterface.OnClickListener { _, _ ->
                    presenter.cancelTicket(ticketId, position)
                })
                .setNegativeButton(R.string.module_aftersale_cancel, null)
                .show()
    }

    /**
     * Delivered on the main thread so the reload can touch views. EVENT_REFRESH_APPLY and
     * EVENT_SUBMIT_LOGISTICS both reload from the first page with the current keyword, and other
     * actions are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(model: AfterSaleEventModel) {
        when (model.action) {
            ApplyForConstant.EVENT_REFRESH_APPLY -> {
                page = 1
                presenter.getApplyOrderList(keyword, page)
            }

            ApplyForConstant.EVENT_SUBMIT_LOGISTICS -> {
                page = 1
                presenter.getApplyOrderList(keyword, page)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the registration made in initData so the bus no longer calls onEvent on a
        // destroyed activity.
        EventBus.getDefault().unregister(this)
    }
}
