/*
 * Declares the Retrofit endpoints for the two captcha server calls. Each returns the raw response
 * body as an RxJava Observable of String. The GET takes its full address from the caller, while
 * the POST uses a fixed relative path.
 */
package com.dalverix.sdk.geetest.api;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface GeeTestService {
    @GET
    Observable<String> getRequestAPI1(@Url String url, @Query(value = "validateAppId") String validateAppId);

    /**
     * The POST sends this Domain-Name header together with its fixed relative path.
     */
    @Headers("Domain-Name: geetest")
    @POST("service-base-sms/open-api/verify-code/validate-send")
    Observable<String> getRequestAPI2(@Body RequestBody jsonpObject);
}
