/*
 * Receives the success result of checkMobileIsUsed, and its dialog call for failure code 50018 in
 * the overseas product.
 */
package com.dalverix.login.mvp.v;

import com.dalverix.library.framework.base.IView;
import com.dalverix.library.network.base.entity.BaseRespEntity;

public interface InputMobileView extends IView {

    void checkMobileSuccess(BaseRespEntity baseRespEntity);

    void showSwitchVerificationCodeLoginDialog(String msg);
}
