package com.dalverix.library.sharewidget.bean.resp;

import com.dalverix.library.network.base.entity.BaseRespEntity;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the save-origin service: the key under which the shared page's origin was saved.
 */
public class ShotSaveOriginBean extends BaseRespEntity {
    @SerializedName("data")
    private String data;

    public String getData() {
        return data;
    }
}
