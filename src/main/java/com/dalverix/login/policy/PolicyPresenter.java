/*
 * Sends a policy-article log request through PolicyModel without waiting on its outcome.
 */
package com.dalverix.login.policy;

import com.dalverix.library.framework.base.BasePresenter;
import com.dalverix.library.framework.base.IView;
import com.dalverix.library.framework.base.callback.INetCallBack;

public class PolicyPresenter extends BasePresenter {

    private PolicyModel model;

    public PolicyPresenter(IView iView) {
        super(iView);
        model = new PolicyModel();
    }

    public void collectPolicyLog(String articleId) {
        // Both callbacks are empty and no loading is shown, so the view gets no feedback whether
        // the log succeeds or fails.
        loadNetData(model.collectPolicyLog(articleId), new INetCallBack<String>() {
            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onFailed(String message, String data) {

            }
        });
    }
}
