/*
 * Two IView search callbacks: one receives a HotSearchBean, the other a RealTimeSearchBean.
 */
package com.dalverix.salehelp.mvp.v

import com.dalverix.library.framework.base.IView
import com.dalverix.salehelp.ui.entity.HotSearchBean
import com.dalverix.salehelp.ui.entity.RealTimeSearchBean

interface SaleSearchView:IView {
    //热门搜索列表
    fun getHotSearch(response: HotSearchBean)
    //实时搜索
    fun getRealTimeSearch(response: RealTimeSearchBean)
}
