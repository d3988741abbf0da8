package com.dalverix.dzhwebivew.bean;

import com.dalverix.library.network.base.entity.BaseRespEntity;

import java.io.Serializable;

/**
 * Response of the Xiamen bank account query: data.status is the account state ("D" when it is open).
 */
public class XiaMenAccountBalanceResp extends BaseRespEntity implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String status;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
