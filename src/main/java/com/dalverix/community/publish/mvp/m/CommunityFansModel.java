/*
 * Requests the current user's fan list, another member's fan list, and follow or unfollow actions,
 * using the same CommunityAttentionService as the follow-list model. List requests turn page and
 * size into strings under the keys current and size before getRequestBody converts the map. The
 * follow calls forward the id unchanged and return the service Observable for the caller to
 * subscribe to.
 */
package com.dalverix.community.publish.mvp.m;

import com.dalverix.community.publish.api.CommunityAttentionService;
import com.dalverix.community.publish.model.AttentionInfoBean;
import com.dalverix.community.publish.model.FansListBean;
import com.dalverix.library.network.ApiClient;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的粉丝数据层
 */
public class CommunityFansModel extends BaseMaterialModel {
    private CommunityAttentionService apiService = ApiClient.getInstance().create(CommunityAttentionService.class);

    public CommunityFansModel() {
    }

    public Observable<FansListBean> getFansList(int page, int size) {
        Map<String, String> content = new HashMap<>();
        content.put("current", String.valueOf(page));
        content.put("size", String.valueOf(size));
        return apiService.getFansList(getRequestBody(content));
    }

    public Observable<FansListBean> getMemberFansList(int page, int size, String idCode) {
        Map<String, String> content = new HashMap<>();
        content.put("current", String.valueOf(page));
        content.put("size", String.valueOf(size));
        // As in the follow list, a null idCode becomes the text null through
        // String.valueOf(Object).
        content.put("idCode", String.valueOf(idCode));
        return apiService.getMemberFansList(getRequestBody(content));
    }

    /**
     * 取消关注
     *
     * @return
     */
    public Observable<AttentionInfoBean> cancelAttention(long id) {
        return apiService.cancelAttention(id);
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
