/*
 * Binds a new mobile number to the account. The number is normalized, AES-encrypted through
 * LoginHelper, and sent with the verification code and the step token pair through
 * BindMobileModel. The view receives either bindSuccess with the returned user info, or bindErr
 * with a message and a flag.
 */
package com.dalverix.login.mvp.p;

import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.library.framework.base.BasePresenter;
import com.dalverix.library.framework.base.callback.INetCallBack;
import com.dalverix.library.network.base.entity.WrapperRespEntity;
import com.dalverix.login.constant.CodeConstant;
import com.dalverix.login.mvp.m.BindMobileModel;
import com.dalverix.login.mvp.v.BindMobileView;
import com.dalverix.login.utils.InputHelper;
import com.dalverix.login.utils.LoginHelper;

public class BindMobilePresenter extends BasePresenter<BindMobileView> {
    private final BindMobileModel model = new BindMobileModel();


    public BindMobilePresenter(BindMobileView baseView) {
        super(baseView);
    }

    /**
     * Encryption runs on the normalized number, not on the raw input. If either step throws,
     * loading is hidden, bindErr receives the exception message with false, and no request is
     * made.
     */
    public void bindMobile(String mobile, String checkCode, String stepCode, String stepCodeToken) {
        getView().showLoading();
        String encryptedMobile = null;
        try {
            // 规范化输入的手机号
            encryptedMobile = InputHelper.getInputMobile(mobile);
            // 加密手机号
            encryptedMobile = LoginHelper.getAESMobile(encryptedMobile);
        } catch (Exception e) {
            e.printStackTrace();
            getView().hideLoading();
            getView().bindErr(e.getMessage(), false);
            return;
        }
        loadNetData(model.changeMobile(encryptedMobile, stepCode, stepCodeToken, checkCode),
                new INetCallBack<WrapperRespEntity<UserInfoBean>>() {
                    @Override
                    public void onSuccess(WrapperRespEntity<UserInfoBean> userInfoBeanWrapperRespEntity) {
                        // The success path checks for a detached view before passing along the
                        // returned user data.
                        if (getView()!=null){
                            getView().bindSuccess(userInfoBeanWrapperRespEntity.data);
                        }
                    }

                    @Override
                    public void onFailed(String errMessage, WrapperRespEntity<UserInfoBean> other) {
                        if (getView()!=null){
                            if (other != null) {
                                // Only ERR_MOBILE_IS_USER passes true as the second bindErr argument.
                                // A null response or any other code passes false.
                                boolean hadBindMobile = false;
                                if (other.getCode() == CodeConstant.ERR_MOBILE_IS_USER) {
                                    hadBindMobile = true;
                                }
                                getView().bindErr(errMessage, hadBindMobile);
                            } else {
                                getView().bindErr(errMessage, false);
                            }
                        }
                    }
                });
    }

}
