/*
 * Wraps the brand gathering endpoints of BrandTogetherService as RxJava Observables. The page info
 * request builds a string map that the inherited getRequestBody turns into a body. The note
 * blacklist and order permission checks pass straight through to the service.
 */
package com.dalverix.community.mvp.m;

import android.text.TextUtils;

import com.dalverix.community.api.BrandTogetherService;
import com.dalverix.community.model.CommunitySubBaseBean;
import com.dalverix.community.module.BrandTogetherModule;
import com.dalverix.community.module.PublishCheckNoteModule;
import com.dalverix.library.network.ApiClient;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class BrandTogetherModel extends BaseCommunityModel {

    /**
     * Created from ApiClient.getInstance() once per model object, when the field initialiser runs
     * at construction.
     */
    BrandTogetherService apiService = ApiClient.getInstance().create(BrandTogetherService.class);

    public Observable<BrandTogetherModule> getBrandTogetherInfo(String topicBrandId) {
        Map<String, String> map = new HashMap<>();
        // A null or empty id leaves the map empty, so the body carries no topicBrandId key rather
        // than a blank one.
        if (!TextUtils.isEmpty(topicBrandId)) map.put("topicBrandId", topicBrandId);
        return apiService.getBrandTogetherInfo(getRequestBody(map));
    }

    /**
     * 查询笔记黑名单
     */
    public Observable<PublishCheckNoteModule> publishCheckNote() {
        return apiService.publishCheckNote();
    }

    /**
     * 查询订单权限
     */
    public Observable<CommunitySubBaseBean> publishCheckOrder(String type) {
        return apiService.publishCheckOrder(type);
    }
}
