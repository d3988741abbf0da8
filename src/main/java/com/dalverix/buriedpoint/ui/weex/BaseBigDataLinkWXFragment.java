/*
 * Abstract Weex fragment that sends buried-point link (page view) events and page-duration events.
 * On resume it assigns the link ids once, copies the current page, span and trace ids into the
 * shared CommParamManager state so that the next page can read them as its predecessor, and sends
 * a browse event. Main tab pages send that event 160 ms later through a main-looper Handler; other
 * pages send it at once. On pause it records the end time and sends a duration event built from
 * the same merged PageBean and the business attributes. Module ids that match a fixed set of
 * web-view bundles skip all of this, and subclasses supply the main-page flag, predecessor ids and
 * PageBean.
 */
package com.dalverix.buriedpoint.ui.weex;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.dalverix.buriedpoint.cache.HomeTabLinkIdCache;
import com.dalverix.library.bigdata.buriedpoint.bean.AttributeBean;
import com.dalverix.library.bigdata.buriedpoint.bean.OldPageBean;
import com.dalverix.library.bigdata.buriedpoint.bean.PageBean;
import com.dalverix.library.bigdata.buriedpoint.manager.BPEventManager;
import com.dalverix.library.bigdata.buriedpoint.manager.CommParamManager;
import com.dalverix.library.bigdata.buriedpoint.utils.BuriedPointLogger;
import com.dalverix.library.bigdata.buriedpoint.utils.IdProdUtil;
import com.dalverix.library.bigdata.upload.analyze.PageSendAnalyze;
import com.dalverix.library.bigdata.upload.builder.PvBuilder;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.framework.utils.LogUtils;
import com.dalverix.library.framework.utils.UrlUtil;
import com.dalverix.library.weex.base.BaseWXFragment;

import java.net.URL;
import java.util.Map;

/**
 * @description: Weex页面大数据链路fragment
 */
public abstract class BaseBigDataLinkWXFragment extends BaseWXFragment implements Runnable {
    private static final String TAG = "BaseBigDataLinkWXFragment";
    protected String mModuleId;
    private Handler mHandler;
    /**
     * Only mSpanEId starts as an empty string; the others start null. mSpanEId is filled from
     * CommParamManager on the first post and then kept.
     */
    protected String mPrePageId, mSpanId, mTraceId, mSpanEId = "";
    private String mWeexUrl;
    /**
     * The start time is reset on each resume and the end time on each pause, and both go to the
     * duration event.
     */
    private long mStartTime, mEndTime;
    protected PvBuilder mPvBuilder;
    protected AttributeBean mPvAttributeBean;
    protected PageBean mPageBean;
    protected OldPageBean mOldPageBean;

    /**
     * 是否为首页Tab页面
     */
    protected abstract boolean isMainPage();

    protected abstract String getPrePageId();

    protected abstract String getSpanId();

    protected abstract PageBean getPageBean();

