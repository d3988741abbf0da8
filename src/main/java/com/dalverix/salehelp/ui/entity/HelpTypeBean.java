/*
 * Lists the help-centre problem types, one per tab. Each entry pairs an id with the typeName shown
 * on its tab.
 */
package com.dalverix.salehelp.ui.entity;

import com.dalverix.library.network.base.entity.BaseRespEntity;

import java.util.List;

/**
 * Reply of customer-service/app/help/type: the problem types, one help-centre tab each.
 */
public class HelpTypeBean extends BaseRespEntity {
    /**
     * One entry per tab, in the order of the reply. Null until set.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int id;
        private String typeName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }
}
