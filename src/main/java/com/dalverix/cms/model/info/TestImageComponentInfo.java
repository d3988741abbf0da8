/*
 * A plain holder that pairs a layout type string with a list of ImageComponentBean items. It has
 * no parcel or JSON annotations and only exposes getters and setters for its two fields.
 */
package com.dalverix.cms.model.info;

import com.dalverix.cms.model.ImageComponentBean;

import java.util.List;

public class TestImageComponentInfo {
    private String layoutType;
    private List<ImageComponentBean> list;
    public String getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(String layoutType) {
        this.layoutType = layoutType;
    }

    public List<ImageComponentBean> getList() {
        return list;
    }

    public void setList(List<ImageComponentBean> list) {
        this.list = list;
    }


}
