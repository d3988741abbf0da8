/*
 * PsdPresenter.checkEmailIsUsed passes the raw response here, but only to views that implement
 * this interface.
 */
package com.dalverix.login.mvp.v;

import com.dalverix.library.framework.base.IView;
import com.dalverix.library.network.base.entity.BaseRespEntity;

public interface InputEmailView extends IView {
    void checkEmailSuccess(BaseRespEntity baseRespEntity);
}
