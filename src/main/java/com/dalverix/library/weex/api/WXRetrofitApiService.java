/*
 * Retrofit service for generic HTTP calls to full URLs given on each call. POST, PATCH and PUT
 * each have a form-encoded overload taking a field map and a raw-body overload taking a
 * RequestBody plus extra headers. DELETE has a header-only form and a form with a body. Every
 * method adds one fixed header built from the two constants and emits the whole Response, so
 * callers can read the status and headers as well as the body.
 */
package com.dalverix.library.weex.api;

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

    /**-----------------------------------------------------------------------------------
     * 请求方式
     * ---------------------------------------------------------------------------------*/
    String LOG_REQUEST_FROM     = "LOG_REQUEST_WAY:";
    /**
     * Retrofit splits the combined header text "LOG_REQUEST_WAY:weex" at its colon, so every
     * request here carries a header named LOG_REQUEST_WAY with the value weex.
     */
    String LOG_REQUEST_WEEX     = "weex";


    @Headers({LOG_REQUEST_FROM + LOG_REQUEST_WEEX})
    @GET
    Observable<Response<String>> getRequest(@Url String url, @HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @Headers({LOG_REQUEST_FROM + LOG_REQUEST_WEEX})
    @POST
    Observable<Response<String>> postRequest(@Url String url, @FieldMap Map<String, String> body);

    @Headers({LOG_REQUEST_FROM + LOG_REQUEST_WEEX})
    @POST
    Observable<Response<String>> postRequest(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @Headers(LOG_REQUEST_FROM + LOG_REQUEST_WEEX)
    @PATCH
    Observable<Response<String>> patchRequest(@Url String url, @FieldMap Map<String, String> body);

    @Headers(LOG_REQUEST_FROM + LOG_REQUEST_WEEX)
    @PATCH
    Observable<Response<String>> patchRequest(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    /**
     * Sends a DELETE with no body; only the caller's headers and the fixed header are added.
     */
    @DELETE
    @Headers(LOG_REQUEST_FROM + LOG_REQUEST_WEEX)
    Observable<Response<String>> deleteRequest(@Url String url, @HeaderMap Map<String, String> headers);

    @HTTP(hasBody = true, method = "DELETE")
    @Headers(LOG_REQUEST_FROM + LOG_REQUEST_WEEX)
    Observable<Response<String>> deleteRequest(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @Headers(LOG_REQUEST_FROM + LOG_REQUEST_WEEX)
    @PUT
    Observable<Response<String>> putRequest(@Url String url, @FieldMap Map<String, String> body);

    @Headers(LOG_REQUEST_FROM + LOG_REQUEST_WEEX)
    @PUT
    Observable<Response<String>> putRequest(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

}
