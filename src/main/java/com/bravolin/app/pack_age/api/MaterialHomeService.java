/*
 * Declares one POST that sends a caller-built body to the relative shop comment search path and
 * emits the parsed MaterialSuperBean.
 */
package com.bravolin.app.pack_age.api;

import com.bravolin.app.pack_age.entity.MaterialSuperBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface MaterialHomeService {

    @Headers({"Domain-Name: gate"})
    @POST("content-material-app/app/shopComment/search")
    Observable<MaterialSuperBean> getMaterialData(@Body RequestBody body);
}
