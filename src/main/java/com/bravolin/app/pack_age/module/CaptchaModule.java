/*
 * Connects a Weex page to a captcha verifier wrapped by GeetestUtils. When the hosting activity is
 * created, the module requests storage-write permission and builds and initialises one helper, and
 * it releases that helper on destroy. startCaptchaFlow starts the flow and reports the dialog
 * result through the page's callback. showDialog later shows a success or failure dialog on the
 * same helper and closes the captcha dialog.
 */
package com.bravolin.app.pack_age.module;

import android.Manifest;

import com.dalverix.library.hostconfig.config.ServerConfig;
import com.dalverix.library.permission.DCPermissionUtil;
import com.dalverix.library.permission.listener.PermissionListener;
import com.dalverix.sdk.geetest.utils.GeetestUtils;
import com.geetest.sdk.GT3ErrorBean;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片验证码使用WeexMoudle
 */
public class CaptchaModule extends WXModule {

    private GeetestUtils mGeetestUtils;

    @Override
    public void onActivityCreate() {
        super.onActivityCreate();
        // Both listener methods are empty, so setup continues whether or not permission is
        // granted.
        permissionHandler();
        mGeetestUtils = new GeetestUtils(mWXSDKInstance.getContext());
        mGeetestUtils.setValidateAppId("vtn");
        mGeetestUtils.geetestInit();
    }

    private void permissionHandler() {
        DCPermissionUtil.request(mWXSDKInstance.getContext(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionListener() {
            @Override
            public void granted() {
            }

            @Override
            public void denied() {
            }
        });
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        if (mGeetestUtils != null) {
            // The null check covers a destroy that arrives before any helper was built.
            mGeetestUtils.onDestroy();
        }
    }


    @JSMethod(uiThread = true)
    public void startCaptchaFlow(final JSCallback callback) {
        // Builds the helper lazily with the same app id and init steps as onActivityCreate, in
        // case a page calls before that hook ran.
        if (mGeetestUtils == null) {
            mGeetestUtils = new GeetestUtils(mWXSDKInstance.getContext());
            mGeetestUtils.setValidateAppId("vtn");
            mGeetestUtils.geetestInit();
        }
        // The base URL is read from ServerConfig again on every call.
        mGeetestUtils.setBASEURL(ServerConfig.materialApi());
        mGeetestUtils.startCustomFlow();
        mGeetestUtils.setOnGeeTestListener(new GeetestUtils.OnGeeTestListener() {
            @Override
            public void onGeeTestDialogResult(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // If any of the three keys is missing, getString throws, and the page's
                    // callback is never invoked.
                    String validate = jsonObject.getString("geetest_validate");
                    String challenge = jsonObject.getString("geetest_challenge");
                    String secCode = jsonObject.getString("geetest_seccode");
                    Map<String, String> data = new HashMap<>();
                    data.put("challenge", challenge);
                    data.put("validate", validate);
                    data.put("secCode", secCode);
                    // "1" marks success for the page; onGeeTestFailed sends only result "0".
                    data.put("result", "1");
                    callback.invoke(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void OnGeeTestSuccess(String result) {
            }

            @Override
            public void onGeeTestFailed(GT3ErrorBean gt3ErrorBean) {

                if (mGeetestUtils != null) {
                    mGeetestUtils.dismissGeetestDialog();
                }
                Map<String, String> data = new HashMap<>();
                data.put("result", "0");
                callback.invoke(data);
            }
        });
    }

    @JSMethod(uiThread = true)
    public void showDialog(String dialogCode) {
        // Any other code, including null, takes the failure branch.
        if ("1".equals(dialogCode)) {
            if (mGeetestUtils != null) {
                mGeetestUtils.showSuccessDialog();
                mGeetestUtils.dismissGeetestDialog();
            }
        } else {
            if (mGeetestUtils != null) {
                mGeetestUtils.showFailedDialog();
                mGeetestUtils.dismissGeetestDialog();
            }
        }
    }
}
