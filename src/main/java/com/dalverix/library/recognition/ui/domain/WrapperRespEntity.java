/*
 * Base response plus a typed payload, which Gson fills from the JSON "data" key.
 */
package com.dalverix.library.recognition.ui.domain;

import com.dalverix.library.network.base.entity.BaseRespEntity;
import com.google.gson.annotations.SerializedName;

public class WrapperRespEntity<T> extends BaseRespEntity {
    @SerializedName("data")
    public T data;
}
