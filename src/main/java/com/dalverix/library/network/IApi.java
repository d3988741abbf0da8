/*
 * Declares generic Retrofit calls in which the caller passes the URL and a parameter map, and
 * every response comes back as a raw String Observable.
 */
package com.dalverix.library.network;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface IApi {

    @GET
    Observable<String> executeGetParams(@Url String url, @QueryMap Map<String, String> queryParams);

    /**
     * The fixed Cache-Control header is the only difference from executeGetParams.
     */
    @GET
    @Headers({"Cache-Control: public, max-age=0"})
    Observable<String> executeCachePostParams(@Url String url, @QueryMap Map<String, String> pragmaCache);

    /**
     * Parameters go into the query string, not a form body, so the POST body is empty.
     */
    @POST
    Observable<String> executePostParams(@Url String url, @QueryMap Map<String, String> postMsgBody);


    @PUT
    Observable<String> executePutParams(@Url String url, @QueryMap Map<String, String> postMsgBody);

    /**
     * Each map entry becomes one multipart part named by its key, and queryMap values are added to
     * the URL.
     */
    @Multipart
    @POST
    Observable<String> uploadPic(@Url String url, @PartMap() Map<String, RequestBody> params, @QueryMap() Map<String, Object> queryMap);

    @Multipart
    @POST()
    Observable<String> upLoad(@Url String url, @PartMap() Map<String, RequestBody> params);
}
