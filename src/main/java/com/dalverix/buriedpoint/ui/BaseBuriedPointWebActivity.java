/*
 * Web activity base that sends a page-view when the web content reports back through
 * receivedCallBack. The page comes from the abstract getPage, merged with an optional old page
 * passed in the launching intent under the extra oldPage. onCreate injects ARouter fields, turns
 * that extra into an OldPageBean and creates the builder and attribute bean reused by each browse
 * event.
 */
package com.dalverix.buriedpoint.ui;

import android.content.Intent;
import android.os.Bundle;

import com.dalverix.library.bigdata.buriedpoint.LibBuriedPointManager;
import com.dalverix.library.bigdata.buriedpoint.bean.AttributeBean;
import com.dalverix.library.bigdata.buriedpoint.bean.OldPageBean;
import com.dalverix.library.bigdata.buriedpoint.bean.PageBean;
import com.dalverix.library.bigdata.buriedpoint.manager.BPEventManager;
import com.dalverix.library.bigdata.upload.builder.PvBuilder;
import com.dalverix.library.framework.base.impl.WebActivityImpl;
import com.dalverix.library.framework.utils.CommonUtil;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * @Description :Activity基类
 */
public abstract class BaseBuriedPointWebActivity extends WebActivityImpl {

    protected PvBuilder mBuilder;
    protected PageBean mPage;
    protected AttributeBean mPvAttributeBean;
    protected OldPageBean mOldPageBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        Intent intent = getIntent();
        // Only the id, type and name of the passed PageBean are kept.
        if (intent.hasExtra("oldPage")) {
            PageBean page = (PageBean) intent.getSerializableExtra("oldPage");
            if (page != null) {
                mOldPageBean = new OldPageBean(page.getPage_id(), page.getPage_type(), page.getPage_name());
            }
        }
        initEvent();
    }

    private void initEvent() {
        mBuilder = new PvBuilder();
        mPvAttributeBean = new AttributeBean.Builder().create();
    }

    protected PageBean mergePageBean() {
        PageBean page = getPage();
        if (page != null && mOldPageBean != null) {
            page.syncOldPageBean(mOldPageBean);
        }
        return page;
    }


    protected abstract PageBean getPage();

    @Override
    public void receivedCallBack(String callBack) {
        // Callbacks that arrive after the activity has finished are dropped, and title stays
        // unchanged.
        if (CommonUtil.pageIsFinished(this)) {
            return;
        }

        this.title = callBack;
        sendBrowseEvent();
    }

    private void sendBrowseEvent() {
        // No event is sent while the library's report count is zero or negative.
        if (LibBuriedPointManager.getReportCount() <= 0) {
            return;
        }
        try {
            PageBean page = mergePageBean();
            // A null page keeps whatever page the reused attribute bean held from an earlier
            // callback.
            if (page != null) {
                mPvAttributeBean.setPage(page);
            }
            mBuilder.setAttribute(mPvAttributeBean);
            BPEventManager.getInstance().sendBrowseEvent(mBuilder, mPvAttributeBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
