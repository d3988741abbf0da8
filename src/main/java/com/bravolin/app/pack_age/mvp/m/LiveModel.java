/*
 * Thin wrapper that asks the live service for a session's live or replay details and for its
 * viewer count, with each call attaching the token stored in user preferences.
 */
package com.bravolin.app.pack_age.mvp.m;

import com.bravolin.app.pack_age.api.LiveService;
import com.bravolin.app.pack_age.entity.LiveBean;
import com.bravolin.app.pack_age.entity.LiveViewCountEntity;
import com.dalverix.library.network.ApiClient;
import com.dc.cache.SPFactory;

import io.reactivex.Observable;

public class LiveModel {
    /**
     * Built when the model is constructed, so each instance has one service proxy.
     */
    private final LiveService liveService= ApiClient.getInstance().create(LiveService.class);
    /**
     * 获取直播或者回放的信息
     */
    public Observable<LiveBean> getLiveOrReplay(String liveId) {
        // The token is read at call time, so each request uses whatever token is stored at that
        // moment.
        return liveService.getLiveOrReplay(liveId,SPFactory.createUserSP().getToken());
    }

    /**
     * 获取直播观看人数
     */
    public Observable<LiveViewCountEntity> getLiveViewCount(String liveId) {
        return liveService.getLiveViewCount(liveId,SPFactory.createUserSP().getToken());
    }


}
