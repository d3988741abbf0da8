/*
 * Requests a voice verification code for the help screen through LoginModel. It reports the
 * returned request id to CodeHelpView, or shows the failure message.
 */
package com.dalverix.login.help;

import com.dalverix.library.framework.base.BasePresenter;
import com.dalverix.library.framework.base.callback.INetCallBack;
import com.dalverix.login.login.model.LoginModel;
import com.dalverix.login.utils.InputHelper;
import com.dalverix.login.utils.LoginHelper;

public class CodeHelpPresenter extends BasePresenter<CodeHelpView> {

    private LoginModel model = new LoginModel();

    public CodeHelpPresenter(CodeHelpView view) {
        super(view);
    }

    public void sendVoiceCode(String mobile, String scene) {
        getView().showLoading();
        // The mobile goes through InputHelper.getInputMobile, then LoginHelper.getAESMobile, and
        // no region prefix is added. If either step throws, the trace is printed and the request
        // still goes out with whatever value mobile held at that point.
        try {
            mobile = InputHelper.getInputMobile(mobile);
            mobile = LoginHelper.getAESMobile(mobile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // scene is forwarded unchanged, so the caller chooses it.
        loadNetData(model.sendVoiceCode(mobile, scene), new INetCallBack<String>() {
            @Override
            public void onSuccess(String requestId) {
                getView().sendCodeSuccess(requestId);
            }

            @Override
            public void onFailed(String msg, String data) {
                getView().showToast(msg);
            }
        });
    }
}
