/*
 * A single IView callback through which the implementer receives a HelpSolutionsBean.
 */
package com.dalverix.salehelp.mvp.v

import com.dalverix.library.framework.base.IView
import com.dalverix.salehelp.ui.entity.HelpSolutionsBean

interface HelpSolutionsView:IView {
    //解决方法
    fun getHelpSolutions(response: HelpSolutionsBean)
}
