/*
 * Sends the policy log request for an article id by passing PolicyModel's Observable and a String
 * callback to the inherited loadNetData.
 */
package com.bravolin.app.pack_age.policy;

import com.dalverix.library.framework.base.BasePresenter;
import com.dalverix.library.framework.base.IView;
import com.dalverix.library.framework.base.callback.INetCallBack;

public class PolicyPresenter extends BasePresenter {

    private PolicyModel model;

    /**
     * The view goes to BasePresenter before the model is created.
     */
    public PolicyPresenter(IView iView) {
        super(iView);
        // Each presenter owns a separate PolicyModel instance.
        model = new PolicyModel();
    }

    public void collectPolicyLog(String articleId) {
        loadNetData(model.collectPolicyLog(articleId), new INetCallBack<String>() {
            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onFailed(String code, String data) {

            }

        });
    }
}
