/*
 * Base activity for H5 pages that answers the tracking page interface from its own fields. The
 * page id it reports is the stored URL mUrl, and the link business data is that URL's query
 * parameters. Subclasses set mUrl and use the setters to fill the page bean and page business
 * data.
 */
package com.dalverix.library.bigdata.buriedpoint.base;

import android.net.Uri;
import android.text.TextUtils;

import com.dalverix.library.bigdata.buriedpoint.bean.PageBean;
import com.dalverix.library.bigdata.buriedpoint.inter.PageApi;
import com.dalverix.library.framework.base.IPresenter;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class BaseH5BpActivity<T extends IPresenter> extends BaseBuriedPointLinkActivity<T> implements PageApi {

    protected Object mPageBusiness;
    protected PageBean mPage;
    protected String mUrl;

    @Override
    public Object getPageBusiness() {
        return mPageBusiness;
    }

    /**
     * page业务数据，传入null时忽略
     */
    public void setPageBusiness(Object pageBusiness) {
        if (pageBusiness != null) {
            mPageBusiness = pageBusiness;
        }
    }

    public PageBean getH5Page() {
        return mPage;
    }

    public void setH5Page(String page_id, String page_name) {
        // The PageBean is created on first use, so later calls overwrite the id and name on the
        // same instance.
        if (mPage == null) {
            mPage = new PageBean();
        }
        mPage.setPage_id(page_id);
        mPage.setPage_name(page_name);
    }

    @Override
    public String getBpPageId() {
        return mUrl;
    }

    @Override
    public Object getLinkBusiness() {
        if (TextUtils.isEmpty(getBpPageId())) return null;

        // For "page?a=1&b=2" the map holds a=1 and b=2, and a repeated key keeps its first value.
        // A non-hierarchical URL throws inside the try, so the method returns an empty map.
        Map queryMap = new HashMap();
        try {
            Uri uri = Uri.parse(getBpPageId());
            Set<String> query = uri.getQueryParameterNames();
            for (String s : query) {
                queryMap.put(s, uri.getQueryParameter(s));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return queryMap;
    }

    @Override
    public String getBpPageName() {
        // The H5 page name is not taken from the URL; getH5Page carries the name set through
        // setH5Page.
        return "";
    }

    @Override
    public String getPageType() {
        return "h5";
    }
}
