/*
 * Base activity that threads trace links between native pages through the shared CommParamManager.
 * onCreate clears the links for a splash page, builds the builder and attribute bean, and claims
 * ids. The previous page and span ids come from shared state, a new trace id is made, and this
 * page's id and trace id become the new shared previous values. onResume republishes these ids,
 * except on the splash page, and sends a link pv; onPause sends a duration event. All of this is
 * skipped while tracking is unavailable.
 */
package com.dalverix.library.bigdata.buriedpoint.base;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalverix.library.bigdata.buriedpoint.bean.AttributeBean;
import com.dalverix.library.bigdata.buriedpoint.bean.OldPageBean;
import com.dalverix.library.bigdata.buriedpoint.bean.PageBean;
import com.dalverix.library.bigdata.buriedpoint.inter.PageApi;
import com.dalverix.library.bigdata.buriedpoint.inter.PageBusinessApi;
import com.dalverix.library.bigdata.buriedpoint.manager.CommParamManager;
import com.dalverix.library.bigdata.buriedpoint.utils.IdProdUtil;
import com.dalverix.library.bigdata.upload.AliLogManager;
import com.dalverix.library.bigdata.upload.analyze.PageSendAnalyze;
import com.dalverix.library.bigdata.upload.builder.PvBuilder;
import com.dalverix.library.framework.base.BaseActivity;
import com.dalverix.library.framework.base.IPresenter;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.blankj.utilcode.util.AppUtils;

public abstract class BaseBuriedPointLinkActivity<T extends IPresenter> extends BaseActivity<T> implements PageApi, PageBusinessApi {
    protected OldPageBean mOldPageBean;
    protected PageBean mPage;
    protected String mTraceId;
    protected String mPrePageId;
    protected String mSpanId;
    /**
     * Filled from shared state in initLinkId and passed with every link event.
     */
    protected String mSpanEId = "";
    private PvBuilder mBuilder;
    private AttributeBean mPvAttributeBean;
    private long mStartTime;
    private long mEndTime;

    /**
     * Each shared value is read before it is replaced. When B opens after A, B's mPrePageId is A's
     * generated page id and B's mSpanId is A's trace id.
     */
    private void initLinkId() {
        mPrePageId = CommParamManager.getInstance().getPrePageTempId();
        CommParamManager.getInstance().setPrePageTempId(genPageId());

        mSpanId = CommParamManager.getInstance().getPreSpanId();
        mTraceId = IdProdUtil.prodTraceId();
        mSpanEId = CommParamManager.getInstance().getSpanEId();
        CommParamManager.getInstance().setPreSpanId(mTraceId);

        CommParamManager.getInstance().setLinkId(mPrePageId, mSpanId, mTraceId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!CommParamManager.logIsCanUse()) return;
        if (isSplashPage()) {
            CommParamManager.getInstance().clearLinkId();
        }
        mBuilder = new PvBuilder();
        mPvAttributeBean = new AttributeBean.Builder().create();
        initLinkId();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!CommParamManager.logIsCanUse()) return;
        // The start time is recorded only when tracking is available, after the early return.
        mStartTime = System.currentTimeMillis();
        // The splash page, whose links were cleared in onCreate, does not publish its ids on
        // resume, but it still sends its link event.
        if (!isSplashPage()) {
            CommParamManager.getInstance().setPrePageTempId(genPageId());
            CommParamManager.getInstance().setPrePageId(mPrePageId);
            CommParamManager.getInstance().setPreSpanId(mTraceId);
            CommParamManager.getInstance().setSpanId(mSpanId);
            CommParamManager.getInstance().setTraceId(mTraceId);
        }
        sendLinkEvent();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!CommParamManager.logIsCanUse()) return;
        mEndTime = System.currentTimeMillis();
        sendPageDurEvent();
    }

    public PageBean getPageBean() {
        return mPage;
    }

    public OldPageBean getOldPageBean() {
        return mOldPageBean;
    }

    /**
     * Captures the id, type and name only from the first non-null bean; later calls are ignored
     * once mOldPageBean is set.
     */
    public void mergeOldPageBean(PageBean pageBean) {
        if (mOldPageBean == null && pageBean != null) {
            mOldPageBean = new OldPageBean(pageBean.getPage_id(), pageBean.getPage_type(), pageBean.getPage_name());
        }
    }

    /**
     * With a non-empty jointPageId, the result is base + "_" + suffix, where base is getBpPageId,
     * or the class name when that is empty. For example, DetailActivity with suffix 42 gives
     * DetailActivity_42. Without a suffix the result is just getBpPageId.
     */
    private String genPageId() {
        return EmptyUtil.isNotEmpty(jointPageId()) ? new StringBuffer(
                EmptyUtil.isEmpty(getBpPageId()) ? getClass().getName() : getBpPageId()
        ).append("_").append(jointPageId()).toString() : getBpPageId();
    }

    @Override
    public String getBpPageId() {
        return getClass().getName();
    }

    @Override
    public String getBpPageName() {
        return null;
    }

    @Override
    public String getPageType() {
        return "native";
    }

    /**
     * 拼接页面id
     */
    protected String jointPageId() {
        return "";
    }

    /**
     * 合并新旧page
     */
    protected PageBean mergePageBean() {

        PageBean pageBean = getPageBean();
        if (pageBean != null && getOldPageBean() != null) {
            pageBean.syncOldPageBean(getOldPageBean());
        }
        return pageBean;
    }

    /**
     * Stores the merged bean back in mPage, then takes a clone, or a fresh PageBean when there is
     * none. It marks that copy native and gives it the generated page id.
     */
    private PageBean postPageBean() throws CloneNotSupportedException {
        PageBean pageBean = mPage = mergePageBean();
        PageBean copyPageBean = (pageBean != null) ? pageBean.clone() : new PageBean();
        copyPageBean.setPage_type("native");
        copyPageBean.setPage_id(genPageId());
        return copyPageBean;
    }

    private void sendLinkEvent() {
        try {
            extendBuilder();
            PageBean copyPageBean = postPageBean();
            mPvAttributeBean.setPage(copyPageBean);
            // The link event's business comes from getLinkBusiness, not getPageBusiness.
            mPvAttributeBean.setBusiness(getLinkBusiness());
            mBuilder.setAttribute(mPvAttributeBean);
            AliLogManager.sendLogToPv(mBuilder, mSpanEId, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object getPageBusiness() {
        return null;
    }

    public Object getLinkBusiness() {
        return null;
    }

    private Object getWrapperPageBusiness() {
        // The duration event uses getPageBusiness only when the app's package name equals the
        // fixed string. Otherwise it uses the attribute bean's business, which is whatever
        // sendLinkEvent last set from getLinkBusiness.
        return TextUtils.equals(AppUtils.getAppPackageName(), "com.bravolin.app") ? getPageBusiness() : mPvAttributeBean.getBusiness();
    }

    private void sendPageDurEvent() {
        // The attribute bean is null when onCreate returned early because tracking was
        // unavailable, so no duration is sent then.
        if (mPvAttributeBean == null) return;
        try {
            PageSendAnalyze.getInstance().postPageDurEvent(this, isMainPage(), mEndTime, mStartTime, postPageBean(), getWrapperPageBusiness());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isMainPage() {
        return false;
    }

    /**
     * 是否是启动页
     *
     * @return true 启动页
     */
    public boolean isSplashPage() {
        return false;
    }

    /**
     * 设置其他扩展提交属性
     */
    public void extendBuilder() {

    }
}
