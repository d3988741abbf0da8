/*
 * Requests the current user's follow list, another member's follow list, and follow or unfollow
 * actions through CommunityAttentionService. Paged requests send page and size as strings under
 * the keys current and size, in a map converted by the inherited getRequestBody. Each method
 * returns the service Observable without subscribing, so nothing is sent until the caller
 * subscribes.
 */
package com.dalverix.community.publish.mvp.m;

import com.dalverix.community.publish.api.CommunityAttentionService;
import com.dalverix.community.publish.model.AttentionInfoBean;
import com.dalverix.community.publish.model.AttentionsListBean;
import com.dalverix.library.network.ApiClient;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的关注数据层
 */
public class CommunityAttentionModel extends BaseMaterialModel {
    private CommunityAttentionService apiService = ApiClient.getInstance().create(CommunityAttentionService.class);

    public CommunityAttentionModel() {
    }

    public Observable<AttentionsListBean> getAttentionList(int page, int size) {
        Map<String, String> content = new HashMap<>();
        content.put("current", String.valueOf(page));
        content.put("size", String.valueOf(size));
        return apiService.getAttentionList(getRequestBody(content));
    }

    public Observable<AttentionsListBean> getMemberAttentionList(int page, int size, String idCode) {
        Map<String, String> content = new HashMap<>();
        content.put("current", String.valueOf(page));
        content.put("size", String.valueOf(size));
        // String.valueOf on a String argument resolves to valueOf(Object), so a null idCode is
        // sent as the four-letter text null rather than being left out.
        content.put("idCode", String.valueOf(idCode));
        return apiService.getMemberAttentionList(getRequestBody(content));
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
