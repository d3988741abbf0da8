/*
 * Requests for a topic gathering page: topic info by id and the two pre-publish checks. The class
 * extends CommunityBaseModel, so share-info and mini-program code calls are available on it too.
 */
package com.dalverix.community.mvp.m;

import android.text.TextUtils;

import com.dalverix.community.api.TopicsTogetherService;
import com.dalverix.community.model.CommunitySubBaseBean;
import com.dalverix.community.module.PublishCheckNoteModule;
import com.dalverix.community.module.TopicsTogetherModule;
import com.dalverix.library.network.ApiClient;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class TopicsTogetherModel extends CommunityBaseModel {

    /**
     * This field has the same name as CommunityBaseModel's apiService but a different type. Inside
     * this class it hides the inherited field, while the inherited share methods still use their
     * own field.
     */
    TopicsTogetherService apiService = ApiClient.getInstance().create(TopicsTogetherService.class);

    public Observable<TopicsTogetherModule> getTopicsTogetherInfo(String topicId) {
        Map<String, String> map = new HashMap<>();
        // A null or empty topicId is left out, so the body is built from an empty map.
        if (!TextUtils.isEmpty(topicId)) map.put("topicId", topicId);
        return apiService.getTopicsTogetherInfo(getRequestBody(map));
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
