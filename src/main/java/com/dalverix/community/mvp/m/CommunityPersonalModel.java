/*
 * Requests behind a user's private circle page: the header info, the user's own posts, the posts
 * they liked, and follow and unfollow. Both list methods send the same three string keys and
 * differ only in endpoint, so one set of paging values serves either tab. Follow calls take a
 * numeric id, while the other requests take the string idCode.
 */
package com.dalverix.community.mvp.m;

import com.dalverix.community.api.CommunityService;
import com.dalverix.community.module.CommunityPersonalMineTopicModule;
import com.dalverix.community.module.CommunityPersonalModule;
import com.dalverix.community.publish.model.AttentionInfoBean;
import com.dalverix.library.network.ApiClient;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class CommunityPersonalModel extends BaseCommunityModel {

    CommunityService apiService = ApiClient.getInstance().create(CommunityService.class);

    /**
     * 私密圈页头信息
     */
    public Observable<CommunityPersonalModule> getCommunityPersonalInfo(String userIdCode) {
        Map<String, String> map = new HashMap<>();
        map.put("idCode", userIdCode);
        return apiService.getCommunityPersonalInfo(getRequestBody(map));
    }

    /**
     * 获取自己发布的贴子信息
     */
    public Observable<CommunityPersonalMineTopicModule> getMineTopicListInfo(int num, int size, String userIdCode) {
        // num is sent under the key current. For example, num 2, size 20 and userIdCode "u1" give
        // {"current":"2","size":"20","idCode":"u1"}.
        Map<String, String> map = new HashMap<>();
        map.put("current", String.valueOf(num));
        map.put("size", String.valueOf(size));
        map.put("idCode", userIdCode);
        return apiService.getCommunityPersonalMineTopicInfo(getRequestBody(map));
    }

    /**
     * 获取自己点赞的贴子信息
     */
    public Observable<CommunityPersonalMineTopicModule> getLikeTopicListInfo(int num, int size, String userIdCode) {
        // The body has the same keys as getMineTopicListInfo; only the service endpoint differs.
        Map<String, String> map = new HashMap<>();
        map.put("current", String.valueOf(num));
        map.put("size", String.valueOf(size));
        map.put("idCode", userIdCode);
        return apiService.getCommunityPersonalLikeTopicInfo(getRequestBody(map));
    }

    /**
     * 关注
     */
    public Observable<AttentionInfoBean> attention(long idCode) {
        // The numeric id is passed straight to the service as an argument, not inside a request
        // body.
        return apiService.attention(idCode);
    }

    /**
     * 取消关注
     */
    public Observable<AttentionInfoBean> cancelAttention(long idCode) {
        return apiService.cancelAttention(idCode);
    }
}
