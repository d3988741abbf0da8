/*
 * Receives the challenge and validate values from a completed verification dialog.
 */
package com.dalverix.login.callback;

public interface GreetestCallBack {
    void onGeeTestDialogResult(String geetestChallenge, String geetestValidate);
}
