/*
 * A single IView callback that hands the implementer a SugDetailBean.
 */
package com.dalverix.salehelp.mvp.v

import com.dalverix.library.framework.base.IView
import com.dalverix.salehelp.ui.entity.SugDetailBean

interface FeedBackView:IView {
    //获取留言详情
    fun getSugDetail(response: SugDetailBean)
}
