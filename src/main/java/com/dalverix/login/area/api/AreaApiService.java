/*
 * Retrofit GET to area_code, tagged Domain-Name abm, emitting the raw response body as a String.
 */
package com.dalverix.login.area.api;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;

public interface AreaApiService {

    @Headers("Domain-Name: abm")
    @GET("area_code")
    Observable<String> getAreaCode();

}
