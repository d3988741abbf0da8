/*
 * Retrofit interface that POSTs a caller-built body to a per-call URL, delivering the parsed
 * response through an RxJava Observable.
 */
package com.elbevik.widget.ding;

import com.dalverix.library.network.base.entity.BaseRespEntity;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface DingTalkApiService {

    @POST
    Observable<BaseRespEntity> sendDingTalkMessage(@Url String url, @Body RequestBody body);
}
