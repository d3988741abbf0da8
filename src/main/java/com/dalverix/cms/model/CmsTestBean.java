/*
 * Serializable holder pairing a list of image components with one page configuration, exposed
 * through plain getters and setters. Java serialization of an instance also needs the list's
 * elements and the PageConfigBean object to be serializable at run time.
 */
package com.dalverix.cms.model;

import java.io.Serializable;
import java.util.List;

public class CmsTestBean implements Serializable {


    private List<ImageComponentBean> componentJsonData;
    private PageConfigBean pageConfig;

    public List<ImageComponentBean> getComponentJsonData() {
        return componentJsonData;
    }

    public void setComponentJsonData(List<ImageComponentBean> componentJsonData) {
        this.componentJsonData = componentJsonData;
    }

    public PageConfigBean getPageConfig() {
        return pageConfig;
    }

    public void setPageConfig(PageConfigBean pageConfig) {
        this.pageConfig = pageConfig;
    }


}
