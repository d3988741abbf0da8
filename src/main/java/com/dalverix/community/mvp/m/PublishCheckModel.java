/*
 * Pre-publish checks: the note blacklist query and the order permission query. Both pass straight
 * through to PublishCheckService without building a request body.
 */
package com.dalverix.community.mvp.m;

import com.dalverix.community.api.PublishCheckService;
import com.dalverix.community.model.CommunitySubBaseBean;
import com.dalverix.community.module.PublishCheckNoteModule;
import com.dalverix.library.network.ApiClient;

import io.reactivex.Observable;

public class PublishCheckModel extends BaseCommunityModel {

    PublishCheckService apiService = ApiClient.getInstance().create(PublishCheckService.class);

    public Observable<PublishCheckNoteModule> publishCheckNote() {
        return apiService.publishCheckNote();
    }

    /**
     * 分额订单
     * query- 1 可关联订单
     * query- 2 可报备
     */
    public Observable<CommunitySubBaseBean> publishCheckOrder(String source, String type) {
        // Both strings are passed as given. Unlike the single-argument publishCheckOrder in the
        // gathering models, this one also sends source.
        return apiService.publishCheckOrder(source, type);
    }
}
