/*
 * Turns the two captcha calls into network Observables. The first request passes the URL and app
 * id straight to the service. The second converts the SDK's JSON dialog result and a phone number
 * into a form body before posting it. No state is kept beyond the injected service.
 */
package com.dalverix.sdk.geetest.mvp.m;

import com.dalverix.library.network.base.BaseModel;
import com.dalverix.sdk.geetest.api.GeeTestService;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class GeeTestModel extends BaseModel {
    private static final String GEETEST_CHALLENGE = "geetest_challenge";
    private static final String GEETEST_VALIDATE = "geetest_validate";
    private static final String GEETEST_SECCODE = "geetest_seccode";
    private static final String GEETEST_PHONENUM = "phoneNum";
    private static final String GEETEST_PLATFORMKEY = "platformKey";
    private GeeTestService service;

    public GeeTestModel(GeeTestService service) {
        this.service = service;
    }


    public Observable<String> getRequestAPI1(String baseUrl, String validateAppId) {
        return service.getRequestAPI1(baseUrl, validateAppId);
    }

    /**
     * The body is declared as form-urlencoded even though the caller supplies JSON, because
     * jsonToForm rewrites it as key=value pairs.
     */
    public Observable<String> getRequestAPI2(String baseUrl, String phoneNum, String json) {
        MediaType MEDIA_TYPE_JSON = MediaType.parse("application/x-www-form-urlencoded");

        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, jsonToForm(json, phoneNum));
        return service.getRequestAPI2(body);
    }


    /**
     * Reads the three captcha fields and writes them under the server's names, then appends
     * phoneNum and a fixed platformKey, with values added as they are. For example,
     * {"geetest_challenge":"c1","geetest_validate":"v1","geetest_seccode":"s1"} with phone 123
     * gives challenge=c1&validate=v1&secCode=s1&phoneNum=123&platformKey=DC.
     */
    private static String jsonToForm(String jsonString, String phoneNum) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            String geetest_seccode = jsonObject.getString(GEETEST_SECCODE);
            String geetest_validate = jsonObject.getString(GEETEST_VALIDATE);
            String platformKey = "DC";
            StringBuilder form = new StringBuilder();
            form.append("challenge").append("=").append(jsonObject.getString(GEETEST_CHALLENGE)).append("&");
            form.append("validate").append("=").append(geetest_validate).append("&");
            form.append("secCode").append("=").append(geetest_seccode).append("&");
            form.append(GEETEST_PHONENUM).append("=").append(phoneNum).append("&");
            form.append(GEETEST_PLATFORMKEY).append("=").append(platformKey);
            return form.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

}
