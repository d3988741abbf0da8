/*
 * ARouter provider contract through which other modules ask the login module to report user
 * identity to analytics.
 */
package com.dalverix.router.provider.module.login.outin;

import com.alibaba.android.arouter.facade.template.IProvider;

import org.json.JSONObject;

public interface IBuriedPointProvider extends IProvider {

    void homeActOnCreateBuriedPoint(String userId);

    void identifyBuriedPoint(JSONObject jsonObject);
}
