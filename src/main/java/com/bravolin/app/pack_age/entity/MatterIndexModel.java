/*
 * Wraps the home's tag list as data.top, where each TopBean carries an id, a name and an image
 * string. It does not extend BaseEntity, so data is its only field.
 */
package com.bravolin.app.pack_age.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The material home's activity tags.
 */
public class MatterIndexModel implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private List<TopBean> top;

        public List<TopBean> getTop() {
            return top;
        }

        public void setTop(List<TopBean> top) {
            this.top = top;
        }

        /**
         * A TopBean can be built without an outer instance because the class is static. It is a
         * different type from the TopBean in Matters_TagEntity, which stores its picture in
         * img_url, so one can't be passed where the other is expected.
         */
        public static class TopBean implements Serializable {
            private int id;
            private String name;
            private String image;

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

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }
        }
    }
}
