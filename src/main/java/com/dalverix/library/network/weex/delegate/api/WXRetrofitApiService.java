/*
 * Declares a Retrofit service in which every call takes its full target through @Url, so the
 * caller picks the endpoint per request, and returns an RxJava Observable of the raw Response with
 * a String body. Every method also adds a static header joined from the two HeaderConstant
 * strings, which Retrofit splits at the colon into name LOG_REQUEST_WAY and value weex. Body
 * variants send a prebuilt RequestBody plus a per-call header map; form variants encode a field
 * map instead.
 */
package com.dalverix.library.network.weex.delegate.api;

import static com.dalverix.library.network.weex.delegate.interfaces.HeaderConstant.LOG_REQUEST_FROM;
import static com.dalverix.library.network.weex.delegate.interfaces.HeaderConstant.LOG_REQUEST_WEEX;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Url;

public interface WXRetrofitApiService {

    /**
     * Headers from the map are added alongside the static one.
     */
    @GET
    @Headers(LOG_REQUEST_FROM + LOG_REQUEST_WEEX)
    Observable<Response<String>> getRequest(@Url String url, @HeaderMap Map<String, String> headers);

    @Headers(LOG_REQUEST_FROM + LOG_REQUEST_WEEX)
    @POST
    Observable<Response<String>> postRequest(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    /**
     * Form overloads encode the map as application/x-www-form-urlencoded fields and take no header
     * map, so only the static header goes out; Java tells them apart from the body overloads by
     * parameter types.
     */
    @FormUrlEncoded
    @Headers(LOG_REQUEST_FROM + LOG_REQUEST_WEEX)
    @POST
    Observable<Response<String>> postRequest(@Url String url, @FieldMap Map<String, String> fieldParams);

    @Headers(LOG_REQUEST_FROM + LOG_REQUEST_WEEX)
    @PUT
    Observable<Response<String>> putRequest(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @Headers(LOG_REQUEST_FROM + LOG_REQUEST_WEEX)
    @PUT
    Observable<Response<String>> putRequest(@Url String url, @FieldMap Map<String, String> fieldParams);

    @Headers(LOG_REQUEST_FROM + LOG_REQUEST_WEEX)
    @PATCH
    Observable<Response<String>> patchRequest(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @Headers(LOG_REQUEST_FROM + LOG_REQUEST_WEEX)
    @PATCH
    Observable<Response<String>> patchRequest(@Url String url, @FieldMap Map<String, String> fieldParams);

    @DELETE
    @Headers(LOG_REQUEST_FROM + LOG_REQUEST_WEEX)
    Observable<Response<String>> deleteRequest(@Url String url, @HeaderMap Map<String, String> headers);

    @HTTP(method = "DELETE", hasBody = true)
    @Headers(LOG_REQUEST_FROM + LOG_REQUEST_WEEX)
    Observable<Response<String>> deleteRequest(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);
}
