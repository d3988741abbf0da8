/*
 * Declares Retrofit calls for picking goods for a community post: loading goods from orders,
 * checking whether given goods may be shown, and searching goods. Each call posts a RequestBody
 * built by the caller and returns an Observable. The search path sits under a different root from
 * the other two but uses the same Domain-Name header.
 */
package com.dalverix.community.publish.api;

import com.dalverix.community.model.CommunitySubBaseBean;
import com.dalverix.community.publish.model.publish.CommunityNoteGoodsBean;
import com.dalverix.community.publish.model.publish.CommunityOrderGoodsBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface SelectGoodsService {

    /**
     * 社区获取订单中的商品
     * */
    @POST ("/api/dealer-content-platform/app/vtn-mall/content/flow/listShowOrderGoods")
    @Headers({"Domain-Name: gate"})
    Observable<CommunityOrderGoodsBean> getCommunityOrderGoods(@Body RequestBody body);

    /**
     * 校验传入的商品是否可展示
     * */
    @POST ("/api/dealer-content-platform/app/vtn-mall/content/flow/checkShowGoods")
    @Headers({"Domain-Name: gate"})
    Observable<CommunitySubBaseBean> checkShowGoods(@Body RequestBody body);

    /**
     * 搜索商品
     * */
    @Headers({"Domain-Name: gate"})
    @POST ("/goods-hulk/search/goods/content/channel")
    Observable<CommunityNoteGoodsBean> getCommunityNoteGoods(@Body RequestBody body);
}
