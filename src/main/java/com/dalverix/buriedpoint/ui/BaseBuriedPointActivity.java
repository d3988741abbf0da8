/*
 * Activity base that, on top of its parent's link tracking, sends one page-view log when the
 * activity is created. It also reports page id, name, business data and a fixed native page type
 * through the page interfaces. onCreate builds its own PvBuilder and AttributeBean, then
 * sendBrowseEvent merges the page bean, lets subclasses extend the builder, forces the type to
 * native and hands the builder to AliLogManager.
 */
package com.dalverix.buriedpoint.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalverix.library.bigdata.buriedpoint.bean.AttributeBean;
import com.dalverix.library.bigdata.buriedpoint.inter.OldPageApi;
import com.dalverix.library.bigdata.buriedpoint.inter.PageBusinessApi;
import com.dalverix.library.bigdata.upload.AliLogManager;
import com.dalverix.library.bigdata.upload.builder.PvBuilder;
import com.dalverix.library.framework.base.IPresenter;

/**
 * @Description :Activity基类
 */
public abstract class BaseBuriedPointActivity<T extends IPresenter> extends BaseBuriedPointLinkActivity<T> implements OldPageApi, PageBusinessApi {

    protected PvBuilder mBuilder;
    protected AttributeBean mPvAttributeBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These fields are separate from the parent's private builder and attribute bean of the
        // same names, and this browse event is sent whether or not the parent's logIsCanUse check
        // let it set up link ids.
        mBuilder = new PvBuilder();
        mPvAttributeBean = new AttributeBean.Builder().create();
        sendBrowseEvent();
    }

    @Override
    public String getPageId() {
        if (getPageBean() == null) {
            return "";
        }
        return getPageBean().getPage_id();
    }

    @Override
    public String getPageName() {
        if (getPageBean() == null) {
            return "";
        }
        return getPageBean().getPage_name();
    }

    /**
     * Any exception while reading the business object is printed and turned into null.
     */
    @Override
    public Object getPageBusiness() {
        try {
            return mPvAttributeBean.getBusiness();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getBpPageId() {
        if (mPage == null) {
            return "";
        }
        return mPage.getPage_id();
    }

    @Override
    public String getBpPageName() {
        if (mPage == null) {
            return "";
        }
        return mPage.getPage_name();
    }

    @Override
    public String getPageType() {
        return "native";
    }

    protected void sendBrowseEvent() {
        try {
            // The merged result is stored back into the parent's mPage, so getBpPageId and
            // getBpPageName read the merged bean from here on; a null page sends nothing.
            mPage = mergePageBean();
            if (mPage == null) {
                return;
            }
            // 拓展公共属性
            extendBuilder();
            // 发送页面浏览
            mPage.setPage_type("native");

            if (TextUtils.isEmpty(mPage.getPage_id())) {
                mPage.setPage_id(getBpPageId());
            }

            // The native type written above changes mPage itself rather than a copy, and the page
            // must be set on the attribute bean before that bean goes into the builder.
            mPvAttributeBean.setPage(mPage);
            mBuilder.setAttribute(mPvAttributeBean);
            AliLogManager.sendLogToPv(mBuilder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
