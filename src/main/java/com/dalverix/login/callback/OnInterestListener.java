/*
 * Callback that receives a login response when a step finishes or fails.
 */
package com.dalverix.login.callback;

import com.dalverix.login.entity.LoginSuccessResp;

public interface OnInterestListener {

    void onFinish(LoginSuccessResp userInfo, boolean createAccount);

    void onErr(LoginSuccessResp userInfo);
}
