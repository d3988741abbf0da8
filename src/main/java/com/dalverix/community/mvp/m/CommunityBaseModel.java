/*
 * Requests for sharing: share-code info for a channel and a mini-program code for a page and
 * scene. TopicsTogetherModel extends this class, so these calls are also available on it.
 */
package com.dalverix.community.mvp.m;

import com.dalverix.community.api.CommunityService;
import com.dalverix.community.module.CommunityShareInfoModule;
import com.dalverix.community.module.MiniQRCodeModule;
import com.dalverix.library.network.ApiClient;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class CommunityBaseModel extends BaseCommunityModel {

    CommunityService apiService = ApiClient.getInstance().create(CommunityService.class);

    /**
     * 获取分享码信息
     */
    public Observable<CommunityShareInfoModule> getShareInfo(int channel, String channelId) {
        Map<String, String> map = new HashMap<>();
        // The int channel is sent as its decimal string, so channel 3 becomes "3".
        map.put("channel", String.valueOf(channel));
        map.put("channelId", channelId);
        return apiService.getShareInfo(getRequestBody(map));
    }

    /**
     * 获取小程序码
     */
    public Observable<MiniQRCodeModule> getMiniQQCode(String page, String scene) {
        // The third argument is always the fixed string "community"; only page and scene vary
        // between calls.
        return apiService.getMiniQRCode(page, scene, "community");
    }
}
