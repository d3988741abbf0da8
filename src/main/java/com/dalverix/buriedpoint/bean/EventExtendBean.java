/*
 * Carries extra fields for a tracking event (material and topic ids, topic name, user name and id,
 * and file id, title and sort order) as an object whose fields cannot change after construction.
 * Values are gathered on the nested Builder through chained setters, each returning the same
 * builder, and build() copies them into a new instance exposed only through getters. Any field
 * never set keeps its Java default: 0 for the numeric fields and null for the strings.
 */
package com.dalverix.buriedpoint.bean;

/**
 * 描述: 打点扩展字段
 */
public class EventExtendBean {

    private final long materialId;
    private final long topicId;
    private final String topicName;
    private final String user_name;
    private final String user_id;

    /**
     * 文章id，消息id
     */
    private final int file_id;
    /**
     * 文章标题，消息标题
     */
    private final String file_title;
    /**
     * 消息排序
     */
    private final int file_sort;

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public long getMaterialId() {
        return materialId;
    }

    public long getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public int getFile_id() {
        return file_id;
    }

    public String getFile_title() {
        return file_title;
    }

    public int getFile_sort() {
        return file_sort;
    }

    /**
     * Private, so instances come only from Builder.build(); each field is copied once here, so
     * later setter calls on the builder do not change an instance already built.
     */
    private EventExtendBean(Builder builder) {
        this.materialId = builder.materialId;
        this.topicId = builder.topicId;
        this.topicName = builder.topicName;
        this.user_name = builder.user_name;
        this.user_id = builder.user_id;
        this.file_id = builder.file_id;
        this.file_title = builder.file_title;
        this.file_sort = builder.file_sort;
    }

    public static class Builder {

        private long materialId;
        private long topicId;
        private String topicName;
        private String user_name;
        private String user_id;
        private int file_id;
        private String file_title;
        private int file_sort;

        public Builder userId(String val) {
            user_id = val;
            return this;
        }

        public Builder userName(String val) {
            user_name = val;
            return this;
        }

        public Builder materialId(long val) {
            materialId = val;
            return this;
        }

        public Builder topicId(long val) {
            topicId = val;
            return this;
        }

        public Builder topicName(String val) {
            topicName = val;
            return this;
        }

        public Builder fileId(int val) {
            file_id = val;
            return this;
        }

        public Builder fileTitle(String val) {
            file_title = val;
            return this;
        }

        public Builder fileSort(int val) {
            file_sort = val;
            return this;
        }

        /**
         * May be called more than once on one builder; each call returns a separate instance
         * holding the builder's values at that moment.
         */
        public EventExtendBean build() {
            return new EventExtendBean(this);
        }
    }
}
