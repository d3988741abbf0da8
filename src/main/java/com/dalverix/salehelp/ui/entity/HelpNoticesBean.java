/*
 * Wraps the help-notice reply: data is one object, and its desc is the notice text.
 */
package com.dalverix.salehelp.ui.entity;

import com.dalverix.library.network.base.entity.BaseRespEntity;

/**
 * Reply of customer-service/app/help/notices: the notice shown above the contact entries.
 */
public class HelpNoticesBean extends BaseRespEntity {
    /**
     * Stays null until the reply sets it, so getData can return null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String desc;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
