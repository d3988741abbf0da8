/*
 * Callbacks through which the presenter delivers each server reply to its view; null means that
 * call failed.
 */
package com.dalverix.sdk.geetest.mvp.v;

import com.dalverix.library.framework.base.IView;

import org.json.JSONObject;

public interface GeeTestView extends IView {
    void getRequestAPI1(JSONObject object);


    void getRequestAPI2(String response);


}
