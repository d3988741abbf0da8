/*
 * Sends a verification code to a mobile number and checks a code the user entered, reporting
 * results to a VerifyMobileView. Each method shows loading, rewrites the number through
 * InputHelper and then LoginHelper, gets the request from VerifyModel and runs it with
 * loadNetData. The callbacks check getView() for null, so nothing is called when no view is
 * attached.
 */
package com.dalverix.login.mvp.p;

import com.dalverix.library.framework.base.BasePresenter;
import com.dalverix.library.framework.base.callback.INetCallBack;
import com.dalverix.library.network.base.entity.BaseRespEntity;
import com.dalverix.login.entity.StepResponse;
import com.dalverix.login.mvp.m.VerifyModel;
import com.dalverix.login.mvp.v.VerifyMobileView;
import com.dalverix.login.utils.InputHelper;
import com.dalverix.login.utils.LoginHelper;

public class VerifyMobilePresenter extends BasePresenter<VerifyMobileView> {
    /**
     * Created once in the constructor and reused for every request this presenter makes.
     */
    private final VerifyModel model;

    public VerifyMobilePresenter(VerifyMobileView viewCallback) {
        super(viewCallback);
        model = new VerifyModel();
    }

    public void sendVerifyCode(String mobileNumber, String ticket, String randStr, String config, boolean isSMS) {
        getView().showLoading();
        try {
            // Normalizes first so the encoding step gets the cleaned-up number; if either step
            // throws, the trace is printed and the request still goes out with the value held at
            // that point.
            mobileNumber = InputHelper.getInputMobile(mobileNumber);
            mobileNumber = LoginHelper.getEncodeAESMobile(mobileNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadNetData(model.sendVerifyCode(mobileNumber, ticket, randStr, config, isSMS), new INetCallBack<BaseRespEntity>() {
            @Override
            public void onSuccess(BaseRespEntity entity) {
                if (getView() != null) {
                    getView().sendCodeSuccess("");
                }
            }

            @Override
            public void onFailed(String msg, BaseRespEntity entity) {
                if (getView() != null) {
                    // Falls back to -1 when the failure carries no response entity.
                    getView().sendCodeFail(msg, entity != null ? entity.getCode() : -1);
                }
            }
        });
    }

    public void checkVerifyCode(String mobileNumber, final String verifyCode) {
        getView().showLoading();
        try {
            mobileNumber = InputHelper.getInputMobile(mobileNumber);
            mobileNumber = LoginHelper.getEncodeAESMobile(mobileNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // verifyCode is final so the callback can capture it and hand it back to checkCodeSuccess
        // along with the response data; a failure only shows the message as a toast.
        loadNetData(model.checkVerifyCode(mobileNumber, verifyCode), new INetCallBack<StepResponse>() {
            @Override
            public void onSuccess(StepResponse entity) {
                if (getView() != null) {
                    getView().checkCodeSuccess(entity.data, verifyCode);

                }
            }

            @Override
            public void onFailed(String msg, StepResponse entity) {
                if (getView() != null) {
                    getView().showToast(msg);
                }
            }
        });
    }

}
