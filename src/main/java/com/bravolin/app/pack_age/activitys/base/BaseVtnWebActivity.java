/*
 * Hosts a web page whose percent-encoded url is decoded into mUrl, optionally adds a toolbar menu
 * that opens the permission settings screen, and reports page-view and page-duration analytics
 * keyed by that url. onCreate decodes the url and calls initLinkId, which reads the previous
 * page's link ids from the shared CommParamManager and makes a new trace id. onResume restores
 * those ids into CommParamManager and sends a browse event. onPause sends the time since the last
 * resume. Both events share one lazily built PageBean, and each analytics step returns early when
 * CommParamManager.logIsCanUse() is false.
 */
package com.bravolin.app.pack_age.activitys.base;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.activitys.permission.PermissionSettingActivity;
import com.bravolin.app.pack_age.app.ApkConstant;
import com.dalverix.library.bigdata.buriedpoint.bean.AttributeBean;
import com.dalverix.library.bigdata.buriedpoint.bean.PageBean;
import com.dalverix.library.bigdata.buriedpoint.inter.PageApi;
import com.dalverix.library.bigdata.buriedpoint.manager.BPEventManager;
import com.dalverix.library.bigdata.buriedpoint.manager.CommParamManager;
import com.dalverix.library.bigdata.buriedpoint.utils.BuriedPointLogger;
import com.dalverix.library.bigdata.buriedpoint.utils.IdProdUtil;
import com.dalverix.library.bigdata.upload.analyze.PageSendAnalyze;
import com.dalverix.library.bigdata.upload.builder.PvBuilder;
import com.dalverix.library.core.util.ACGSystemBarUtils;
import com.dalverix.library.framework.base.impl.WebActivityImpl;
import com.dalverix.library.framework.utils.CommonUtil;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.framework.widgets.AppToolBar;
import com.dalverix.library.x5webview.x5.LinkHandler;
import com.dc.cache.SPFactory;
import com.elbevik.widget.toast.VTNToast;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;

public class BaseVtnWebActivity extends WebActivityImpl implements PageApi {
    public static final String EXTRA_KEY_IS_SHOW_RIGHT_MENU = "IS_SHOW_RIGHT_MENU";
    private AppToolBar mAppToolBar;
    private String mUrl;

    protected PvBuilder mPvBuilder;
    protected AttributeBean mPvAttributeBean;
    protected PageBean mPageBean;
    private long mStartTime, mEndTime;
    /**
     * Filled once by initLinkId and pushed back into CommParamManager on every resume.
     */
    protected String mPrePageId, mSpanId, mSpanEId = "", mTraceId;

