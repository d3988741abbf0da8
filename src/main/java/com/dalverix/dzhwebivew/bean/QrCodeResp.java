package com.dalverix.dzhwebivew.bean;

import com.dalverix.library.network.base.entity.BaseRespEntity;

import java.io.Serializable;

/**
 * Response of the mini-program code request: data is the code image address.
 */
public class QrCodeResp extends BaseRespEntity implements Serializable {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
