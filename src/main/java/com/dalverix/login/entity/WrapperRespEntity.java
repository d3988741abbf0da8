/*
 * Generic base response whose payload of type T maps from the JSON "data" key.
 */
package com.dalverix.login.entity;

import com.dalverix.library.network.base.entity.BaseRespEntity;
import com.google.gson.annotations.SerializedName;

public class WrapperRespEntity<T> extends BaseRespEntity {
    @SerializedName("data")
    public T data;
}
