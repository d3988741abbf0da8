package com.dalverix.library.network.base.entity;

import com.google.gson.annotations.SerializedName;

/**
 * An answer with a payload in "data".
 */
public class WrapperRespEntity<T> extends BaseRespEntity {
    @SerializedName("data")
    public T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
