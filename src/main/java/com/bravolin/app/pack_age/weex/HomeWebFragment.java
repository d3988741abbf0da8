/*
 * Hosts a home-tab web page in the X5 web view and relays native events to it. newInstance packs
 * the URLs, title and tab position into the arguments; initData reads them back, may delay the
 * base data load, and subscribes to tab status messages, which it re-posts as sticky EventBus
 * events. Tab clicks and community publish progress go through sendBridgeMsg to the page's
 * "receiveMessage" JS handler. x5StartLoad delays the real load by posting this fragment as a
 * Runnable. onDestroy removes that callback and ends both the EventBus registration and the
 * message subscription.
 */
package com.bravolin.app.pack_age.weex;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.bravolin.app.pack_age.activitys.MainActivity;
import com.bravolin.app.pack_age.entity.BridgeCommunicationWrapper;
import com.bravolin.app.pack_age.entity.PublishH5MsgBean;
import com.dalverix.base.constant.EnumEventTag;
import com.dalverix.buriedpoint.cache.HomeTabLinkIdCache;
import com.dalverix.common.event.CommunityPublishEvent;
import com.dalverix.library.framework.utils.CommonUtil;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.framework.utils.GsonUtil;
import com.dalverix.library.health.utils.LogUtils;
import com.dalverix.library.mq.ACGMsgManager;
import com.dalverix.library.mq.subscriber.NativeSubscriber;
import com.dalverix.library.tabbar.bean.ItemEventMsg;
import com.dalverix.library.tabbar.bean.TabMenuBean;
import com.dalverix.library.x5webview.x5.X5WebFragment;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.dc.cache.SPFactory;
import com.sunday.eventbus.SDBaseEvent;
import com.sunday.eventbus.SDEventManager;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 原生侧通过此页面与前端进行交互的封装
 */
public class HomeWebFragment extends X5WebFragment implements IHomeFragment, Runnable {

    private static final String EXTRA_KEY_WEEX_URL = "EXTRA_KEY_WEEX_URL";
    private static final String EXTRA_KEY_POSITION = "EXTRA_KEY_POSITION";

    private String mExtraWeexUrl;

    private int mPosition;

    /**
     * The url must be non-null because contains is called on it, and "isCalcStatusBarH" is true
     * only when url contains "/home". The two EXTRA_KEY values are read back in initData.
     */
    public static HomeWebFragment newInstance(String url, String weexUrl, String title, boolean isOutUrl, int position) {
        HomeWebFragment contentFragment = new HomeWebFragment();
        Bundle arguments = new Bundle();
        arguments.putString("default_title", title);
        arguments.putString("link", url);
        arguments.putBoolean("fullscreen", isOutUrl);
        arguments.putString(EXTRA_KEY_WEEX_URL, weexUrl);
        arguments.putInt(EXTRA_KEY_POSITION, position);
        arguments.putBoolean("isCalcStatusBarH", url.contains("/home"));
        contentFragment.setArguments(arguments);
        return contentFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this registration onCommunityPublishEvent receives nothing; it is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.mExtraWeexUrl = arguments.getString(EXTRA_KEY_WEEX_URL);
            this.mPosition = arguments.getInt(EXTRA_KEY_POSITION);
        }
        // For a URL containing "vCommunity", the base initData runs 1800 ms later on the UI
        // thread, so the subscription below is made before the page data loads.
        if (mOriginalUrl != null && mOriginalUrl.contains("vCommunity")) {
            ThreadUtils.runOnUiThreadDelayed(() -> {
                super.initData();
            }, 1800);
        } else {
            super.initData();
        }

