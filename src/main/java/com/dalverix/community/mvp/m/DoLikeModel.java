/*
 * Sends one like operation for a card or comment through DoLikeService. The target id is posted as
 * invitationId and the second argument as operateType, in a string body built by the inherited
 * getRequestBody.
 */
package com.dalverix.community.mvp.m;

import com.dalverix.community.api.DoLikeService;
import com.dalverix.community.model.CommunitySubBaseBean;
import com.dalverix.library.network.ApiClient;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class DoLikeModel extends BaseCommunityModel {

    DoLikeService apiService = ApiClient.getInstance().create(DoLikeService.class);

    /**
     * 卡片和评论统一点赞
     */
    public Observable<CommunitySubBaseBean> doCardLike(String id, String type) {
        // Unlike CardDetailModel.likeOrCancelLike, no type key is sent, and the caller's string
        // goes into operateType unchanged.
        Map<String, String> map = new HashMap<>();
        map.put("invitationId", id);
        map.put("operateType", type);
        return apiService.doCardLike(getRequestBody(map));
    }

}
