/*
 * View callback that receives the request id after a voice code is sent.
 */
package com.dalverix.login.help;

import com.dalverix.library.framework.base.IView;

public interface CodeHelpView extends IView {

    void sendCodeSuccess(String requestId);
}
