/*
 * Declares one Retrofit call that posts a RequestBody built by the caller to fetch community
 * topics, returning an Observable of TopicListBean sent with the gate Domain-Name header.
 */
package com.dalverix.community.publish.api;

import com.dalverix.community.publish.model.TopicListBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface SelectTopicService {

    /**
     * 获取社区话题接口
     * */
    @POST ("/api/dealer-content-platform/app/vtn-mall/content/flow/listTopic")
    @Headers({"Domain-Name: gate"})
    Observable<TopicListBean> getCommunityTopicList(@Body RequestBody body);
}
