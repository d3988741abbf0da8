/*
 * Fragment version of the verification base. It builds the helper in initView from the fragment's
 * context, gives it the same app id and base URL, and releases it in onDestroy. checkGeeTest
 * starts a custom flow and passes the challenge and validate values from the dialog's JSON result
 * to the caller's callback. Every public method checks for null, so calls before initView do
 * nothing.
 */
package com.dalverix.login.base.geetest;

import com.dalverix.library.framework.base.BaseFragment;
import com.dalverix.library.framework.base.IPresenter;
import com.dalverix.library.hostconfig.config.ServerConfig;
import com.dalverix.login.callback.GreetestCallBack;
import com.dalverix.sdk.geetest.utils.GeetestUtils;
import com.geetest.sdk.GT3ErrorBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * fragment 人机验证
 */
public abstract class BaseGeetestFragment<P extends IPresenter> extends BaseFragment<P> {
    /**
     * Public, so code outside the fragment can reach the helper directly; it stays null until
     * initView.
     */
    public GeetestUtils mGeetestUtils;

    @Override
    public void initView() {
        initGeeTest();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        destroyGeetest();

    }

    private void initGeeTest() {

        mGeetestUtils = new GeetestUtils(getContext());
        mGeetestUtils.setValidateAppId("vtn");
        mGeetestUtils.geetestInit();
        mGeetestUtils.setBASEURL(ServerConfig.materialApi());
    }

    private void destroyGeetest() {

        if (mGeetestUtils != null) {
            mGeetestUtils.onDestroy();
        }
    }

    public void showSuccessDialog() {
        if (mGeetestUtils != null) {
            mGeetestUtils.showSuccessDialog();
            mGeetestUtils.dismissGeetestDialog();
        }
    }


    public void dismissGeetestDlg() {

        if (mGeetestUtils != null) {
            mGeetestUtils.dismissGeetestDialog();
        }
    }

    protected void checkGeeTest(GreetestCallBack callBack) {
        if (mGeetestUtils == null) {
            // With no helper the user sees a toast and the callback never runs.
            showToast("唤起人机验证失败");
            return;
        }
        mGeetestUtils.startCustomFlow();

        mGeetestUtils.setOnGeeTestListener(new GeetestUtils.OnGeeTestListener() {
            @Override
            public void OnGeeTestSuccess(String result) {
            }

            // Failures are ignored here, so the callback simply never fires for them.
            @Override
            public void onGeeTestFailed(GT3ErrorBean gt3ErrorBean) {
            }

            @Override
            public void onGeeTestDialogResult(String result) {
                try {
                    // Malformed JSON or a missing key throws JSONException, which is only printed,
                    // so the callback does not run.
                    JSONObject dialogResult = new JSONObject(result);
                    String validate = dialogResult.getString("geetest_validate");
                    String challenge = dialogResult.getString("geetest_challenge");
                    String seccode = dialogResult.getString("geetest_seccode");
                    if (callBack != null) {
                        callBack.onGeeTestDialogResult(challenge, validate);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
