/*
 * Declares only the like call on operateInvitation, the same endpoint that CardDetailService and
 * TopicCardService expose as doCardLike. It returns an RxJava Observable.
 */
package com.dalverix.community.api;

import com.dalverix.community.model.CommunitySubBaseBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface DoLikeService {

    @Headers("Domain-Name: gate")
    @POST("/api/dealer-content-platform/app/vtn-mall/content/flow/operateInvitation")
    Observable<CommunitySubBaseBean> doCardLike(@Body RequestBody body);
}
