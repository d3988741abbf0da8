/*
 * Builds network requests for the followed-feed recommendation list and for following or
 * unfollowing, each returning an Observable from TopicCardService for the caller to subscribe to.
 * List requests put their parameters as strings into a map and pass it through the inherited
 * getRequestBody. The follow calls pass the id directly.
 */
package com.dalverix.community.publish.mvp.m;

import com.dalverix.community.api.TopicCardService;
import com.dalverix.community.module.RecommendListModule;
import com.dalverix.community.publish.model.AttentionInfoBean;
import com.dalverix.library.network.ApiClient;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 关注动态数据层
 */
public class AttentionFeedModel extends BaseMaterialModel {
    /**
     * Created once per model instance from the shared ApiClient; every method in this class goes
     * through it.
     */
    private TopicCardService apiService = ApiClient.getInstance().create(TopicCardService.class);

    public AttentionFeedModel() {
    }

    public Observable<RecommendListModule> getRecommendList(int page, int size, boolean withRecentContent) {
        Map<String, String> content = new HashMap<>();
        content.put("current", String.valueOf(page));
        content.put("size", String.valueOf(size));
        content.put("withRecentContent", String.valueOf(withRecentContent));
        return apiService.getRecommendList(getRequestBody(content));
    }

    /**
     * 获取专区下的推荐列表
     *
     * @param page
     * @param size
     * @param idCode
     * @return
     */
    public Observable<RecommendListModule> getRecommendList(int page, int size, String idCode, boolean withRecentContent) {
        Map<String, String> content = new HashMap<>();
        content.put("current", String.valueOf(page));
        content.put("size", String.valueOf(size));
        // Unlike the member list models, idCode is stored as given, so a null idCode goes into the
        // map as a null value rather than as the text null.
        content.put("idCode", idCode);
        content.put("withRecentContent", String.valueOf(withRecentContent));
        return apiService.getRecommendList(getRequestBody(content));
    }

    /**
     * 取消关注
     *
     * @return
     */
    public Observable<AttentionInfoBean> cancelAttention(long attentionId) {
        return apiService.cancelAttention(attentionId);
    }

    /**
     * 关注
     *
     * @return
     */
    public Observable<AttentionInfoBean> attention(long attentionId) {
        return apiService.attention(attentionId);
    }

}
