/*
 * Activity base that records a navigation chain for page analytics. Each created page reads the
 * previous page's temp id and trace id from CommParamManager, makes its own trace id and writes
 * itself back as the new previous page. onResume republishes these ids (except on a splash page)
 * and sends a link page-view, while onPause sends a duration event covering the time since the
 * last resume. Every lifecycle step returns early when CommParamManager.logIsCanUse is false, and
 * subclasses supply page data through mPage, mOldPageBean and extendBuilder.
 */
package com.dalverix.buriedpoint.ui;

import android.os.Bundle;

import com.dalverix.buriedpoint.cache.HomeTabLinkIdCache;
import com.dalverix.library.bigdata.buriedpoint.bean.AttributeBean;
import com.dalverix.library.bigdata.buriedpoint.bean.OldPageBean;
import com.dalverix.library.bigdata.buriedpoint.bean.PageBean;
import com.dalverix.library.bigdata.buriedpoint.inter.PageApi;
import com.dalverix.library.bigdata.buriedpoint.manager.CommParamManager;
import com.dalverix.library.bigdata.buriedpoint.utils.BuriedPointLogger;
import com.dalverix.library.bigdata.buriedpoint.utils.IdProdUtil;
import com.dalverix.library.bigdata.upload.AliLogManager;
import com.dalverix.library.bigdata.upload.analyze.PageSendAnalyze;
import com.dalverix.library.bigdata.upload.builder.PvBuilder;
import com.dalverix.library.framework.base.BaseActivity;
import com.dalverix.library.framework.base.IPresenter;

/**
 * @Description :Activity基类
 */
public abstract class BaseBuriedPointLinkActivity<T extends IPresenter> extends BaseActivity<T> implements PageApi {

    /**
     * Temp id of the page created before this one, read in initLinkId before this page overwrites
     * the shared value.
     */
    protected String mPrePageId;
    protected String mSpanId; //span_id：上一页面访问的trace_id
    protected String mTraceId; //trace_id：页面当前这次访问的唯一ID
    /**
     * Read from CommParamManager at creation and passed with every link log; it starts empty so it
     * is not null when logging is off.
     */
    protected String mSpanEId = "";

    private PvBuilder mBuilder;
    private AttributeBean mPvAttributeBean;
    // 公共属性
    private long mEndTime, mStartTime;
    protected PageBean mPage;
    protected OldPageBean mOldPageBean;

    /**
     * Reads must come before writes, or the page would point to itself: coming from page A with
     * trace t1, page B gets mPrePageId=A and mSpanId=t1, creates trace t2, and leaves its own
     * getBpPageId and t2 in the manager for the next page.
     */
    private void initLinkId() {
        //上一页面的临时id
        mPrePageId = CommParamManager.getInstance().getPrePageTempId();
        CommParamManager.getInstance().setPrePageTempId(getBpPageId());
        //上一页面的trace_id
        mSpanId = CommParamManager.getInstance().getPreSpanId();
        //当前页面trace_id
        mTraceId = IdProdUtil.prodTraceId();
        mSpanEId = CommParamManager.getInstance().getSpanEId();
        CommParamManager.getInstance().setPreSpanId(mTraceId);

        CommParamManager.getInstance().setLinkId(mPrePageId, mSpanId, mTraceId);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning here leaves mPvAttributeBean null, so sendLinkEvent and sendPageDurEvent also
        // send nothing.
        if (!CommParamManager.logIsCanUse()) {
            return;
        }
        // A splash page starts a fresh chain, so stored link ids and cached tab trace ids are
        // dropped before initLinkId reads them.
        if (isSplashPage()) {
            CommParamManager.getInstance().clearLinkId();
            HomeTabLinkIdCache.getInstance().clearCache();
        }
        mBuilder = new PvBuilder();
        mPvAttributeBean = new AttributeBean.Builder().create();

        initLinkId();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!CommParamManager.logIsCanUse()) {
            return;
        }
        mStartTime = System.currentTimeMillis();//当前时间

