/*
 * Lists the hot search words of the help-centre search page. Each entry has an id, the title shown
 * to the user and a jump link. This is the same shape as a solutions record and a real-time search
 * hit.
 */
package com.dalverix.salehelp.ui.entity;

import com.dalverix.library.network.base.entity.BaseRespEntity;

import java.util.List;

/**
 * Reply of customer-service/app/help/hot-search: the hot words of the search page.
 */
public class HotSearchBean extends BaseRespEntity {
    /**
     * Null until set. An empty list means there are no hot words to show.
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
        private String title;
        private String jumpLink;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getJumpLink() {
            return jumpLink;
        }

        public void setJumpLink(String jumpLink) {
            this.jumpLink = jumpLink;
        }
    }
}
