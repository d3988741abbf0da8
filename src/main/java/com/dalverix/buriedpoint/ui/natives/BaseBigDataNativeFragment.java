/*
 * Fragment base that always takes part in linking and, besides its parent's link event, sends a
 * plain page-view through AliLogManager once the view is created. Its builder and attribute bean
 * are separate from the parent's private ones, so the two events share no builder state.
 */
package com.dalverix.buriedpoint.ui.natives;

import android.os.Bundle;
import android.view.View;

import com.dalverix.library.bigdata.buriedpoint.bean.AttributeBean;
import com.dalverix.library.bigdata.upload.AliLogManager;
import com.dalverix.library.bigdata.upload.builder.PvBuilder;
import com.dalverix.library.framework.base.IPresenter;

/**
 * @Description :Fragment基类
 */
public abstract class BaseBigDataNativeFragment<P extends IPresenter> extends BaseBigDataLinkNativeFragment<P> {
    protected PvBuilder mPvBuilder;
    protected AttributeBean mPvAttributeBean;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPvBuilder = new PvBuilder();
        mPvAttributeBean = new AttributeBean.Builder().create();
        // Runs after super.onViewCreated, so the parent's link event from initId is sent before
        // this page-view.
        enterEventAnalyze();
    }

    /**
     * 记录页面浏览事件
     */
    protected void enterEventAnalyze() {
        try {
            mPageBean = mergePageBean();
            if (mPageBean == null) {
                return;
            }
            // 拓展公共属性
            extendBuilder();

            // 发送页面浏览
            mPageBean.setPage_type("native");
            // The native type is written into the merged bean itself, not a copy, so it stays on
            // whatever object getPageBean returns.
            mPvAttributeBean.setPage(mPageBean);
            mPvBuilder.setAttribute(mPvAttributeBean);
            AliLogManager.sendLogToPv(mPvBuilder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean isNeedLink() {
        return true;
    }
}
