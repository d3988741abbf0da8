package com.bravolin.app.pack_age.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The legacy home's bottom tabs. is_red and is_visitor_login arrive as a boolean, a number or a string.
 */
public class HomeMenu implements Serializable {
    private List<DataBean> data;
    public String tabBarBackgroundImage;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        public String title;
        public String url;
        public String selected_color;
        public String selected_image_android;
        public String unselected_image_android;
        public String member_level;
        public Object is_red;
        public Object is_visitor_login;
    }
}
