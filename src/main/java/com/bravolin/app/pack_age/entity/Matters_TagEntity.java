/*
 * Carries one answer with two lists under data. top holds TopBean items, and bottom reuses
 * TagsEntity, the same element type as MatterEntity.tag_list. The two lists are independent, so
 * either can be null or empty without affecting the other.
 */
package com.bravolin.app.pack_age.entity;

import java.io.Serializable;
import java.util.List;

/**
 * material/new_tag: the picture tags on top and the word tags below.
 */
public class Matters_TagEntity extends BaseEntity implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private List<TopBean> top;
        private List<TagsEntity> bottom;

        public List<TopBean> getTop() {
            return top;
        }

        public void setTop(List<TopBean> top) {
            this.top = top;
        }

        public List<TagsEntity> getBottom() {
            return bottom;
        }

        public void setBottom(List<TagsEntity> bottom) {
            this.bottom = bottom;
        }

        /**
         * Shares its name with MatterIndexModel's TopBean but is a separate type that keeps the
         * picture in img_url, so the two are not interchangeable.
         */
        public static class TopBean implements Serializable {
            private int id;
            private String name;
            private String img_url;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImg_url() {
                return img_url;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }
        }
    }
}