        // The page id is this.toString(), the same key that onDestroy passes to
        // unSubscribeByPageId.
        ACGMsgManager.getInstance().subscribe(new NativeSubscriber(this.toString(), "app_tab_status_event", "", msg -> {
            Log.d("消息中间件", "position = " + mPosition + ">>>msgStr = " + msg);
            if (EmptyUtil.isNotEmpty(msg)) {
                ItemEventMsg itemEventMsg = GsonUtil.gsonToBean(msg, ItemEventMsg.class);
                // A topEnable of 1 maps to itemShowType 2 and any other value maps to 3; for
                // example, topEnable 0 gives 3. Posting it sticky lets subscribers that register
                // later still get the latest value.
                itemEventMsg.itemShowType = itemEventMsg.getTopEnable() == 1 ? 2 : 3;
                EventBus.getDefault().postSticky(itemEventMsg);
            }
        }, false));
    }

    @Override
    public String getModuleId() {
        // Null and empty are both returned as "", so callers never get null.
        if (TextUtils.isEmpty(mExtraWeexUrl)) {
            return "";
        }
        return mExtraWeexUrl;
    }

    /**
     * 主页
     */
    @Override
    protected boolean isMainPage() {
        return true;
    }

    /**
     * 是主页
     */
    @Override
    protected boolean isHomeTab() {
        return true;
    }

    /**
     * 是否需要去调用原生link生成traceId，spanId
     */
    @Override
    protected boolean isNeedLink() {
        return true;
    }

    @Override
    protected void initLinkId() {
        super.initLinkId();
        // The trace id produced by the base class is cached under this page id so getHomeTraceId
        // can read it back later.
        HomeTabLinkIdCache.getInstance().setTraceId(getBpPageId(), mTraceId);
    }

    /**
     * 获取上个页面的pageId
     */
    @Override
    protected String getPreHomePageId() {
        // Returns null when the activity is finishing or is not a MainActivity; getHomeSpanId uses
        // the same guard.
        if (!CommonUtil.pageIsFinished(getActivity()) && getActivity() instanceof MainActivity) {
            MainActivity activity = (MainActivity) getActivity();
            return activity.getPrePageId();
        }
        return null;
    }

    /**
     * 获取原生的spanId
     */
    @Override
    protected String getHomeSpanId() {
        if (!CommonUtil.pageIsFinished(getActivity()) && getActivity() instanceof MainActivity) {
            MainActivity activity = (MainActivity) getActivity();
            return activity.getSpanId();
        }
        return null;
    }

    @Override
    protected String getHomeTraceId() {
        return HomeTabLinkIdCache.getInstance().getTraceId(getBpPageId());
    }

    @Override
    protected void setEdgeToEdgeCompat() {

    }

    @Override
    public void onTabDoubleClick(TabMenuBean.DataBean bean) {
        if (bean == null) {
            return;
        }
        // The three tab callbacks ignore a null bean and all send "onTabClick", told apart only by
        // the clickType extra.
        sendBridgeMsg("onTabClick", "doubleClick", bean);
    }

    @Override
    public void onTabSingleClick(TabMenuBean.DataBean bean) {
        if (bean == null) {
            return;
        }
        sendBridgeMsg("onTabClick", "singleClick", bean);
    }

    @Override
    public void refreshData() {

    }

    @Override
    public void onTabChangeClick(TabMenuBean.DataBean bean) {
        if (bean == null) {
            return;
        }
        sendBridgeMsg("onTabClick", "tabChangeClick", bean);
    }

    @Override
    public void reloadUrl() {
        if (getX5WebView() != null) {
            getX5WebView().loadUrl(mX5WebView.getFormatUrl());
        }
    }

    @Override
    public void reloadPage(String url) {

    }

    /**
     * 发布状态监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommunityPublishEvent(CommunityPublishEvent event) {
        if (event != null) {
            PublishH5MsgBean bean = new PublishH5MsgBean();
            bean.publishState = event.getPublishStateStr();
            bean.progress = event.getProgress();
            sendBridgeMsg("publishCallback", "", bean);

            // Code 100 sends a second message with the cover image, after the progress message.
            if (event.getCode() == 100) {
                PublishH5MsgBean coverBean = new PublishH5MsgBean();
                coverBean.coverImage = event.getCoverImgBase64();
                sendBridgeMsg("publishCoverImage", "", coverBean);
            }
        }
    }

    private void sendBridgeMsg(String method, String clickType, Object data) {
        // clickType is added as an extra only when it is non-empty, so publish messages, which
        // pass "", carry no extra. The wrapper is serialized with Gson and sent to the
        // "receiveMessage" handler.
        BridgeCommunicationWrapper wrapper = new BridgeCommunicationWrapper(method, data);
        if (!TextUtils.isEmpty(clickType)) {
            wrapper.addExtraParams("clickType", clickType);
        }
        getX5WebView().getJsHandlerApi().invokeHandle("receiveMessage", GsonUtils.toJson(wrapper));
    }

    @Override
    public void onPause() {
        super.onPause();
        //不在主页，不去回调
        if (!TextUtils.isEmpty(getBpPageId()) && getX5WebView() != null && getX5WebView().getJsHandlerApi() != null) {
            // The page is told it left the screen with an empty JSON object, but only when a page
            // id exists and the web view and its handler API exist.
            getX5WebView().getJsHandlerApi().invokeHandle("viewDisAppear", "{}");
        }
    }

    @Override
    public void onResume() {
        //是否有未展示的弹窗
        if (isFirstNotShow() && mPosition == 0) {
            SDBaseEvent baseEvent = new SDBaseEvent(mPosition, EnumEventTag.RELOAD_HOME_ALERT.ordinal());
            SDEventManager.post(baseEvent);
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any run() still pending from x5StartLoad, so a delayed load cannot fire after the
        // fragment is destroyed.
        ThreadUtils.getMainHandler().removeCallbacks(HomeWebFragment.this);
        EventBus.getDefault().unregister(this);
        ACGMsgManager.getInstance().unSubscribeByPageId(toString());
    }

    private boolean needX5Load = true;
    /**
     * Holds the host from x5StartLoad until the delayed run() passes it to the base class.
     */
    private String h5HostByRouter;

    @Override
    protected void x5StartLoad(String h5HostByRouter) {
        // A load is scheduled when the host is null, does not contain "/memberCenter", or the user
        // is logged in. A member-center host for a logged-out user schedules nothing.
        if (needX5Load &&
                (h5HostByRouter == null
                        || !h5HostByRouter.contains("/memberCenter")
                        || SPFactory.createUserSP().isLogin())) {
            this.h5HostByRouter = h5HostByRouter;
            // The delay is 0 ms for position 0 and 2000 ms for any other position. Each call
            // overwrites the stored host, so any pending run() loads the latest host.
            ThreadUtils.runOnUiThreadDelayed(this, (mPosition == 0 ? 0 : 1) * 2000);
        }
    }

    @Override
    public void run() {
        try {
            // A failure in the base load is caught, printed and reported with an empty parameter
            // map, so it is not thrown on the main thread.
            super.x5StartLoad(this.h5HostByRouter);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.sendLog("HomeWebFragmentException", " x5StartLoad exception", new HashMap<>());
        }
    }
}
