/*
 * Base fragment that tracks a WebView-hosted h5 page, using mWebUrl as the page id. Linking is off
 * unless a subclass overrides isNeedLink. When it is on, onViewCreated builds the event builders
 * and claims link ids from the shared CommParamManager. Each onResume writes this page's ids back
 * into that shared state and sends a browse event, and each onPause sends a duration event timed
 * from the latest resume. isMainPage switches the link source from the shared previous-page values
 * to the home ids a subclass supplies.
 */
package com.dalverix.library.bigdata.buriedpoint.base;

import android.os.Bundle;
import android.view.View;

import com.dalverix.library.bigdata.buriedpoint.bean.AttributeBean;
import com.dalverix.library.bigdata.buriedpoint.bean.OldPageBean;
import com.dalverix.library.bigdata.buriedpoint.bean.PageBean;
import com.dalverix.library.bigdata.buriedpoint.inter.PageApi;
import com.dalverix.library.bigdata.buriedpoint.manager.BPEventManager;
import com.dalverix.library.bigdata.buriedpoint.manager.CommParamManager;
import com.dalverix.library.bigdata.buriedpoint.utils.BuriedPointLogger;
import com.dalverix.library.bigdata.buriedpoint.utils.IdProdUtil;
import com.dalverix.library.bigdata.upload.analyze.PageSendAnalyze;
import com.dalverix.library.bigdata.upload.builder.PvBuilder;
import com.dalverix.library.framework.base.BaseFragment;
import com.dalverix.library.framework.base.IPresenter;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.framework.utils.LogUtils;

/**
 * 针对WebView承载的h5链接，以h5 url作为页面的唯一标识
 */
public abstract class BaseBigDataLinkH5Fragment<T extends IPresenter> extends BaseFragment<T> implements PageApi {
    private static final String TAG = "BaseBigDataLinkH5Fragment";
    protected OldPageBean mOldPageBean;
    protected PageBean mPageBean;
    protected String mPreHomePageId;
    protected String mHomeSpanId;
    protected String mHomeTraceId;

    protected String mTraceId;
    protected String mPrePageId;
    protected String mSpanId;
    protected String mWebUrl;
    /**
     * Empty until the first browse event, which fills it from shared state; later resumes reuse
     * that value.
     */
    protected String mSpanEId = "";

    /**
     * Set in every onResume, even when tracking is unavailable, so the duration sent in onPause is
     * measured from the most recent resume.
     */
    private long mStartTime;
    private long mEndTime;

    private PvBuilder mPvBuilder;
    private AttributeBean mPvAttributeBean;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!CommParamManager.logIsCanUse()) return;
        if (isNeedLink()) {
            BuriedPointLogger.d("native-fragment onViewCreated...");
            // The builder and attribute bean made here are reused by every later browse and
            // duration event of this fragment.
            mPvBuilder = new PvBuilder();
            mPvAttributeBean = new AttributeBean.Builder().create();
            initLinkId();
        }
    }

    @Override
    public String getBpPageId() {
        // Subclasses must set mWebUrl before onViewCreated reaches initLinkId, otherwise null is
        // stored as the shared previous-page id.
        return mWebUrl;
    }

    protected String getPreHomePageId() {
        return mPreHomePageId;
    }

    protected String getHomeSpanId() {
        return mHomeSpanId;
    }

    protected String getHomeTraceId() {
        return mHomeTraceId;
    }

    protected OldPageBean getOldPageBean() {
        return mOldPageBean;
    }

    public PageBean getPageBean() {
        return mPageBean;
    }

    protected PageBean mergePageBean() {
        PageBean pageBean = getPageBean();
        // The old bean is synced into the held PageBean instance itself, so the change stays in
        // place for later calls.
        if (pageBean != null && getOldPageBean() != null) {
            pageBean.syncOldPageBean(getOldPageBean());
        }
        return pageBean;
    }

    @Override
    public void onResume() {
        super.onResume();
        mStartTime = System.currentTimeMillis();
        if (!CommParamManager.logIsCanUse()) return;
        if (!isNeedLink()) return;
        if (isMainPage()) {
            // 关联的是首页时，仅在首页id不为空时设置
            String spanId = getHomeTraceId();
            if (EmptyUtil.isNotEmpty(spanId)) {
                CommParamManager.getInstance().setPreSpanId(spanId);
                CommParamManager.getInstance().setTraceId(spanId);
            }
        } else {
            CommParamManager.getInstance().setPreSpanId(mTraceId);
            CommParamManager.getInstance().setTraceId(mTraceId);
        }
        // These writes make this page the previous page for whichever page resumes next.
        CommParamManager.getInstance().setPrePageTempId(getBpPageId());
        CommParamManager.getInstance().setPrePageId(mPrePageId);
        CommParamManager.getInstance().setSpanId(mSpanId);
        sendLinkEvent();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!CommParamManager.logIsCanUse()) return;
        LogUtils.d(TAG, "onPause>>>page = " + getBpPageId());
        mEndTime = System.currentTimeMillis();
        sendPageDurEvent();
    }

    /**
     * Order matters here: the previous page id and span id are read from shared state before this
     * page overwrites preSpanId and prePageTempId with its own values. For a non-home page B
     * opened after A, A's trace id becomes B's span id and A's page id becomes B's previous page
     * id.
     */
    protected void initLinkId () {
        if (isMainPage()) {
            mPrePageId = getPreHomePageId();
            mSpanId = getHomeSpanId();
        } else {
            mPrePageId = CommParamManager.getInstance().getPrePageTempId();
            mSpanId = CommParamManager.getInstance().getPreSpanId();
        }
        mTraceId = IdProdUtil.prodTraceId();
        CommParamManager.getInstance().setPreSpanId(mTraceId);
        CommParamManager.getInstance().setPrePageTempId(getBpPageId());
        CommParamManager.getInstance().setLinkId(mPrePageId, mSpanId, mTraceId);
    }

    /**
     * Stores the merged bean back in mPageBean, then takes a clone, or a fresh PageBean when there
     * is none. It sets the URL as page id and h5 as the type on that copy.
     */
    private PageBean postPageBean() throws CloneNotSupportedException {
        PageBean pageBean = mPageBean = mergePageBean();
        PageBean copyPageBean = (pageBean != null) ? pageBean.clone() : new PageBean();
        copyPageBean.setPage_id(getBpPageId());
        copyPageBean.setPage_type("h5");
        return copyPageBean;
    }

    /**
     * 关联h5页面埋点
     */
    private void sendLinkEvent() {
        if (!isNeedLink()) return;
        try {
            // The spanE id is fetched once and kept, so later resumes reuse the first value.
            if (EmptyUtil.isEmpty(mSpanEId)) {
                mSpanEId = CommParamManager.getInstance().getSpanEId();
            }
            extendBuilder();
            mPvAttributeBean.setPage(postPageBean());
            BPEventManager.getInstance().sendBrowseEvent(mPvBuilder, mPvAttributeBean, mSpanEId, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendPageDurEvent() {
        if (!isNeedLink()) return;
        try {
            // Passes false as the main-page flag whatever isMainPage returns, and takes the
            // business data from the attribute bean.
            PageSendAnalyze.getInstance().postPageDurEvent(getActivity(), false, mEndTime, mStartTime, postPageBean(), mPvAttributeBean.getBusiness());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getBpPageName() {
        return null;
    }

    /**
     * 默认不进行link
     */
    protected boolean isNeedLink() {
        return false;
    }

    protected boolean isMainPage() {
        return false;
    }

    protected void extendBuilder() {

    }
}
