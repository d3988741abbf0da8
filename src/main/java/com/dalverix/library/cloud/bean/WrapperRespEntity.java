/*
 * Adds a generic payload, which Gson fills from the JSON key data, to the inherited base response
 * fields.
 */
package com.dalverix.library.cloud.bean;

import com.dalverix.library.network.base.entity.BaseRespEntity;
import com.google.gson.annotations.SerializedName;

public class WrapperRespEntity<T> extends BaseRespEntity {
    @SerializedName("data")
    public T data;
}
