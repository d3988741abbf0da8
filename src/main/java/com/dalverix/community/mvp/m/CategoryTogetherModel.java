/*
 * Requests for a category gathering page: page info by big category id, the note blacklist and
 * order permission checks used before publishing, and banner ads. Methods with map-shaped input
 * build a string map for the inherited getRequestBody. The other methods pass their arguments
 * straight to CategoryTogetherService.
 */
package com.dalverix.community.mvp.m;

import android.text.TextUtils;

import com.dalverix.community.api.CategoryTogetherService;
import com.dalverix.community.model.CommunitySubBaseBean;
import com.dalverix.community.module.CategoryTogetherModule;
import com.dalverix.community.module.CommunityHomeBannerModule;
import com.dalverix.community.module.PublishCheckNoteModule;
import com.dalverix.library.network.ApiClient;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class CategoryTogetherModel extends BaseCommunityModel {

    CategoryTogetherService apiService = ApiClient.getInstance().create(CategoryTogetherService.class);

    public Observable<CategoryTogetherModule> getTopicsTogetherInfo(String bigCategoryId) {
        Map<String, String> map = new HashMap<>();
        // A null or empty bigCategoryId is left out, so the request body is built from an empty
        // map.
        if (!TextUtils.isEmpty(bigCategoryId)) map.put("bigCategoryId", bigCategoryId);
        return apiService.getCategoryTogetherInfo(getRequestBody(map));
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

    /**
     * 轮播图
     */
    public Observable<CommunityHomeBannerModule> getBanner(String adCategoryKey, String adPositionKey) {
        // Both banner keys are put even when null, since HashMap accepts null values. How a null
        // is serialised is up to getRequestBody.
        Map<String, String> map = new HashMap<>();
        map.put("adCategoryKey", adCategoryKey);
        map.put("adPositionKey", adPositionKey);
        return apiService.getCommunityHomeBanner(getRequestBody(map));
    }
}