    @Override
    public void initView() {
        super.initView();
        // The menu is only added when the intent carries this extra as true; otherwise mAppToolBar
        // stays null.
        if (getIntent().getBooleanExtra(EXTRA_KEY_IS_SHOW_RIGHT_MENU, false)) {
            mAppToolBar = findViewById(R.id.toolbar);
            mAppToolBar.setMenu(getString(R.string.provider_setting));
            mAppToolBar.setOnMenuClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PermissionSettingActivity.launch(BaseVtnWebActivity.this);
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ACGSystemBarUtils.setContentViewArea(getWindow().getDecorView(), false, false);
        getWindow().getDecorView().setBackgroundColor(Color.WHITE);

        try {
            // For example "a%2Fb+c" decodes to "a/b c". If url is null the NullPointerException is
            // caught and mUrl stays null, which makes sendLinkEvent return early.
            mUrl = URLDecoder.decode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        //埋点
        initLinkId();

        //非正式包下提示当前为原生容器
        if (!ApkConstant.isRelease()) {
            // Only in non-release builds, after 1000 ms, and skipped if CommonUtil.pageIsFinished
            // reports the page finished by then.
            new Handler().postDelayed(() -> {
                if (!CommonUtil.pageIsFinished(this)) {
                    VTNToast.showToast("当前页面为原生容器");
                }
            }, 1000);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with mEndTime from onPause, so each resume-to-pause interval is reported
        // separately.
        mStartTime = System.currentTimeMillis();

        //如果重启界面的时候，存储的mPrePageId和mTraceId还是存在的，则覆盖更新到CommParamManager
        CommParamManager.getInstance().setPrePageTempId(mUrl);
        CommParamManager.getInstance().setPrePageId(mPrePageId);
        CommParamManager.getInstance().setPreSpanId(mTraceId);

        // The current span becomes the previous page's span and the trace becomes this page's own,
        // matching what initLinkId set up.
        CommParamManager.getInstance().setSpanId(mSpanId);
        CommParamManager.getInstance().setTraceId(mTraceId);

        sendLinkEvent();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mEndTime = System.currentTimeMillis();
        // mEndTime must be set before the event, since the duration is computed from it and
        // mStartTime.
        sendPageDurEvent();
    }

    @Override
    protected String interfaceName() {
        return "abm";
    }

    @Override
    protected String getToken() {
        return SPFactory.createUserSP().getToken();
    }

    //==============================================================================================
    @Override
    public String getBpPageName() {
        return "";
    }

    @Override
    public String getBpPageId() {
        // Null when decoding failed, because it is the decoded url.
        return mUrl;
    }

    //==============================================================================================
    private void initLinkId() {
        if (!CommParamManager.logIsCanUse()) return;

        // These reads must come before the sets below, which overwrite the same shared keys.
        mPrePageId = CommParamManager.getInstance().getPrePageTempId();
        mSpanId = CommParamManager.getInstance().getPreSpanId();
        mTraceId = IdProdUtil.prodTraceId();
        mSpanEId = CommParamManager.getInstance().getSpanEId();

        // The new trace id becomes the parent span for whatever page opens next.
        CommParamManager.getInstance().setPreSpanId(mTraceId);
        CommParamManager.getInstance().setPrePageTempId(mUrl);
        CommParamManager.getInstance().setLinkId(mPrePageId, mSpanId, mTraceId);
    }

    private PageBean getPageBean() {
        // Built on first use, so the page id is the mUrl value at that moment.
        if (mPageBean == null) {
            mPageBean = new PageBean();
            mPageBean.setPage_type("h5");
            mPageBean.setPage_id(mUrl);
        }
        return mPageBean;
    }

    private Object getBusiness() throws MalformedURLException {
        String query = new URL(mUrl).getQuery();
        if (!TextUtils.isEmpty(query)) return LinkHandler.splitQueryParameters(query);

        return null;
    }

    private void sendLinkEvent() {
        if (EmptyUtil.isEmpty(mUrl) || !CommParamManager.logIsCanUse()) return;
        try {
            // The builder and attribute bean are reused across resumes, while page and business
            // are set again each time.
            if (mPvBuilder == null) mPvBuilder = new PvBuilder();
            if (mPvAttributeBean == null) mPvAttributeBean = new AttributeBean.Builder().create();

            mPvAttributeBean.setPage(getPageBean());
            mPvAttributeBean.setBusiness(getBusiness());

            BPEventManager.getInstance().sendBrowseEvent(mPvBuilder, mPvAttributeBean, mSpanEId, true);
            BuriedPointLogger.e_big_link("发射链路(Native_H5)：" +
                    "curr_page = " + mUrl
                    + ">>>p_page_id = " + mPrePageId
                    + ">>>span_id = " + mSpanId
                    + ">>>trace_id = " + mTraceId

            );
        } catch (Exception e) {
            // getBusiness runs before sendBrowseEvent, so a malformed url means no browse event is
            // sent and nothing is logged.
            e.printStackTrace();
        }
    }

    private void sendPageDurEvent() {
        // Unlike sendLinkEvent, this does not check mUrl. A null or malformed url fails in
        // getBusiness and is caught below, so no duration event is sent.
        if(!CommParamManager.logIsCanUse()) return;
        try {
            PageSendAnalyze.getInstance().postPageDurEvent(this, false, mEndTime, mStartTime, getPageBean(), getBusiness());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
