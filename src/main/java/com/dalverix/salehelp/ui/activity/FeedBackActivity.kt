/*
 * Shows a paged list of the user's feedback records, which are fetched only by pull-up load more
 * because pull-to-refresh is turned off. initData resets the page to 1 and loadApiData asks the
 * presenter for that page, while onLoadMore advances the page and asks again. getSugDetail
 * receives each page, replaces the adapter data on page 1 and appends it on later pages. It turns
 * load more off once a page returns fewer than 20 records or none, and an empty first page swaps
 * the list for the no-feedback view.
 */
package com.dalverix.salehelp.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalverix.buriedpoint.ui.BaseBuriedPointLinkActivity
import com.dalverix.library.core.util.ACGSystemBarUtils
import com.dalverix.library.framework.utils.EmptyUtil
import com.dalverix.library.framework.widgets.recyclerview.RecycleViewDivider
import com.dalverix.salehelp.R
import com.dalverix.salehelp.mvp.p.FeedBackPresenter
import com.dalverix.salehelp.mvp.v.FeedBackView
import com.dalverix.salehelp.ui.adapter.FeedBackAdapter
import com.dalverix.salehelp.ui.entity.SugDetailBean
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener

/**
 * Description 意见反馈界面
 */
class FeedBackActivity : BaseBuriedPointLinkActivity<FeedBackPresenter>(), OnLoadMoreListener, FeedBackView {

    /**
     * Page size sent as "size"; a returned page shorter than this marks the end of the list.
     */
    private val PAGE_NUM = 20
    /**
     * One-based number of the page last requested, which getSugDetail reads to choose between
     * replacing and appending.
     */
    private var current = 1
    //加载控件
    private var srlRefresh: SmartRefreshLayout? = null
    private var llNoFeedback: LinearLayout? = null
    private var mrvFeedback: RecyclerView? = null
    private var mFeedBackAdapter: FeedBackAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ACGSystemBarUtils.setContentViewArea(findViewById(R.id.ll_container), false, false)
    }

    override fun initView() {
        srlRefresh = findViewById(R.id.srl_refresh)
        // Only load more is active, so a new request comes solely from onLoadMore.
        srlRefresh!!.setEnableRefresh(false)
        srlRefresh!!.setEnableLoadMore(true)
        srlRefresh!!.setOnLoadMoreListener(this)
        llNoFeedback = findViewById(R.id.ll_no_feedback)
        mrvFeedback = findViewById(R.id.rv_feedback)
        mrvFeedback!!.layoutManager = LinearLayoutManager(this@FeedBackActivity)
        mrvFeedback!!.addItemDecoration(RecycleViewDivider(this@FeedBackActivity, RecyclerView.HORIZONTAL, resources.getDimensionPixelSize(R.dimen.module_salehelp_dp_8),
                resources.getColor(R.color.module_salehelp_text_f5f5f5)))
        mFeedBackAdapter = FeedBackAdapter(this@FeedBackActivity)
        mrvFeedback!!.adapter = mFeedBackAdapter
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Restarts paging so the first response replaces the rows rather than appending to them.
        current = 1
        loadApiData()
    }

    private fun loadApiData() {
        // With no presenter nothing is requested and the page counter stays as it is.
        getPresenter()?.let {
            val param = HashMap<String, String>()
            // appType is fixed to "1", so for page 3 the map holds current "3" and size "20".
            param["appType"] = "1"
            param["current"] = current.toString()
            param["size"] = PAGE_NUM.toString()
            it.getSugDetail(param)
        }
    }

    override fun getLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.module_salehelp_activity_feed_back
    }

    override fun initPresenter(): FeedBackPresenter {
        return FeedBackPresenter(this@FeedBackActivity)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page advances before the request, so a page 2 response sees current == 2 and
        // appends.
        current++
        loadApiData()
    }

    override fun getSugDetail(response: SugDetailBean) {
        if (EmptyUtil.isNotEmpty(response)) {
            // An empty first page shows the no-feedback view and hides the whole list.
            if (EmptyUtil.isEmpty(response.data!!.records)) {
                // Past the first page an empty result only means the list ran out, so the records
                // already shown stay and load more is shut off.
                if (current > 1) {
                    srlRefresh!!.setEnableLoadMore(false)
                    srlRefresh!!.finishLoadMoreWithNoMoreData()
                    return
                }
                llNoFeedback!!.visibility = View.VISIBLE
                srlRefresh!!.visibility = View.GONE
                return
            } else {
                val list = response.data!!.records
                llNoFeedback!!.visibility = View.GONE
                srlRefresh!!.visibility = View.VISIBLE
                // Page 1 replaces any earlier rows; later pages are appended after them.
                if (current == 1) {
                    mFeedBackAdapter?.setData(list)
                } else {
                    mFeedBackAdapter?.addData(list)
                }
                if (srlRefresh != null) {
                    srlRefresh!!.finishLoadMore()
                    if (EmptyUtil.isEmpty(list)) {
                        srlRefresh!!.setEnableLoadMore(false)
                        srlRefresh!!.finishLoadMoreWithNoMoreData()
                        return
                    }
                    // With 45 records, pages 1 and 2 bring 20 each and page 3 brings 5, which is
                    // under 20 and ends paging.
                    if (list!!.size < PAGE_NUM) {
                        srlRefresh!!.setEnableLoadMore(false)
                        srlRefresh!!.finishLoadMoreWithNoMoreData()
                        return
                    }
                    // A full page leaves load more on for the next request.
                    srlRefresh!!.setEnableLoadMore(true)
                }
            }
        }
    }
}
