/*
 * Models one page of the questions for a problem type. data holds records, and each record has an
 * id, a title and a jump link. The records list can also hold a row that the client itself
 * appends, told apart by its bottom flag.
 */
package com.dalverix.salehelp.ui.entity;

import com.dalverix.library.network.base.entity.BaseRespEntity;

import java.util.List;

/**
 * Reply of customer-service/app/help/solutions: one page of the questions of a problem type.
 */
public class HelpSolutionsBean extends BaseRespEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null until set. A page with no questions comes as an empty or null list.
         */
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public static class RecordsBean {
            private int id;
            private String title;
            private String jumpLink;
            /** Set only on the end-of-list row the fragment appends; never sent by the server. */
            private transient boolean bottom;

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

            /**
             * Server rows keep the default false, because transient keeps the field out of Java
             * serialization and out of Gson's default field mapping.
             */
            public boolean isBottom() {
                return bottom;
            }

            public void setBottom(boolean bottom) {
                this.bottom = bottom;
            }
        }
    }
}
