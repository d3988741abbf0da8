/*
 * Runs the two captcha server calls through the base presenter's loadNetData and hands each result
 * to the GeeTestView. The first call's JSON reply is unwrapped to its data object. A non-zero
 * code, a parse failure or a network failure reaches the view as null. The second call passes the
 * raw response string through, or null on failure. The model is built once per presenter from the
 * shared ApiClient service.
 */
package com.dalverix.sdk.geetest.mvp.p;

import com.dalverix.library.framework.base.BasePresenter;
import com.dalverix.library.framework.base.callback.INetCallBack;
import com.dalverix.library.network.ApiClient;
import com.dalverix.sdk.geetest.api.GeeTestService;
import com.dalverix.sdk.geetest.mvp.m.GeeTestModel;
import com.dalverix.sdk.geetest.mvp.v.GeeTestView;

import org.json.JSONException;
import org.json.JSONObject;

public class GeeTestPresenter extends BasePresenter<GeeTestView> {
    private final GeeTestModel mGeeTestModel;

    public GeeTestPresenter(GeeTestView view) {
        super(view);
        GeeTestService service = ApiClient.getInstance().create(GeeTestService.class);
        this.mGeeTestModel = new GeeTestModel(service);
    }

    public void getRequestAPI1(String baseUrl, String validateAppId, Boolean isUseOriginUrl) {
        if (!isUseOriginUrl && !baseUrl.contains("?")) {
            baseUrl = baseUrl + "service-base-sms/open-api/verify-code/register";
        }
        loadNetData(mGeeTestModel.getRequestAPI1(baseUrl, validateAppId), new INetCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject responseJO = new JSONObject(response);
                    // Only code 0 counts as success. getInt throws when code is absent, and that
                    // case also reaches the view as null through the catch.
                    if (responseJO.getInt("code") == 0) {
                        getView().getRequestAPI1(responseJO.getJSONObject("data"));
                    } else {
                        getView().getRequestAPI1(null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    getView().getRequestAPI1(null);
                }
            }

            @Override
            public void onFailed(String msg, String data) {
                getView().getRequestAPI1(null);
            }
        });
    }

    public void getRequestAPI2(String baseUrl, String phoneNum, String json) {
        baseUrl = "validate-" + baseUrl;
        loadNetData(mGeeTestModel.getRequestAPI2(baseUrl, phoneNum, json), new INetCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                // The body is forwarded unparsed; GeetestUtils decides success or failure from its
                // fields.
                getView().getRequestAPI2(response);
            }

            @Override
            public void onFailed(String msg, String data) {
                getView().getRequestAPI2(null);
            }
        });

    }


}
