/*
 * Adds a page-view event on top of the link activity. After the parent's link setup in onCreate,
 * it builds its own builder and attribute bean. Unless isOneSelfConsume returns true, it then
 * sends a pv built from the merged page bean, marked native and carrying the slide flag. The page
 * id and name are read from the parent's mPage.
 */
package com.dalverix.library.bigdata.buriedpoint.base;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalverix.library.bigdata.buriedpoint.bean.AttributeBean;
import com.dalverix.library.bigdata.buriedpoint.inter.OldPageApi;
import com.dalverix.library.bigdata.buriedpoint.manager.CommParamManager;
import com.dalverix.library.bigdata.upload.AliLogManager;
import com.dalverix.library.bigdata.upload.builder.PvBuilder;
import com.dalverix.library.framework.base.IPresenter;

public abstract class BaseBuriedPointActivity<T extends IPresenter> extends BaseBuriedPointLinkActivity<T> implements OldPageApi {
    /**
     * Separate from the parent's private builder and attribute bean of the same names, so the pv
     * sent here and the parent's link and duration events use different objects.
     */
    protected PvBuilder mBuilder;
    protected int mIsSlide;
    protected AttributeBean mPvAttributeBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!CommParamManager.logIsCanUse()) return;
        mBuilder = new PvBuilder();
        mPvAttributeBean = new AttributeBean.Builder().create();
        sendBrowseEventByBase();
    }

    /**
     * 设置当前页面是否为浮层进入
     * @param slide 是否滑动进入
     */
    public void setIsSlide(int slide) {
        this.mIsSlide = slide;
    }

    @Override
    public String getPageId() {
        return getPageBean() == null ? "" : getPageBean().getPage_id();
    }

    @Override
    public String getPageName() {
        return getPageBean() == null ? "" : getPageBean().getPage_name();
    }

    @Override
    public String getBpPageId() {
        // Overrides the parent's class-name default. The parent's genPageId therefore yields the
        // page bean's id, or an empty string while mPage is null.
        return mPage == null ? "" : mPage.getPage_id();
    }

    @Override
    public String getBpPageName() {
        return mPage == null ? "" : mPage.getPage_name();
    }

    @Override
    public String getPageType() {
        return "native";
    }

    @Override
    public Object getPageBusiness() {
        try {
            return mPvAttributeBean.getBusiness();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void sendBrowseEventByBase() {
        if (isOneSelfConsume()) return;
        sendBrowseEvent();
    }

    protected void sendBrowseEvent() {
        try {
            mPage = mergePageBean();
            // Nothing is sent when no page bean has been set.
            if (mPage == null) return;
            extendBuilder();
            mPage.setPage_type("native");
            mPage.setIs_slide(mIsSlide);

            // 支持外部自定义
            if (TextUtils.isEmpty(mPage.getPage_id())) {
                mPage.setPage_id(getBpPageId());
            }
            mPvAttributeBean.setPage(mPage);
            // The attribute bean, now holding this page, is attached to the builder just before it
            // is handed to the uploader.
            mBuilder.setAttribute(mPvAttributeBean);
            AliLogManager.sendLogToPv(mBuilder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否自身处理该activity内的pv埋点
     * @return true 自身处理 false 默认
     */
    protected boolean isOneSelfConsume() {
        return false;
    }
}