        // When the user comes back to this page, the shared manager points at this page's ids
        // again, so the next page created links back here.
        if (!isSplashPage()) {
            //链路相关
            CommParamManager.getInstance().setPrePageTempId(getBpPageId());
            CommParamManager.getInstance().setPrePageId(mPrePageId);
            CommParamManager.getInstance().setPreSpanId(mTraceId);
            CommParamManager.getInstance().setSpanId(mSpanId);
            CommParamManager.getInstance().setTraceId(mTraceId);
        }

        // Sent on every resume, including the first one after onCreate.
        sendLinkEvent();
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (!CommParamManager.logIsCanUse()) {
            return;
        }
        // The duration runs from mStartTime, set at the latest onResume, to now.
        mEndTime = System.currentTimeMillis();
        sendPageDurEvent();
    }

    /**
     * 获取页面属性
     *
     * @return PageBean (该类中包含page_id,name,type)
     */
    protected PageBean getPageBean() {
        return mPage;
    }

    /**
     * 获取旧页面属性
     *
     * @return OldPageBean (该类中包含page_id,name,type)
     */
    protected OldPageBean getOldPageBean() {
        return mOldPageBean;
    }

    /**
     * 同步旧页面信息
     *
     * @param page 页面信息
     */
    protected void mergeOldPageBean(PageBean page) {
        // Only the first non-null page is copied; later calls keep the existing old bean.
        if (mOldPageBean == null && page != null) {
            mOldPageBean = new OldPageBean(page.getPage_id(), page.getPage_type(), page.getPage_name());

        }
    }

    @Override
    public String getBpPageId() {
        return this.getClass().getName();
    }

    @Override
    public String getBpPageName() {
        return "";
    }

    /**
     * 合并页面属性信息
     *
     * @return 页面上报信息
     */
    protected PageBean mergePageBean() {
        // syncOldPageBean changes the bean in place, so with the default getPageBean the merged
        // data also stays in mPage.
        PageBean page = getPageBean();
        if (page != null && getOldPageBean() != null) {
            page.syncOldPageBean(getOldPageBean());
        }
        return page;
    }

    /**
     * 替换page上报信息
     *
     * @return PageBean.type替换成native
     * @throws CloneNotSupportedException
     */
    private PageBean postPageBean() throws CloneNotSupportedException {
        //通过 mergePageBean() 获取最新页面上报信息
        mPage = mergePageBean();
        PageBean postPageBean;
        if (mPage != null) {
            // A clone is reported so that the type and id written below leave mPage untouched;
            // with no page, an empty bean still carries the native type and the getBpPageId value.
            postPageBean = mPage.clone();
        } else {
            postPageBean = new PageBean();
        }
        postPageBean.setPage_type("native");
        postPageBean.setPage_id(getBpPageId());
        return postPageBean;
    }

    private void sendLinkEvent() {
        // Null only when onCreate returned early because logging was unavailable.
        if (mPvAttributeBean == null) {
            return;
        }
        try {
            // 拓展公共属性
            extendBuilder();
            PageBean postPageBean = postPageBean();
            mPvAttributeBean.setPage(postPageBean);
            mBuilder.setAttribute(mPvAttributeBean);
            //发送Pv到阿里云
            AliLogManager.sendLogToPv(mBuilder, mSpanEId, true);
            BuriedPointLogger.e_big_link("发射链路：curr_page = "  + postPageBean.getPage_id() + ">>>p_page_id = " + mPrePageId +
                    ">>>span_id = " + mSpanId + ">>>trace_id = " + mTraceId+ ">>>span_e_id = " + mSpanEId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendPageDurEvent() {
        if (mPvAttributeBean == null) {
            return;
        }
        try {
            // postPageBean is rebuilt here so that the duration event carries the latest merged
            // page data.
            PageSendAnalyze.getInstance().postPageDurEvent(this, false, mEndTime, mStartTime, postPageBean(),
                    mPvAttributeBean.getBusiness());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 复写方式，目的是方便拓展公共属性
     */
    protected void extendBuilder() {
    }

    /**
     * 是否启动页
     *
     * @return 是否启动页（默认非启动页）
     */
    protected boolean isSplashPage() {
        // Subclasses that open the app return true, which clears the chain in onCreate and skips
        // republishing ids in onResume.
        return false;
    }
}
