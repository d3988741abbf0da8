/*
 * Requests products a user can attach to a post: goods from their orders, goods searched for a
 * note, and a check on whether an order item may be shown. Each method puts its string parameters
 * into a HashMap, converts it with the inherited getRequestBody and returns the SelectGoodsService
 * Observable for the caller to subscribe to.
 */
package com.dalverix.community.publish.mvp.m;

import android.text.TextUtils;

import com.dalverix.community.model.CommunitySubBaseBean;
import com.dalverix.community.publish.api.SelectGoodsService;
import com.dalverix.community.publish.model.publish.CommunityNoteGoodsBean;
import com.dalverix.community.publish.model.publish.CommunityOrderGoodsBean;
import com.dalverix.library.network.ApiClient;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 选品
 */
public class CommunityGoodsModel extends BaseMaterialModel {
    private SelectGoodsService apiService = ApiClient.getInstance().create(SelectGoodsService.class);

    public CommunityGoodsModel() {
    }

    /**
     * 获取订单商品
     *
     * @param brandId   品牌（查询全部可不传）
     * @param orderSn   订单编号
     * @param keyword   搜索关键字
     * @param current   当前页
     * @param size      请求数量
     * @return
     */
    public Observable<CommunityOrderGoodsBean> getCommunityOrderGoods(String brandId, String orderSn, String keyword, int current, int size) {
        // keyword, brandId and orderSn go in as given, so a null one is stored as a null map
        // value, and its handling is left to getRequestBody.
        Map<String, String> content = new HashMap<>();
        content.put("keyword", keyword);
        content.put("brandId", brandId);
        content.put("orderSn", orderSn);
        content.put("current", String.valueOf(current));
        content.put("size", String.valueOf(size));
        return apiService.getCommunityOrderGoods(getRequestBody(content));
    }

    public Observable<CommunityNoteGoodsBean> getCommunityNoteGoods(String brand, String search, String sortValueLast, int pageSize) {
        // Only brand is normalized: null or empty becomes empty, while search and sortValueLast
        // are sent as given; this list pages by sortValueLast and pageSize instead of by a page
        // number.
        brand = TextUtils.isEmpty(brand) ? "" : brand;
        Map<String, String> content = new HashMap<>();
        content.put("searchPhrase", search);
        content.put("brandId", brand);
        content.put("sortValueLast", sortValueLast);
        content.put("pageSize", String.valueOf(pageSize));
        return apiService.getCommunityNoteGoods(getRequestBody(content));
    }

    public Observable<CommunitySubBaseBean> checkShowGoods(String orderSn,String skuId) {
        Map<String, String> content = new HashMap<>();
        content.put("orderSn", orderSn);
        content.put("skuId", skuId);
        return apiService.checkShowGoods(getRequestBody(content));
    }


}
