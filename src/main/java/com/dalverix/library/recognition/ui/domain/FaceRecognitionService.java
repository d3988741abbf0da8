/*
 * Retrofit interface declaring one POST call that sends a prebuilt request body to the saveFace
 * path and emits the wrapped string response.
 */
package com.dalverix.library.recognition.ui.domain;

import com.dalverix.library.network.base.entity.WrapperRespEntity;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface FaceRecognitionService {
    @POST("member-aggregation/purchaser/saveFace")
    @Headers("Domain-Name: gate")
    Observable<WrapperRespEntity<String>> requestFaceRecognition(@Body RequestBody requestBody);
}
