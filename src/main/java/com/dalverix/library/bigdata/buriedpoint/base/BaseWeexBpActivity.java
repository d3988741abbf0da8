/*
 * Base activity for Weex pages that keeps a lazily created PageBean and an optional page business
 * object for the tracking interfaces. It reports the page type "weex" and requires subclasses to
 * supply getModuleId.
 */
package com.dalverix.library.bigdata.buriedpoint.base;

import androidx.appcompat.app.AppCompatActivity;

import com.dalverix.library.bigdata.buriedpoint.bean.PageBean;
import com.dalverix.library.bigdata.buriedpoint.inter.PageApi;
import com.dalverix.library.bigdata.buriedpoint.inter.PageBusinessApi;

public abstract class BaseWeexBpActivity extends AppCompatActivity implements PageApi, PageBusinessApi {

    protected PageBean mPage;
    protected Object mPageBusiness;

    public PageBean getWeexPage() {
        return mPage;
    }

    public void setWeexPage(String page_id, String page_name) {
        // One PageBean is reused, so repeated calls only overwrite its id and name.
        if (mPage == null) {
            mPage = new PageBean();
        }
        mPage.setPage_id(page_id);
        mPage.setPage_name(page_name);
    }

    @Override
    public Object getPageBusiness() {
        return mPageBusiness;
    }

    /**
     * page业务数据，传入null时忽略
     */
    public void setWeexPageBusiness(Object pageBusiness) {
        if (pageBusiness != null) {
            mPageBusiness = pageBusiness;
        }
    }

    public abstract String getModuleId();

    @Override
    public String getPageType() {
        return "weex";
    }
}
