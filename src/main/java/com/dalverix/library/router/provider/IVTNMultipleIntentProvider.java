/*
 * Adds two vtn routes: opening a goods detail page from a goods id, and opening an H5 page from an
 * activity id or a full link.
 */
package com.dalverix.library.router.provider;

import android.content.Context;

public interface IVTNMultipleIntentProvider extends IMultipleIntentProvider {

    /**
     * 跳转到商品
     *
     * @param goodsId
     */
    void executeIntentToGoods(Context context, String goodsId);

    /**
     * 自拼接h5
     *
     * @param activityId
     */
    void executeIntentH5WithId(Context context, String activityId);

}
