/*
 * Builds the invoice service screen as one tab per warehouse, each tab an InvoiceFragment for that
 * warehouse's id. initData asks the presenter for the warehouses, and getOrderWareHouse, the
 * OrderListView callback that receives them, fills the fragment and title lists. It then attaches
 * a pager adapter and binds a MagicIndicator tab strip to the ViewPager. The toolbar menu opens
 * the invoice rules through the router, the customer service text opens the customer service route
 * and records an event, and an empty or null warehouse list shows only the blank layout.
 */
package com.dalverix.salehelp.ui.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.dalverix.buriedpoint.agent.BuriedPointAgent
import com.dalverix.buriedpoint.constants.EventEnum
import com.dalverix.buriedpoint.constants.PageEnum
import com.dalverix.buriedpoint.ui.BaseBuriedPointLinkActivity
import com.dalverix.library.core.util.ACGSystemBarUtils
import com.dalverix.library.framework.widgets.AppToolBar
import com.dalverix.library.router.CRouterHelper
import com.dalverix.salehelp.R
import com.dalverix.salehelp.mvp.p.OrderListPresenter
import com.dalverix.salehelp.mvp.v.OrderListView
import com.dalverix.salehelp.ui.adapter.SaleHelpPagerAdapter
import com.dalverix.salehelp.ui.entity.OrderWareHouseResponse
import com.dalverix.salehelp.ui.fragment.InvoiceFragment
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

/**
 * Description 发票申请
 */
class InvoiceActivity : BaseBuriedPointLinkActivity<OrderListPresenter>(), OrderListView, View.OnClickListener {

    private var mPagerAdapter: SaleHelpPagerAdapter? = null
    /**
     * Fragments and titles share index order, so position i of both lists belongs to the same
     * warehouse; the pager adapter and the navigator both read from them.
     */
    private val mListTabFragment = mutableListOf<Fragment>()
    private var mDataList = arrayListOf<String>()
    private var appToolBar : AppToolBar?=null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //设置沉浸状态栏
        ACGSystemBarUtils.setContentViewArea(findViewById(R.id.rl_container), false, true)
    }


    override fun getLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.module_salehelper_activity_invoice
    }

    override fun initPresenter(): OrderListPresenter {
        return OrderListPresenter(this)
    }

    override fun initView() {
        findViewById<View>(R.id.tv_customServer).setOnClickListener(this)
        val viewPager = findViewById<ViewPager>(R.id.vp_show)
        // Keeps up to two pages on each side of the current one alive, so their fragments are not
        // rebuilt when switching to nearby tabs.
        viewPager.offscreenPageLimit = 2
        appToolBar = findViewById(R.id.appToolBar)
        appToolBar?.let {
            it.setTitle("发票服务")
            it.setMenu("发票规则")
            // The rules target comes from a string resource and is handed to the router's
            // multiple-intent provider with this activity as context.
            it.setOnMenuClickListener {
                CRouterHelper.getInstance()
                    .findMultipleIntentProvider()
                    .executeIntent(this,getString(R.string.module_salehelp_invoice_server))

            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        initTabData()
    }

    private fun initTabData() {
        /**
         * 初始化tab数据
         */
        getPresenter().getWarehouses()
    }

    override fun getOrderWareHouse(data: List<OrderWareHouseResponse.OrderWareHouse>?) {
        // Returning here leaves any tabs from an earlier response in place behind the blank
        // layout.
        if (data.isNullOrEmpty()){
            findViewById<View>(R.id.layout_blank).visibility = View.VISIBLE
            return
        }

        findViewById<View>(R.id.layout_blank).visibility = View.GONE
        // Both lists are cleared before rebuilding so a repeated response does not duplicate tabs.
        mListTabFragment.clear()
        mDataList.clear()
        data?.forEach {
            // A missing title becomes an empty tab label, and a missing id is passed as depotId 0.
            mDataList.add(it.title ?: "")
            val invoiceFragment = InvoiceFragment.newInstance()
            val bundle = Bundle()
            bundle.putInt("depotId", it.id ?: 0)
            invoiceFragment.arguments = bundle
            mListTabFragment.add(invoiceFragment)
        }

        // A fresh adapter is created on every response, built on the lists just filled.
        mPagerAdapter = SaleHelpPagerAdapter(supportFragmentManager, mListTabFragment, mDataList)
        val viewPager = findViewById<ViewPager>(R.id.vp_show)
        viewPager?.adapter = mPagerAdapter
        val commonNavigator = CommonNavigator(this)
        // Adjust mode spreads the titles across the strip's width instead of making the strip
        // scroll.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                // The size is read at call time, so the count follows the current contents of
                // mDataList.
                return mDataList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val commonPagerTitleView = ColorTransitionPagerTitleView(context)
                commonPagerTitleView.text = mDataList[index]
                commonPagerTitleView.textSize = 14f
                commonPagerTitleView.normalColor = resources.getColor(R.color.module_salehelp_text_555555)
                commonPagerTitleView.selectedColor = resources.getColor(R.color.module_salehelp_black)
                // Tapping a title jumps the pager to the same index, which holds that warehouse's
                // fragment.
                commonPagerTitleView.setOnClickListener { findViewById<ViewPager>(R.id.vp_show)!!.setCurrentItem(index) }
                return commonPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.setColors(resources.getColor(R.color.module_salehelp_text_111111))
                // MODE_EXACTLY draws the line at the fixed 24dp width set below rather than
                // matching the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY)
                indicator.setYOffset(resources.getDimension(R.dimen.module_salehelp_dp_10))
                indicator.setLineWidth(resources.getDimension(R.dimen.module_salehelp_dp_24))
                indicator.setLineHeight(resources.getDimension(R.dimen.module_salehelp_dp_2))
                return indicator
            }
        }
        findViewById<MagicIndicator>(R.id.magic_indicator).setNavigator(commonNavigator)
        // Binding passes the pager's scroll and selection events to the indicator so the line and
        // title colours follow swipes.
        ViewPagerHelper.bind(findViewById<MagicIndicator>(R.id.magic_indicator), findViewById<ViewPager>(R.id.vp_show))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_customServer -> {
                // Opens the customer service route with entrance "billService", then logs event
                // DC_22 against the invoice apply page.
                CRouterHelper.getInstance()
                    .build("/ACGIM/openCustomerService")
                    .withString("entrance", "billService")
                    .navigation()
                BuriedPointAgent.onEvent(EventEnum.DC_22,PageEnum.INVOICE_APPLY)

            }
        }
    }
}
