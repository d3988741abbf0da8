/*
 * Builds an articleId field and posts it through PolicyService.collectPolicyLog, returning the
 * Observable of a String reply for a presenter to subscribe to.
 */
package com.dalverix.login.policy;

import com.dalverix.library.network.ApiClient;
import com.dalverix.library.network.base.BaseModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class PolicyModel extends BaseModel {
    private PolicyService mApi;

    public PolicyModel() {
        this.mApi = ApiClient.getInstance().create(PolicyService.class);
    }

    public Observable<String> collectPolicyLog(String articleId) {
        Map<String, String> map = new HashMap<>();
        map.put("articleId", articleId);
        return mApi.collectPolicyLog(getRequestBody(map));
    }
}
