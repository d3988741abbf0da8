/*
 * Requests for the community home: the topic and category list, banner ads by category and
 * position key, the private circle header by idCode, and unread like messages. Methods with
 * arguments build a string map for the inherited getRequestBody. The others call CommunityService
 * directly with no body.
 */
package com.dalverix.community.mvp.m;

import com.dalverix.community.api.CommunityService;
import com.dalverix.community.module.CommunityHomeBannerModule;
import com.dalverix.community.module.CommunityHomeTopicModule;
import com.dalverix.community.module.CommunityPersonalModule;
import com.dalverix.community.publish.model.UnreadMsgBean;
import com.dalverix.library.network.ApiClient;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class CommunityModel extends BaseCommunityModel {

    CommunityService apiService = ApiClient.getInstance().create(CommunityService.class);

    public Observable<CommunityHomeTopicModule> getCommunityHomeTopicAndCategoryList() {
        return apiService.getCommunityHomeTopicAndCategaryList();
    }

    public Observable<CommunityHomeBannerModule> getCommunityHomeBanner(String adCategoryKey, String adPositionKey) {
        // The same two banner keys are used by CategoryTogetherModel.getBanner. Null keys are
        // still put in the map.
        Map<String, String> map = new HashMap<>();
        map.put("adCategoryKey", adCategoryKey);
        map.put("adPositionKey", adPositionKey);
        return apiService.getCommunityHomeBanner(getRequestBody(map));
    }

    /**
     * 进入私密圈
     */
    public Observable<CommunityPersonalModule> getCommunityPersonalInfo(String idCode) {
        // idCode is put as given, including null. This is the same body that
        // CommunityPersonalModel.getCommunityPersonalInfo sends.
        Map<String, String> map = new HashMap<>();
        map.put("idCode", idCode);
        return apiService.getCommunityPersonalInfo(getRequestBody(map));
    }

    /**
     * 点赞未读消息
     */
    public Observable<UnreadMsgBean> getUnreadMsg() {
        return apiService.getUnreadMsg();
    }
}
