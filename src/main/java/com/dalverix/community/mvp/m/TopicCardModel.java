/*
 * Requests for card feeds: paged topic card lists filtered by brand, category or topic, the
 * recommend list, card deletion, likes and follow changes. The list and like methods convert their
 * values to strings in a map that the inherited getRequestBody turns into a body. Deletion and
 * follow calls pass ids straight to TopicCardService.
 */
package com.dalverix.community.mvp.m;

import android.text.TextUtils;

import com.dalverix.community.api.TopicCardService;
import com.dalverix.community.model.CommunitySubBaseBean;
import com.dalverix.community.module.RecommendListModule;
import com.dalverix.community.module.TopicCardListModule;
import com.dalverix.community.publish.model.AttentionInfoBean;
import com.dalverix.library.network.ApiClient;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class TopicCardModel extends BaseCommunityModel {

    TopicCardService apiService = ApiClient.getInstance().create(TopicCardService.class);

    /**
     * Parameter names differ from the keys sent: param goes as brandId, topicId as categoryId, and
     * id as topicId. Null or empty filters are left out. For example, (1, 10, 2, "", "5", null)
     * sends current "1", size "10", type "2" and categoryId "5" only.
     */
    public Observable<TopicCardListModule> getTopicCardList(int num, int size, int type, String param, String topicId, String id) {
        Map<String, String> map = new HashMap<>();
        map.put("current", String.valueOf(num));
        map.put("size", String.valueOf(size));
        map.put("type", String.valueOf(type));
        if (!TextUtils.isEmpty(param))
            map.put("brandId", String.valueOf(param));
        if (!TextUtils.isEmpty(topicId))
            map.put("categoryId", String.valueOf(topicId));
        if (!TextUtils.isEmpty(id))
            map.put("topicId", String.valueOf(id));
        return apiService.getTopicCardList(getRequestBody(map));
    }

    public Observable<CommunitySubBaseBean> deleteCardById(int id) {
        return apiService.deleteCardById(id);
    }

    /**
     * 卡片和评论统一点赞
     */
    public Observable<CommunitySubBaseBean> doCardLike(String id, String type) {
        // Builds the same invitationId and operateType body as DoLikeModel.doCardLike, but sends
        // it through TopicCardService.
        Map<String, String> map = new HashMap<>();
        map.put("invitationId", id);
        map.put("operateType", type);
        return apiService.doCardLike(getRequestBody(map));
    }

    public Observable<RecommendListModule> getRecommendList(int current, int size, boolean withRecentContent) {
        Map<String, String> map = new HashMap<>();
        map.put("current", String.valueOf(current));
        map.put("size", String.valueOf(size));
        // The flag is sent as the string "true" or "false".
        map.put("withRecentContent", String.valueOf(withRecentContent));
        return apiService.getRecommendList(getRequestBody(map));
    }

    /**
     * 关注
     */
    public Observable<AttentionInfoBean> attention(long idCode) {
        return apiService.attention(idCode);
    }

    /**
     * 取消关注
     */
    public Observable<AttentionInfoBean> cancelAttention(long idCode) {
        return apiService.cancelAttention(idCode);
    }

}
