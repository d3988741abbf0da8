/*
 * Fragment base that joins the same navigation chain as the link activity. When its view is
 * created and isNeedLink is true, it takes the previous page's temp id and trace id from
 * CommParamManager, registers itself with a new trace id and sends a link page-view through
 * BPEventManager at once. Later resumes republish these ids so pages opened afterwards link back
 * to this fragment, and onStop sends a duration event measured from the latest resume. Subclasses
 * choose participation with isNeedLink and supply data through getPageBean, mOldPageBean and
 * extendBuilder.
 */
package com.dalverix.buriedpoint.ui.natives;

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
import com.dalverix.library.framework.utils.LogUtils;

/**
 * @Description :Fragment基类
 */
public abstract class BaseBigDataLinkNativeFragment<T extends IPresenter> extends BaseFragment<T> implements PageApi {

    private static final String TAG = "BaseBigDataLinkNativeFragment";
    protected PageBean mPageBean;
    protected OldPageBean mOldPageBean;// 旧页面信息，可以为null
    /**
     * True from initId until the next onResume.
     */
    private boolean mIsFirst;

    //页面热力路径相关
    protected String mPrePageId;
    protected String mSpanId; //span_id：上一页面访问的trace_id
    protected String mTraceId; //trace_id：页面当前这次访问的唯一ID

    // 公共属性
    private PvBuilder mPvBuilder;
    private AttributeBean mPvAttributeBean;
    private long mEndTime, mStartTime;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When linking is off, the method returns before the builders are created or any ids are
        // read.
        if (!isNeedLink()) {
            return;
        }

        BuriedPointLogger.d("native-fragment onViewCreated...");

        mPvBuilder = new PvBuilder();
        mPvAttributeBean = new AttributeBean.Builder().create();
        initId();
    }

    @Override
    public String getBpPageId() {
        return this.getClass().getName();
    }

    @Override
    public String getBpPageName() {
        // Returns null, unlike the link activity, which returns an empty string.
        return null;
    }

    /**
     * 获取页面属性
     *
     * @return PageBean (该类中包含page_id,name,type)
     */
    protected abstract PageBean getPageBean();


    /**
     * 获取旧页面属性
     *
     * @return OldPageBean (该类中包含page_id,name,type)
     */
    protected OldPageBean getOldPageBean() {
        return mOldPageBean;
    }

    /**
     * 合并页面
     *
     * @return PageBean (该类中包含page_id,name,type)
     */
    protected PageBean mergePageBean() {
        // The old page is merged into the returned bean in place, so the result depends on whether
        // getPageBean hands back a shared object.
        PageBean page = getPageBean();
        if (page != null) {
            OldPageBean oldPage = getOldPageBean();
            if (oldPage != null) {
                page.syncOldPageBean(oldPage);
            }
        }
        return page;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isNeedLink()) {
            return;
        }
        // Every resume starts the visible period; the first one after initId only clears the flag.
        mStartTime = System.currentTimeMillis();
        if (mIsFirst) {
            mIsFirst = false;
            return;
        }
        //链路相关
        CommParamManager.getInstance().setPrePageTempId(getBpPageId());
        CommParamManager.getInstance().setPrePageId(mPrePageId);
        CommParamManager.getInstance().setPreSpanId(mTraceId);
        CommParamManager.getInstance().setSpanId(mSpanId);
        CommParamManager.getInstance().setTraceId(mTraceId);

    }


    @Override
    public void onStop() {
        super.onStop();
        LogUtils.d(TAG, "onStop>>>page = " + getBpPageId());
        // The duration runs from mStartTime at the latest onResume to this stop; the isNeedLink
        // check happens inside sendPageDurEvent.
        mEndTime = System.currentTimeMillis();

        sendPageDurEvent();
    }

    /**
     * 复写方式，目的是方便拓展公共属性
     */
    protected void extendBuilder() {

    }

    /**
     * Like the activity version, it reads before it writes: coming from page A with trace t1, this
     * fragment gets mPrePageId=A and mSpanId=t1, then stores its class name and a new trace t2;
     * unlike the activity, the link event is sent here rather than on resume.
     */
    private void initId() {
        mIsFirst = true;
        mPrePageId = CommParamManager.getInstance().getPrePageTempId();
        mSpanId = CommParamManager.getInstance().getPreSpanId();
        mTraceId = IdProdUtil.prodTraceId();

        CommParamManager.getInstance().setPreSpanId(mTraceId);
        CommParamManager.getInstance().setPrePageTempId(getBpPageId());

        CommParamManager.getInstance().setLinkId(mPrePageId, mSpanId, mTraceId);

        sendLinkEvent();
    }


    //rep page_type
    private PageBean postPageBean() throws CloneNotSupportedException {
        PageBean postPageBean;
        //获取最新pagebean
        mPageBean = mergePageBean();
        if (mPageBean != null) {
            postPageBean = mPageBean.clone();
        } else {
            postPageBean = new PageBean();
        }
        // The reported id always comes from getBpPageId, whatever id the subclass's bean holds.
        postPageBean.setPage_id(getBpPageId());
        postPageBean.setPage_type("native");
        return postPageBean;
    }

    private void sendLinkEvent() {
        if (!isNeedLink()) {
            return;
        }
        try {

            // 拓展公共属性
            extendBuilder();

            //需要上报 page_type 为 native，其余和链路一致
            mPvAttributeBean.setPage(postPageBean());
            BPEventManager.getInstance().sendBrowseEvent(mPvBuilder, mPvAttributeBean, true);

            BuriedPointLogger.e_big_link("发射链路：curr_page = " + getBpPageId() + ">>>p_page_id = " + mPrePageId + ">>>span_id = " + mSpanId + ">>>trace_id = " + mTraceId);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void sendPageDurEvent() {
        if (!isNeedLink()) {
            return;
        }
        try {
            PageSendAnalyze.getInstance().postPageDurEvent(getActivity(), false, mEndTime, mStartTime,
                    postPageBean(), mPvAttributeBean.getBusiness());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否需要前端进行埋链路操作
     *
     * @return true：需要前端进行埋链路
     */
    protected abstract boolean isNeedLink();

}
