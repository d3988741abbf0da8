/*
 * Three IView callbacks, each carrying its own bean, so the implementer handles help type, service
 * and notice results separately.
 */
package com.dalverix.salehelp.mvp.v

import com.dalverix.library.framework.base.IView
import com.dalverix.salehelp.ui.entity.HelpNoticesBean
import com.dalverix.salehelp.ui.entity.HelpServiceBean
import com.dalverix.salehelp.ui.entity.HelpTypeBean

interface SaleHelpView:IView {
    //问题类型
    fun getHelpType(response: HelpTypeBean)
    //服务中心
    fun getHelpService(response: HelpServiceBean)
    //帮助公告
    fun getHelpNotices(response: HelpNoticesBean)
}
