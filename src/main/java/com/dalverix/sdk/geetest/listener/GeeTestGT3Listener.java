/*
 * Adapter over the captcha SDK's listener. It gives every callback an empty body except
 * onDialogResult and onButtonClick, which subclasses must implement.
 */
package com.dalverix.sdk.geetest.listener;

import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3Listener;

public abstract class GeeTestGT3Listener extends GT3Listener {


    @Override
    public void onDialogReady(String duration) {

    }


    @Override
    public void onClosed(int type) {

    }

    @Override
    public void onSuccess(String result) {

    }

    @Override
    public void onFailed(GT3ErrorBean error) {

    }

    @Override
    public abstract void onDialogResult(String result);


    /**
     * GeetestUtils implements this hook to start the first-step server request.
     */
    @Override
    public abstract void onButtonClick();

    @Override
    public void onStatistics(String result) {

    }

    @Override
    public void onReceiveCaptchaCode(int result) {

    }
}
