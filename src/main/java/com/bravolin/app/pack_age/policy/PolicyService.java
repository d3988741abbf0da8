/*
 * Retrofit interface that posts a policy-agreement record as a raw request body, marked with a
 * "gate" Domain-Name header.
 */
package com.bravolin.app.pack_age.policy;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface PolicyService {

    @Headers("Domain-Name: gate")
    @POST("/member-aggregation/user/policy/agreePolicy")
    Observable<String> collectPolicyLog(@Body RequestBody jsonObject);
}