    /**
     * 初始化linkId
     */
    private void initLinkId() {
        // This runs only while mModuleId is empty, so ids are made once per instance and reused on
        // later resumes. If getModuleId returns empty, it runs again on the next resume.
        if (EmptyUtil.isEmpty(mModuleId)) {
            mModuleId = getModuleId();
            if (!isWeexH5()) {
                // Main tab pages take their ids from the subclass. Other pages chain from whatever
                // the previously shown page left in CommParamManager.
                if (isMainPage()) {
                    mPrePageId = getPrePageId();
                    mSpanId = getSpanId();
                } else {
                    mPrePageId = CommParamManager.getInstance().getPrePageTempId();
                    mSpanId = CommParamManager.getInstance().getPreSpanId();
                }
                mTraceId = IdProdUtil.prodTraceId();
                if (isMainPage()) {
                    HomeTabLinkIdCache.getInstance().setTraceId(mModuleId, mTraceId);
                }
                // The new trace id becomes the next page's span id, and this module becomes its
                // predecessor page. For example, page B opened after page A reads A's trace id as
                // its span id.
                CommParamManager.getInstance().setPreSpanId(mTraceId);
                CommParamManager.getInstance().setPrePageTempId(mModuleId);
                CommParamManager.getInstance().setLinkId(mPrePageId, mSpanId, mTraceId);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment lifecycle calls this before onResume, which matters because sendLinkEvent
        // needs mHandler and postLinkEvent needs mPvAttributeBean.
        mHandler = new Handler(Looper.getMainLooper());
        mPvBuilder = new PvBuilder();
        mPvAttributeBean = new AttributeBean.Builder().create();
        mWeexUrl = getWXJsUrl();
    }

    protected OldPageBean getOldPageBean() {
        return mOldPageBean;
    }

    /**
     * 合并处理后PageBean
     */
    protected PageBean mergePageBean() {
        // Old page data is synced into the subclass's PageBean only when both beans exist; the
        // method returns null when the subclass gives none.
        PageBean pageBean = getPageBean();
        if (pageBean != null) {
            OldPageBean oldPageBean = getOldPageBean();
            if (oldPageBean != null) {
                pageBean.syncOldPageBean(oldPageBean);
            }
        }
        return pageBean;
    }

    @Override
    public void onResume() {
        super.onResume();
        initLinkId();
        mStartTime = System.currentTimeMillis();
        LogUtils.d(TAG, "onResume..." + mModuleId);
        if (!TextUtils.isEmpty(mModuleId) && !isWeexH5()) {
            // Main tabs restore the trace id cached at their first init, so returning to a tab
            // brings back its own trace rather than keeping the previous page's.
            if (isMainPage()) {
                //获取已缓存的TraceId
                String cacheTraceId = HomeTabLinkIdCache.getInstance().getTraceId(mModuleId);
                if (EmptyUtil.isNotEmpty(cacheTraceId)) {
                    CommParamManager.getInstance().setPreSpanId(cacheTraceId);
                    CommParamManager.getInstance().setTraceId(cacheTraceId);
                }
            } else {
                CommParamManager.getInstance().setPreSpanId(mTraceId);
                CommParamManager.getInstance().setTraceId(mTraceId);
            }
            CommParamManager.getInstance().setPrePageTempId(mModuleId);
            CommParamManager.getInstance().setPrePageId(mPrePageId);
            CommParamManager.getInstance().setSpanId(mSpanId);
            sendLinkEvent();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.d(TAG, "onPause>>>page = " + mModuleId);
        mEndTime = System.currentTimeMillis();
        sendPageDurEvent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacks(this);
        }
    }

    private boolean isWeexH5() {
        // This is false while mModuleId is empty, and true only when it contains one of these
        // web-view bundle paths.
        return !TextUtils.isEmpty(mModuleId) && (
                mModuleId.contains("common/webView/webView.weex.js") ||
                        mModuleId.contains("web/redBoxWebView.weex.js") ||
                        mModuleId.contains("web/webMoviewView.weex.js") ||
                        mModuleId.contains("web/webViewForBirthday.weex.js") ||
                        mModuleId.contains("web/webViewNiceNum.weex.js") ||
                        mModuleId.contains("web/webXiaMenView.weex.js") ||
                        mModuleId.contains("order/pay_webView.weex.js"));
    }

    @Override
    public void run() {
        // The fragment itself is the posted Runnable, so removeCallbacks(this) in onDestroy
        // cancels a pending delayed send.
        postLinkEvent();
    }


    /**
     * When no merged bean exists, this falls back to a bare PageBean with only the page id. In
     * both cases the page type is forced to "weex" and the result is stored in mPageBean.
     */
    private PageBean postPageBean() {
        PageBean mergedPageBean = mergePageBean();
        if (mergedPageBean == null) {
            mPageBean = new PageBean();
            mPageBean.setPage_id(mModuleId);
        } else {
            mPageBean = mergedPageBean;
        }
        mPageBean.setPage_type("weex");
        return mPageBean;
    }

    /**
     * Hook run before each browse event so that subclasses can adjust mPvBuilder or
     * mPvAttributeBean.
     */
    protected void extendBuilder() {
    }

    /**
     * 发送链路数据
     */
    private void postLinkEvent() {
        if (isWeexH5()) {
            return;
        }
        // Any exception, such as a malformed Weex URL, drops this event and only prints the stack
        // trace.
        try {
            if (EmptyUtil.isEmpty(mSpanEId)) {
                mSpanEId = CommParamManager.getInstance().getSpanEId();
            }
            extendBuilder();
            mPvAttributeBean.setPage(postPageBean());
            if (EmptyUtil.isNotEmpty(mWeexUrl) && EmptyUtil.isNotEmpty(mWeexUrl)) {
                // Query parameters of the Weex JS URL become business attributes; for example,
                // "?id=7&from=home" gives the entries id and from.
                URL url = new URL(mWeexUrl);
                String queryStr = url.getQuery();
                if (!TextUtils.isEmpty(queryStr)) {
                    Map<String, Object> urlParams = UrlUtil.getUrlParams(queryStr, true);
                    mPvAttributeBean.setBusiness(urlParams);
                }
            }
            BPEventManager.getInstance().sendBrowseEvent(mPvBuilder, mPvAttributeBean, mSpanEId, true);
            BuriedPointLogger.e_big_link("发射链路：curr_page = " + mModuleId + ">>>p_page_id = " + mPrePageId + ">>>span_id = " + mSpanId + ">>>trace_id = " + mTraceId + ">>>span_e_id = " + mSpanEId + ">>>weexJsUrl = " + mWeexUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 发送页面链路数据
     */
    private void sendLinkEvent() {
        if (isMainPage()) {
            // Main pages defer the send by 160 ms on the main looper.
            mHandler.postDelayed(this, 160);
        } else {
            postLinkEvent();
        }
    }

    /**
     * 发送页面时长
     */
    private void sendPageDurEvent() {
        if (isWeexH5()) {
            return;
        }
        if (EmptyUtil.isEmpty(mModuleId)) {
            return;
        }
        try {
            // The home-page flag is true only when the host activity's class name equals this
            // fixed fully qualified name. A detached fragment makes getActivity null, and that
            // exception is caught below.
            boolean isHomePage = getActivity().getClass().getName().equals("com.bravolin.app.pack_age.activitys.MainActivity");
            // Passes the end time before the start time, together with the business map left by
            // the last browse event.
            PageSendAnalyze.getInstance().postPageDurEvent(getActivity(), isHomePage, mEndTime, mStartTime, postPageBean(), mPvAttributeBean.getBusiness());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
