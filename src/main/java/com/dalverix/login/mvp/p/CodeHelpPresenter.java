/*
 * Requests a voice verification code for a mobile number. The presenter shows loading, normalises
 * and then encrypts the number, and picks VerifyModel or LoginModel by business type. Either
 * model's Observable goes through loadNetData. On success the view receives sendCodeSuccess with
 * the response, and on failure it receives a toast with the message.
 */
package com.dalverix.login.mvp.p;

import com.dalverix.library.framework.base.BasePresenter;
import com.dalverix.library.framework.base.callback.INetCallBack;
import com.dalverix.library.network.base.entity.BaseRespEntity;
import com.dalverix.login.mvp.m.LoginModel;
import com.dalverix.login.mvp.m.VerifyModel;
import com.dalverix.login.mvp.v.CodeHelpView;
import com.dalverix.login.utils.InputHelper;
import com.dalverix.login.utils.LoginHelper;

/**
 * Holds both models because the business type decides which one sends the code request.
 */
public class CodeHelpPresenter extends BasePresenter<CodeHelpView> {

    private LoginModel model;
    private final VerifyModel verifyModel;

    public CodeHelpPresenter(CodeHelpView view) {
        super(view);
        model = new LoginModel();
        verifyModel = new VerifyModel();
    }

    public void sendVoiceCode(String mobile, String codeBiType, String ticket, String randstr) {
        getView().showLoading();

        // If a helper throws, the last value already assigned is kept: the raw input when
        // normalising fails, or the normalised but unencrypted number when encryption fails.
        String inputMobile = mobile;
        try {
            inputMobile = InputHelper.getInputMobile(inputMobile);
            inputMobile = LoginHelper.getEncodeAESMobile(inputMobile);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // "normal" 和 "change_mobile" 走 VerifyModel，其余走 LoginModel；false 表示语音验证码
        if ("normal".equals(codeBiType) || "change_mobile".equals(codeBiType)) {
            loadNetData(verifyModel.sendVerifyCode(inputMobile, codeBiType, ticket, randstr,
                    false), new INetCallBack<BaseRespEntity>() {
                @Override
                public void onSuccess(BaseRespEntity data) {
                    // The response arrives after the call returns, so the view is checked for null
                    // again before use.
                    if (getView() != null) {
                        getView().sendCodeSuccess(data);
                    }
                }
                @Override
                public void onFailed(String msg, BaseRespEntity errorData) {
                    if (getView() != null) {
                        getView().showToast(msg);
                    }
                }
            });
        } else {
            // Every other business type, including a null codeBiType (the equals checks on the
            // constants return false), goes through LoginModel with the same arguments.
            loadNetData(model.sendVerifyCode(inputMobile, codeBiType, ticket, randstr,
                    false), new INetCallBack<BaseRespEntity>() {
                @Override
                public void onSuccess(BaseRespEntity data) {
                    if (getView() != null) {
                        getView().sendCodeSuccess(data);
                    }
                }
                @Override
                public void onFailed(String msg, BaseRespEntity errorData) {
                    if (getView() != null) {
                        getView().showToast(msg);
                    }
                }
            });
        }


    }
}
