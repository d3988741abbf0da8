/*
 * Requests a page of community topics for selection through SelectTopicService, optionally
 * filtered by category and brand.
 */
package com.dalverix.community.publish.mvp.m;

import com.dalverix.community.publish.api.SelectTopicService;
import com.dalverix.community.publish.model.TopicListBean;
import com.dalverix.library.network.ApiClient;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 社区话题选择
 */
public class CommunityTopicModel extends BaseMaterialModel {
    private SelectTopicService apiService = ApiClient.getInstance().create(SelectTopicService.class);

    public CommunityTopicModel() {
    }

    /**
     * 社区话题选择
     *
     * @param bigCategoryId     分类（查询全部可不传）
     * @param brandId           品牌 （查询全部可不传）
     * @param current           当前页
     * @param size              每页数量
     * @return
     */
    public Observable<TopicListBean> getCommunityTopicList(int bigCategoryId, int brandId, int current, int size) {
        Map<String, String> content = new HashMap<>();
        // 0 means no filter, so the key is left out of the request entirely; for example (0, 5, 1,
        // 20) sends brandId=5, current=1 and size=20 with no bigCategoryId, and a real id of 0
        // can't be sent.
        if (bigCategoryId != 0) {
            content.put("bigCategoryId", String.valueOf(bigCategoryId));
        }
        if (brandId != 0) {
            content.put("brandId", String.valueOf(brandId));
        }
        content.put("current", String.valueOf(current));
        content.put("size", String.valueOf(size));
        return apiService.getCommunityTopicList(getRequestBody(content));
    }

}
