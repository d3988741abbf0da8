/*
 * Holds the messages of one kind as a list, where each DataBean has a title, content, a creation
 * time and a PushBean in extras. A reader goes from getData() to a row, then to getExtras() to
 * reach push_type, data, objTitle and goods_id.
 */
package com.bravolin.app.pack_age.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The messages of a kind; extras says where a message leads.
 */
public class MsgLvBean extends BaseEntity implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String title;
        private String content;
        private String created_at;
        /**
         * May be null, so check it before reading push_type or goods_id; nothing here supplies a
         * default PushBean.
         */
        private PushBean extras;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public PushBean getExtras() {
            return extras;
        }

        public void setExtras(PushBean extras) {
            this.extras = extras;
        }

        public static class PushBean implements Serializable {
            /**
             * An int code with no checks. The class maps no code to an action, so each value's
             * meaning lives with the code that reads it.
             */
            private int push_type;
            /**
             * A free-form string that shares its name with the outer list field but is unrelated
             * to it; goods_id sits beside it as its own String.
             */
            private String data;
            private String objTitle;
            private String goods_id;

            public int getPush_type() {
                return push_type;
            }

            public void setPush_type(int push_type) {
                this.push_type = push_type;
            }

            public String getData() {
                return data;
            }

            public void setData(String data) {
                this.data = data;
            }

            public String getObjTitle() {
                return objTitle;
            }

            public void setObjTitle(String objTitle) {
                this.objTitle = objTitle;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }
        }
    }
}
