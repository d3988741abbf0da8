/*
 * Presenter that only binds a plain IView and makes no requests.
 */
package com.dalverix.aftersale.mvp.p

import com.dalverix.library.framework.base.BasePresenter
import com.dalverix.library.framework.base.IView

class EmptyPresenter : BasePresenter<IView> {

    constructor(view: IView) : super(view)
}
