/*
 * Wraps an article id in a one-entry map, turns it into a request body with the inherited
 * getRequestBody, and posts it through the PolicyService collectPolicyLog call.
 */
package com.bravolin.app.pack_age.policy;

import com.dalverix.library.network.ApiClient;
import com.dalverix.library.network.base.BaseModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class PolicyModel extends BaseModel {
    /**
     * Each model instance creates its own service proxy from the ApiClient singleton.
     */
    private PolicyService mApi = ApiClient.getInstance().create(PolicyService.class);

    public Observable<String> collectPolicyLog(String articleId) {
        Map<String, String> param = new HashMap<>();
        param.put("articleId", articleId);
        return mApi.collectPolicyLog(getRequestBody(param));
    }

}
