/*
 * Gson-mapped root of a page payload: the page configuration plus the ordered list of component
 * beans.
 */
package com.dalverix.cms.component.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CMSWrapperBean {

    @SerializedName("pageConfig")
    public PageConfigBean mPageConfigBean;

    @SerializedName("componentJsonData")
    public List<BaseCMSComponentBean> cmsComponentList;
}
