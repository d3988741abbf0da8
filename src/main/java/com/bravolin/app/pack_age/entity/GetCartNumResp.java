/*
 * Response holding the cart item count, read from the count key as text.
 */
package com.bravolin.app.pack_age.entity;

import com.google.gson.annotations.SerializedName;

public class GetCartNumResp {

    /**
     * 购物车 数量
     */
    @SerializedName("count")
    public String count;

}
