/*
 * Carries a list of DataBean rows, one per message kind. Each row has its type string, name, icon,
 * unread count and a nested LastDataBean for the newest message. data is the List itself rather
 * than an object wrapping one, so getData() can be iterated directly once checked for null.
 */
package com.bravolin.app.pack_age.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The message kinds with their latest message and unread count.
 */
public class Message_LvBean extends BaseEntity implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String type;
        private String name;
        private String icon;
        /**
         * Stored exactly as set and starts at 0. The class neither counts messages nor rejects
         * negative values, so whatever displays it gets this number unchanged.
         */
        private int no_read_count;
        /**
         * May be null for a kind whose latest message was never set, so check it before reading
         * content or created_at.
         */
        private LastDataBean last_data;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getNo_read_count() {
            return no_read_count;
        }

        public void setNo_read_count(int no_read_count) {
            this.no_read_count = no_read_count;
        }

        public LastDataBean getLast_data() {
            return last_data;
        }

        public void setLast_data(LastDataBean last_data) {
            this.last_data = last_data;
        }

        public static class LastDataBean implements Serializable {
            private String content;
            private String created_at;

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
        }
    }
}
