/*
 * Wraps a QR code lookup response: the fields of BaseRespEntity plus a Data object holding
 * qrCodeUrl, apm and shareUniqueId. WebPresenter.getMiniProQrUrl delivers this to its callback.
 */
package com.dalverix.library.x5webview.share.bean;

import com.dalverix.library.network.base.entity.BaseRespEntity;

import java.io.Serializable;

public class ShareQrCodeBean extends BaseRespEntity implements Serializable {

    /**
     * This is null until it is set, so read it only after checking it.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {

        private String qrCodeUrl;
        private String apm;

        private String shareUniqueId;

        public String getQrCodeUrl() {
            return qrCodeUrl;
        }

        public void setQrCodeUrl(String qrCodeUrl) {
            this.qrCodeUrl = qrCodeUrl;
        }

        public String getApm() {
            return apm;
        }

        public void setApm(String apm) {
            this.apm = apm;
        }

        public String getShareUniqueId() {
            return shareUniqueId;
        }

        public void setShareUniqueId(String shareUniqueId) {
            this.shareUniqueId = shareUniqueId;
        }
    }
}
