/*
 * Retrofit call that fetches the sec group id as a raw string, sent to the gate domain.
 */
package com.dalverix.salehelp.im.hotline;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;

public interface IMApiService {

    @Headers("Domain-Name: gate")
    @GET("after-sales-app/sec/getSecId")
    Observable<String> getSecGroupId();
}
