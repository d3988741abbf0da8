/*
 * Hosts an X5 web view in a fragment and connects its page lifecycle, load errors and native
 * requests to the app. initView takes a web view from the pool or builds one, attaches it, builds
 * the error page and registers the page, error and native callbacks. initData then reads the
 * Bundle and sets the title and chrome visibility, and loadUrl starts the load. Lifecycle changes,
 * EventBus events and app foreground and background changes reach the page as named JS handler
 * calls. mX5WebView, mOriginalUrl and the error flags are shared across these callbacks, and
 * onDestroy releases the view and asks the pool to prepare another.
 */
package com.dalverix.library.x5webview.x5.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.dalverix.library.bigdata.buriedpoint.LibBuriedPointManager;
import com.dalverix.library.bigdata.buriedpoint.base.BaseBigDataLinkH5Fragment;
import com.dalverix.library.bigdata.buriedpoint.bean.EventBean;
import com.dalverix.library.bigdata.buriedpoint.bean.PageBean;
import com.dalverix.library.bigdata.upload.analyze.EventSendAnalyze;
import com.dalverix.library.datacenter.febase.utils.TenantAndChannelUtils;
import com.dalverix.library.errpage.view.ErrorPageView;
import com.dalverix.library.framework.base.IPresenter;
import com.dalverix.library.framework.helper.UIStackHelper;
import com.dalverix.library.framework.utils.CommonUtil;
import com.dalverix.library.framework.utils.DensityUtil;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.framework.utils.NetWorkUtil;
import com.dalverix.library.framework.utils.Softkeyboardlistener;
import com.dalverix.library.framework.utils.StatusBarUtil;
import com.dalverix.library.framework.utils.UrlUtil;
import com.dalverix.library.mq.ACGMsgManager;
import com.dalverix.library.mq.subscriber.NativeMsgResultCallback;
import com.dalverix.library.mq.subscriber.NativeSubscriber;
import com.dalverix.library.x5webview.R;
import com.dalverix.library.x5webview.bean.ErrorInfoBean;
import com.dalverix.library.x5webview.bean.LeftTitleBean;
import com.dalverix.library.x5webview.buriedpoint.WebViewClkEvent;
import com.dalverix.library.x5webview.buriedpoint.WebViewPageEvent;
import com.dalverix.library.x5webview.event.EventManger;
import com.dalverix.library.x5webview.event.EventSaveBean;
import com.dalverix.library.x5webview.event.EventWeex2H5Bean;
import com.dalverix.library.x5webview.event.RefreshPageEvent;
import com.dalverix.library.x5webview.helper.WebViewCameraHelper;
import com.dalverix.library.x5webview.jshandler.JsHandleBean;
import com.dalverix.library.x5webview.manager.X5WebViewManager;
import com.dalverix.library.x5webview.utils.HandlerUtil;
import com.dalverix.library.x5webview.utils.LogUtils;
import com.dalverix.library.x5webview.utils.X5UrlUtils;
import com.dalverix.library.x5webview.x5.LinkHandler;
import com.dalverix.library.x5webview.x5.WebPools;
import com.dalverix.library.x5webview.x5.X5PageListener;
import com.dalverix.library.x5webview.x5.X5WebView;
import com.dalverix.library.x5webview.x5.interfaces.OnScrollChangedListener;
import com.dalverix.library.x5webview.x5.interfaces.base.OnNativeListener;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * web Fragment基本实现
 *
 */
public abstract class BaseX5WebFragment<T extends IPresenter> extends BaseBigDataLinkH5Fragment<T> implements View.OnClickListener, OnScrollChangedListener, Utils.OnAppStatusChangedListener {

    /**
     * When true, initData hides the normal title bar and progress bar, and page start and finish
     * drive the center loading hooks.
     */
    protected boolean mIsFullscreen = false; // 是否全屏
    /**
     * When true, initData pads the error container down by the status bar height.
     */
    protected boolean mIsCalcStatusBarH; //是否计算状态栏的高度


    /**
     * The raw "link" argument. While it is empty, the lifecycle and app status hooks send nothing
     * to the page. loadUrl rewrites it through compatAbnormalPathUrl, and it also serves as the
     * buried point page id.
     */
    protected String mOriginalUrl = "";
    /**
     * Comes from "default_title" or from the decoded title query parameter. While it is empty,
     * titles reported by the page are passed to updateTitle.
     */
    protected String mTitle = "";

    //X5WebView
    protected X5WebView mX5WebView;
    //title
    protected FrameLayout mFlTitleBar;
    protected FrameLayout mFlTitleBarFloat; //标题栏布局
    /**
     * The view returned by createTitleBar. When it is null, initTitleData hides both title
     * containers.
     */
    private View mTitleBarView;
    protected LeftTitleBean mLeftTitleBean01; //标题栏--左边
    /**
     * Starts at -1, but once arguments exist getInt returns 0 for an absent key, so it becomes 0
     * unless the key is given.
     */
    protected int mDefaultRightIcon = -1; //显示默认右边图标
    /**
     * Fetched from X5WebViewManager in registerListener. While it is null, onNative handles
     * nothing and returns false.
     */
    protected OnNativeListener mOnNativeListener; //wv跳转本地再次回调

    /**
     * Kept from initData so subclasses can read further arguments.
     */
    protected Bundle mArguments; //bundle 数据源
    /**
     * Created in initData and used by the page error listener to serialize ErrorInfoBean, so
     * initData must run before a page error is reported.
     */
    protected Gson mGson; //Gson解析
    /**
     * Receives the scroll events relayed by onScroll. While it is null they are dropped.
     */
    private OnScrollChangedListener mOnScrollChangedListener;

    /**
     * Stays false until the end of the first onResume, so "onShow" is sent only on later resumes.
     */
    private boolean isFirstNotShow = false;  //is 页面第一次 不能执行 onShow

    /**
     * 错误页面处理
     */
    private FrameLayout errorFl;
    /**
     * Set as soon as a page error is handled and cleared by the refresh button. While it is true,
     * neither page finish nor the delayed hide removes the error page.
     */
    private boolean isPageError = false; //加载错误
    private ErrorPageView mErrorPageView;

    /**
     * Lets a fullscreen reload started from the error page skip showCenterAnim. Every page finish
     * clears it.
     */
    private boolean mIsRefreshClick; //错误页点击刷新后重新加载

    /**
     * Its value only moves upward in onProgressChanged.
     */
    private ProgressBar webProgress; //加载进度条

    /**
     * Native message name. Receiving it reloads the original URL with the common parameters
     * appended.
     */
    public static final String RESCUE_H5_LOGOUT_EVENT = "RESCUE_H5_LOGOUT_EVENT"; //救援H5退出登录

    @Override
    public int getLayoutId() {
        return R.layout.lib_base_x5_fragment;
    }

    /**
     * Subscribes under the key this.toString(), and onDestroy unsubscribes with the same key, so
     * the two must match.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtils.printLog("X5webView_fragmentCre", System.currentTimeMillis() + "");

        // 订阅NativeMsg
        ACGMsgManager.getInstance().subscribe(new NativeSubscriber(this.toString(), RESCUE_H5_LOGOUT_EVENT, new NativeMsgResultCallback() {
            @Override
            public void result(String jsonString) {
                // Updates the format URL together with the load so that page finish still matches
                // the current URL.
                if (!TextUtils.isEmpty(mOriginalUrl)) {
                    String url = X5UrlUtils.urlAppendCommonParams(mOriginalUrl);
                    mX5WebView.loadUrl(url);
                    mX5WebView.setFormatUrl(url);
                }
            }
        }));
    }

    /**
     * The base fragment has no presenter; subclasses can supply one.
     */
    @Override
    public T initPresenter() {
        return null;
    }


    /**
     * Takes the web view in this order: the one already held, a pooled view chosen by the link,
     * any pooled view, and finally a new view. It then detaches the view from any earlier parent,
     * because a view can have only one parent, before adding it to fl_web.
     */
    private void initX5WebView() {
        long createTime = System.currentTimeMillis();
        if (mX5WebView == null) {
            // Reads "link" directly from the arguments, so a Bundle must be set before initView
            // runs.
            String mFormatUrl = X5UrlUtils.compatAbnormalPathUrl(getArguments().getString("link"));
            mX5WebView = WebPools.getInstance().acquireWebViewByUrl(getActivity(), mFormatUrl);
        }
        if (mX5WebView == null) {
            mX5WebView = WebPools.getInstance().acquireWebView(getActivity());
        }
        if (mX5WebView != null && mX5WebView.getParent() != null && mX5WebView.getParent() != null) {
            ((ViewGroup) mX5WebView.getParent()).removeView(mX5WebView);
        }
        if (mX5WebView == null) {
            mX5WebView = new X5WebView(getActivity());
        }
        mX5WebView.setCompatScrollChangedListener(this);//x5滚动监听
        // Clears history so back navigation cannot return to pages that a pooled view showed
        // earlier.
        mX5WebView.clearHistory();
        FrameLayout flWeb = (FrameLayout) findView(R.id.fl_web);
        flWeb.addView(mX5WebView);
        LogUtils.printLog("X5webView_Create", (System.currentTimeMillis() - createTime) + "");
    }

    /**
     * 加载页面错误时,显示的结果页面
     */
    private void initErrPageView() {
        // Builds the error page inside fl_error. It stays hidden until the page error listener
        // shows it.
        errorFl = (FrameLayout) findView(R.id.fl_error);

        mErrorPageView = new ErrorPageView(getActivity());
        mErrorPageView.showToolBar();
        // The back button is hidden on a home tab.
        mErrorPageView.setIvBackVisibility(isHomeTab() ? View.GONE : View.VISIBLE);
        // Clears isPageError before reloading so the next clean page finish can hide the error
        // page. It also marks the reload as a refresh so a fullscreen page skips the center
        // animation.
        mErrorPageView.setOnRefreshClickListener(() -> {
            if (mX5WebView != null) {
                mIsRefreshClick = true;
                isPageError = false;
                mX5WebView.reload();
            }
        });
        errorFl.addView(mErrorPageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public X5WebView getX5WebView() {
        return mX5WebView;
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * The order matters. The containers and webProgress are found first, the web view must exist
     * before registerListener sets its listeners, and registerListener reads webProgress and
     * errorFl. Nothing is set up if the activity is already finishing.
     */
    @Override
    public void initView() {
        if (CommonUtil.pageIsFinished(getActivity())) {
            return;
        }
        mFlTitleBar = (FrameLayout) findView(R.id.fl_title_bar);//title根布局
        mFlTitleBarFloat = (FrameLayout) findView(R.id.fl_titleBar_float);//漂浮title根布局
        webProgress = (ProgressBar) findView(R.id.webProgress);
        mTitleBarView = createTitleBar();// title 创建子类View
        initX5WebView();
        initAbmCenterAnim(); //中间动画loading
        initErrPageView(); //页面错误结果页
        registerListener();

        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);//开启透明度

        //注册监听应用进入后台、进入前台事件
        AppUtils.registerAppStatusChangedListener(this);
    }

    /**
     * Reads the Bundle and applies the fullscreen and status bar options. It uses views found in
     * initView, so it must run after initView.
     */
    @Override
    public void initData() {
        if (CommonUtil.pageIsFinished(getActivity())) {
            return;
        }
        //初始化
        mGson = new Gson();
        mArguments = getArguments();
        if (mArguments != null) {
            mDefaultRightIcon = mArguments.getInt("defaultRightIcon");//右边默认图标
            mTitle = mArguments.getString("default_title");
            mOriginalUrl = mArguments.getString("link"); //url
            mIsFullscreen = mArguments.getBoolean("fullscreen"); //全屏无标题栏
            mIsCalcStatusBarH = mArguments.getBoolean("isCalcStatusBarH"); //是否计算状态栏的高度
        }

        // Fullscreen hides both the title bar and the progress bar. Otherwise both are shown until
        // initTitleData refines the title bar.
        if (mIsFullscreen) {
            mFlTitleBar.setVisibility(View.GONE);
            webProgress.setVisibility(View.GONE); //进度条
        } else {
            mFlTitleBar.setVisibility(View.VISIBLE);
            webProgress.setVisibility(View.VISIBLE); //进度条
        }

        if (mIsCalcStatusBarH) {
            //计算状态栏高度,并Padding整个errorFl
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(getContext());
            errorFl.setPadding(0, statusBarHeight, 0, 0);
        }
        // Reports creation with the original URL before the URL is parsed.
        if (mOnNativeListener != null) {
            mOnNativeListener.uploadOnCreateLog(mOriginalUrl);
        }
        // The subclass parses the URL before the title is worked out.
        parseUrlParam();
        initTitleData();
        monitorSoftKeyboard();
    }

    /**
     * 监听键盘弹出
     */
    private void monitorSoftKeyboard() {
        // Only pages whose URL contains the given chat client path get the keyboard listener.
        // Every other page returns at once.
        if (!CommonUtil.pageIsFinished(getActivity())) {
            if (!EmptyUtil.isNotEmpty(mOriginalUrl) || !mOriginalUrl.contains("access.s4.udesk.cn/im_client/")) {
                return;
            }
            Softkeyboardlistener.setListener(getActivity(), new Softkeyboardlistener.OnSoftKeyBoardChangeListener() {
                @Override
                public void keyBoardShow(int height) {
                    if (!CommonUtil.pageIsFinished(getActivity())) {
                        if (mX5WebView != null) {
                            // Moves the web view up by 27dp while the keyboard is shown, and
                            // hiding the keyboard moves it back to 0.
                            mX5WebView.setTranslationY(- DensityUtil.dipToPx(27));
                        }
                    }
                }

                @Override
                public void keyBoardHide(int height) {
                    if (!CommonUtil.pageIsFinished(getActivity())) {
                        if (mX5WebView != null) {
                            mX5WebView.setTranslationY(0);
                        }
                    }
                }
            });
        }
    }

    /**
     * init Title,
     * update Title
     */
    public void initTitleData() {
        // --------------------- 标题栏 ，进行逻辑判断 ---------------------------
        if (mTitleBarView == null) {
            // Without a title view, both the normal and the floating title containers are hidden.
            mFlTitleBar.setVisibility(View.GONE);//一般布局
            mFlTitleBarFloat.setVisibility(View.GONE);//漂浮
        } else {
            // In fullscreen the normal bar stays hidden. Otherwise each container is shown only if
            // it has child views.
            if (!mIsFullscreen) {
                //一般布局的显示
                mFlTitleBar.setVisibility(mFlTitleBar.getChildCount() <= 0 ? View.GONE : View.VISIBLE);
            }
            //漂浮布局的显示
            mFlTitleBarFloat.setVisibility(mFlTitleBarFloat.getChildCount() <= 0 ? View.GONE : View.VISIBLE);

        }
        // A title query parameter in the URL overrides the default title.
        if (EmptyUtil.isNotEmpty(mOriginalUrl)) {
            Map<String, Object> params = UrlUtil.getUrlParams(mOriginalUrl);
            // A cheap substring test runs before the URL parameters are checked for the key.
            if (mOriginalUrl.indexOf("title") > -1) {
                if (params.containsKey("title")) {
                    mTitle = String.valueOf(params.get("title"));
                    if (EmptyUtil.isNotEmpty(mTitle)) {
                        // Decodes repeatedly until a further decode changes nothing. For example,
                        // %2541 becomes %41 and then A, and stops at A. A malformed escape throws
                        // IllegalArgumentException, and the last good value is kept.
                        String oldTitleStr = mTitle;
                        try {
                            //反复解码,直到结果不再变化
                            do {
                                oldTitleStr = URLDecoder.decode(oldTitleStr, "UTF-8");
                            } while (!TextUtils.equals(oldTitleStr, URLDecoder.decode(oldTitleStr, "UTF-8")));
                        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                        mTitle = oldTitleStr;
                        updateTitle(mTitle);
                    }
                }
            }
        }
    }

    /**
     * True only for a home tab when the tenant check fails. In this class isHomeTab returns false,
     * so the result is false unless a subclass overrides isHomeTab.
     */
    public boolean isABMHome() {
        return isHomeTab() && !TenantAndChannelUtils.isVTNorVTNSea();
    }

    /**
     * Records the resume time unless manual recording is on. Unless isABMHome, it sends "onShow"
     * on resumes after the first, uploads the preload log and sends "viewAppear".
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.i("H5Performance_onResume", String.valueOf(System.currentTimeMillis()));
        if (mX5WebView != null && !manualRecordResume) {
            mX5WebView.recordResumeTime();
        }
        if (!TextUtils.isEmpty(mOriginalUrl)) {
            if (mX5WebView != null) {
                if (mX5WebView.getJsHandlerApi() != null) {
                    if (!isABMHome()) {
                        if (isFirstNotShow) {
                            mX5WebView.getJsHandlerApi().invokeHandle("onShow", "{}");
                        }
                        mX5WebView.getJsHandlerApi().uploadPreloadLog();
                        mX5WebView.getJsHandlerApi().invokeHandle("viewAppear", "{}");
                    }
                }

                // A link such as "...?refresh=1" reloads on resume, but only when the top activity
                // of the UI stack is not this fragment's activity.
                String refresh = LinkHandler.getInstance().getQueryParams(mOriginalUrl, "refresh");
                Activity lastActivity = UIStackHelper.getInstance().getLastActivity();
                if (!TextUtils.isEmpty(refresh)
                        && "1".equals(refresh)
                        && lastActivity != null
                        && lastActivity != getActivity()) {
                    mX5WebView.reload();
                }
            }
        }

        // Set after the checks, so the very first resume never sends "onShow".
        isFirstNotShow = true;
    }

    /**
     * 在io线程中处理页面暂停
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mX5WebView != null) {
            final X5WebView webView = mX5WebView;
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                    webView.processWhenPause();
                    emitter.onNext("");
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.io()).subscribe();
        }
    }

    /**
     * Tells the page it disappeared, but only when a URL and a JS handler exist.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (!TextUtils.isEmpty(mOriginalUrl)) {
            if (mX5WebView != null && mX5WebView.getJsHandlerApi() != null)
                mX5WebView.getJsHandlerApi().invokeHandle("viewDisAppear", "{}");
        }
    }

    /**
     * onStart can run many times, so the isRegistered check keeps EventBus from registering twice.
     * The only unregister is in onDestroy.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Forwards data to "handleWeexData" only for the key WeexDataTransToH5Notification and
     * non-empty data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeex2H5Data(EventWeex2H5Bean eventWeex2H5Bean) {
        //WeexDataTransToH5Notification
        if (mX5WebView != null && mX5WebView.getJsHandlerApi() != null) {
            if ("WeexDataTransToH5Notification".equals(eventWeex2H5Bean.getKey())) {
                if (!TextUtils.isEmpty(eventWeex2H5Bean.getData())) {
                    mX5WebView.getJsHandlerApi().invokeHandle("handleWeexData", eventWeex2H5Bean.getData());
                }
            }
        }
    }

    /**
     * 保存结果反馈至H5
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSaveEvent(EventSaveBean eventSaveBean) {
        // Answers only in the fragment whose activity is second from the top of the activity
        // stack. For a stack [A, B, C], size 3 gives index 1, which is B. It looks up the JS
        // handler name for the event key in the shared successMap, calls it with
        // {"result":"save"}, and removes the entry so it fires once.
        Stack<Activity> all = UIStackHelper.getInstance().getAll();
        ConcurrentHashMap<String, String> successMap = EventManger.getInstance().getSuccessMap();
        boolean isSend = false;
        if (mX5WebView != null && mX5WebView.getJsHandlerApi() != null && eventSaveBean != null && EmptyUtil.isNotEmpty(successMap)) {
            if (EmptyUtil.isNotEmpty(all) && all.size() >= 2) {
                if (getActivity() != null && getActivity() == all.get(all.size() - 2)) {
                    isSend = true;
                }
            }
            if (isSend) {
                try {
                    JSONObject jo = new JSONObject();
                    jo.put("result", "save");
                    //回调JS方法
                    String key = eventSaveBean.getKey();
                    if (key != null) {
                        if (successMap.get(key) != null) {
                            String handleName = successMap.get(key);
                            mX5WebView.getJsHandlerApi().invokeHandle(handleName, jo.toString());
                            //移除这一次的监听
                            successMap.remove(key);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reloads when the current format URL contains the updated page. The delay is index times 2000
     * ms, so index 2 waits 4000 ms. The lambda checks for null again because onDestroy may clear
     * the view during the delay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshPageEvent(RefreshPageEvent refreshPage) {
        if (refreshPage != null && mX5WebView != null ) {
            String page = refreshPage.getPage();
            int index = refreshPage.getIndex();
            if (LibBuriedPointManager.isDebug()) {
                ToastUtils.showLong(page + " 本地离线信息已更新，即将重新加载");
            }
            if (mX5WebView.getFormatUrl() != null && mX5WebView.getFormatUrl().contains(page)) {
                ThreadUtils.runOnUiThreadDelayed(() -> {
                    if (mX5WebView != null) {
                        mX5WebView.reload();
                    }
                }, index * 2000);
            }
        }
    }

    /**
     * Unsubscribes the native message, EventBus and app status listeners, and then resets and
     * destroys the web view. The field is set to null so that delayed callbacks see no view, and
     * the pool is asked to prepare a replacement.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 解除NativeMsg
        ACGMsgManager.getInstance().unSubscribeByPageId(this.toString());

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        AppUtils.unregisterAppStatusChangedListener(this);
        if (mX5WebView != null) {
            mX5WebView.resetWebView();
            mX5WebView.destroyWebView();
            mX5WebView = null;
            WebPools.getInstance().rePrepareWebView(getContext());
        }
    }

    /**
     * Called from initTitleData with a URL title and from onReceivedTitle when no title is set.
     */
    public abstract void updateTitle(String title);

    /**
     * Hook for fullscreen page start when the load did not come from a refresh click. It is empty
     * here.
     */
    protected void showCenterAnim() {

    }

    /**
     * Called in initView. Returning null hides both title containers.
     */
    public abstract View createTitleBar();

    /**
     * Subclass hook called in initData before the title is set up.
     */
    protected abstract void parseUrlParam();

    private void initAbmCenterAnim() {
    }

    /**
     * Hook for fullscreen page finish and for page errors. It is empty here.
     */
    protected void stopCenterLoading() {

    }

    /**
     * Normalizes mOriginalUrl, appends the common parameters and passes the result to x5StartLoad.
     * It does nothing if the URL is empty, the view is null or the activity is finishing.
     */
    protected void loadUrl() {
        if (!TextUtils.isEmpty(mOriginalUrl)) {
            if (mX5WebView != null) {
                if (!CommonUtil.pageIsFinished(getActivity())) {
                    mOriginalUrl = X5UrlUtils.compatAbnormalPathUrl(mOriginalUrl);
                    String mFormatUrl = X5UrlUtils.urlAppendCommonParams(mOriginalUrl);
                    x5StartLoad(mFormatUrl);
                }
            }
        }
    }


    /**
     * Loads only when the view has no format URL yet. Either way it stores the new format URL and
     * runs the manager's pre rule for it.
     */
    protected void x5StartLoad(String url) {
        LogUtils.printLog("X5webView_startLoad", System.currentTimeMillis() + "");
        if (TextUtils.isEmpty(mX5WebView.getFormatUrl())) {
            mX5WebView.loadUrl(url);
        }
        mX5WebView.setFormatUrl(url);
        X5WebViewManager.getInstance().processPreRule(url);
    }

    /**
     * 应用进入前台
     */
    @Override
    public void onForeground(Activity activity) {
        // Tells the page the app came to the front, when a URL and a JS handler exist.
        if (!TextUtils.isEmpty(mOriginalUrl)) {
            if (this.mX5WebView != null && this.mX5WebView.getJsHandlerApi() != null) {
                this.mX5WebView.getJsHandlerApi().invokeHandle("applicationEntryFront", "{}");
            }
        }

    }

    /**
     * 应用进入后台
     */
    @Override
    public void onBackground(Activity activity) {

        // Forwards the background change to the page through the JS handler, when a URL and a
        // handler exist.
        if (!TextUtils.isEmpty(mOriginalUrl)) {
            if (this.mX5WebView != null && this.mX5WebView.getJsHandlerApi() != null) {
                this.mX5WebView.getJsHandlerApi().invokeHandle("applicationEntryFront", "{}");
            }
        }
    }


    /**
     * onNative calls this for a "pop" request that is not closed through the JS handler.
     */
    public abstract void onBackPressed();

    /**
     * False by default. It controls the error page back button and isABMHome.
     */
    protected boolean isHomeTab() {
        return false;
    }

    /**
     * When true, onResume skips recordResumeTime and the owner calls manualRecordResumeTime
     * instead.
     */
    public boolean isManualRecordResume() {
        return manualRecordResume;
    }

    public void setManualRecordResume(boolean manualRecordResume) {
        this.manualRecordResume = manualRecordResume;
    }

    private boolean manualRecordResume = false;

    /**
     * Records the resume time on demand. It does nothing when no view is held.
     */
    public void manualRecordResumeTime() {
        if (mX5WebView != null) {
            mX5WebView.recordResumeTime();
        }

    }

    /**
     * 处理H5跳转原生的请求
     * plugin-private:// 、miniprogram-vtn:// 、miniprogram-abm:// 以及 type=pop（返回）
     *
     * @return 已处理返回true
     */
    protected boolean onNative(String pageType, String params) {
        // Checks the request in a fixed order: plugin-private, then miniprogram-vtn, then
        // miniprogram-abm, then the type parameter. The first match wins.
        if (mOnNativeListener == null)
            return false;
        try {
            if (pageType.contains("plugin-private://")) {
                mOnNativeListener.openPluginPrivate(pageType);
                return true;
            }

            if (pageType.contains("miniprogram-vtn://")) {
                String[] split = pageType.split("miniprogram-vtn://");
                if (split.length > 1) {
                    mOnNativeListener.openMiniProgram(2, split[1]);
                }
                return true;
            }

            if (pageType.contains("miniprogram-abm://")) {
                // Same as the branch above, but opens with 1.
                String[] split = pageType.split("miniprogram-abm://");
                if (split.length > 1) {
                    mOnNativeListener.openMiniProgram(1, split[1]);
                }
                return true;
            }
            Map<String, Object> typeParams = UrlUtil.getUrlParams(pageType, true);
            String type = "";
            if (typeParams.containsKey("type")) {
                type = (String) typeParams.get("type");
            }
            if (EmptyUtil.isNotEmpty(type)) {
                if ("pop".equals(type)) {
                    // If the listener says the bridge is cut for pop and a JS handler exists, the
                    // page is closed through the handler's "close". Otherwise the request falls
                    // back to onBackPressed.
                    if (mOnNativeListener.isCutBridge(type)) {
                        if (mX5WebView != null && mX5WebView.getJsHandlerApi() != null) {
                            JsHandleBean jsHandleBean = new JsHandleBean();
                            jsHandleBean.setName("close");
                            mX5WebView.getJsHandlerApi().close(jsHandleBean);
                            return true;
                        }
                    }
                    onBackPressed();
                    return true;
                }
            }

        } catch (Exception e) {
            // Any failure is logged and reported through uploadExceptionLog, and a failing report
            // is swallowed. The method then returns false.
            e.printStackTrace();
            try {
                mOnNativeListener.uploadExceptionLog(pageType, params, e.getMessage());
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        // Reached for requests that match no rule, which lets the caller treat them as unhandled.
        return false;
    }


    /**
     * The original URL serves as the buried point page id.
     */
    @Override
    public String getBpPageId() {
        return mOriginalUrl;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
        mOnScrollChangedListener = onScrollChangedListener;
    }

    /**
     * Relays scroll events from the web view to the listener set by setOnScrollChangedListener.
     */
    @Override
    public void onScroll(int l, int t, int oldl, int oldt) {
        if (mOnScrollChangedListener == null) {
            return;
        }
        mOnScrollChangedListener.onScroll(l, t, oldl, oldt);
    }

    /**
     * Requires mX5WebView to be set already. It wires progress, title, start and finish callbacks,
     * the error listener and native requests.
     */
    protected void registerListener() {
        mOnNativeListener = X5WebViewManager.getInstance().getOnNativeListener();
        mX5WebView.setmOnPageListener(new X5PageListener() {
            @Override //网页加载文件的百分比
            public void onProgressChanged(int newProgress) {
                // Accepts only higher values, so the bar never moves backward.
                if (newProgress > webProgress.getProgress()) {
                    webProgress.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(String title) {
                // A title that came from the arguments or the URL takes priority over the page's
                // own title.
                if (TextUtils.isEmpty(mTitle)) {
                    updateTitle(title);
                }
            }

            @Override
            public void onPageStart(String url) {
                webProgress.setVisibility(View.VISIBLE);
                if (mIsFullscreen) {
                    if (mIsRefreshClick) {
                        //刷新加载,只显示 x5webView 内部的加载动画和进度条
                    } else {
                        //全局展示第一次加载的动画
                        showCenterAnim();
                    }
                }
            }

            @Override
            public void onPageFinish(String url, boolean hasOnError, boolean iswwwLocalUrl) {
                // The bar hides only once it has reached 100.
                if (webProgress.getProgress() >= 100) {
                    webProgress.setVisibility(View.GONE);
                }
                if (mIsFullscreen) {
                    //停止全局第一次进入的动画
                    stopCenterLoading();
                }
                mIsRefreshClick = false;
                //页面加载完毕且无错误时，隐藏结果页
                if (!CommonUtil.pageIsFinished(getActivity()) && EmptyUtil.isNotEmpty(mX5WebView.getFormatUrl()) && mX5WebView.getFormatUrl().equals(url)) {
                    if (!isPageError) {
                        goneErrPageViewByIsWhite(3000L);
                    }
                }
            }
        });

        // Ignored for external links or a finishing activity. It builds an ErrorInfoBean from the
        // format URL with either the received error or the HTTP error details, depending on the
        // type, and serializes it to JSON for the error page.
        mX5WebView.setOnPageErrorListener((errorCode, description, errorType) -> {
            Activity activity = getActivity();
            if (!CommonUtil.pageIsFinished(activity) && !mX5WebView.isExternalLink()) {
                webProgress.setVisibility(View.GONE);
                try {
                    String formatUrl = mX5WebView.getFormatUrl();
                    ErrorInfoBean errorInfoBean = new ErrorInfoBean();
                    errorInfoBean.setFormatUrl(formatUrl);
                    if (ErrorInfoBean.ErrorType.OnReceivedError.equals(errorType)) {
                        ErrorInfoBean.OnReceivedError onReceivedError = new ErrorInfoBean.OnReceivedError(errorCode, description);
                        errorInfoBean.setOnReceivedError(onReceivedError);
                    } else if (ErrorInfoBean.ErrorType.OnReceivedHttpError.equals(errorType)) {
                        ErrorInfoBean.OnReceivedHttpError onReceivedHttpError = new ErrorInfoBean.OnReceivedHttpError(errorCode, description);
                        errorInfoBean.setOnReceivedHttpError(onReceivedHttpError);
                    }
                    String json = mGson.toJson(errorInfoBean);
                    // 停止全局第一次进入的动画
                    stopCenterLoading();

                    // The error page appears after 850 ms, and its error type is chosen by network
                    // availability. isPageError is set at once, so a page finish during the wait
                    // cannot hide it.
                    errorFl.postDelayed(() -> {
                        boolean netOk = false;
                        if (mFlTitleBar != null) {
                            mFlTitleBar.setVisibility(View.GONE); //结果页标题栏
                        }
                        errorFl.setVisibility(View.VISIBLE);
                        netOk = NetWorkUtil.isNetworkAvailable(activity);
                        mErrorPageView.setErrorType(netOk ? "6" : "1");
                        mErrorPageView.showErrorPageView(formatUrl, "NATIVE-H5", json);
                    }, 850L);
                    isPageError = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mX5WebView.setOnNativeCallback((pageType, params) -> onNative(pageType, params));
    }

    /**
     * Forwards results to the JS handler and to the camera helper, but only when the handler
     * exists.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mX5WebView != null && mX5WebView.getJsHandlerApi() != null) {
            this.mX5WebView.getJsHandlerApi().onActivityResult(requestCode, resultCode, data);
            // 拍照相关类
            WebViewCameraHelper.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * H5页面上传埋点
     *
     * @param webViewPageEvent 页面埋点
     * @param webViewClkEvent  事件点击
     * @param params           自定义参数
     */
    public static void uploadBigDataBuriedPoint(WebViewPageEvent webViewPageEvent, WebViewClkEvent webViewClkEvent, Map<String, String> params) {
        // Static and independent of the fragment. The click event must not be null, while a null
        // page event sends no page data.
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id(webViewClkEvent.id);
        eventBean.setEvent_name(webViewClkEvent.name);

        PageBean pageBean = null;
        if (webViewPageEvent != null) {
            pageBean = new PageBean();
            pageBean.setPage_id(webViewPageEvent.id);
            pageBean.setPage_name(webViewPageEvent.name);
        }
        EventSendAnalyze.getInstance().sendClkEventToOss(eventBean, pageBean, params);
    }

    /**
     * Reports whether the first onResume has finished.
     */
    public boolean isFirstNotShow() {
        return isFirstNotShow;
    }

    /**
     * After the delay it checks again that the page is alive, the views exist and no error arrived
     * in the meantime. It then restores the title bar unless the page is fullscreen and hides the
     * error page.
     */
    private void goneErrPageViewByIsWhite(long time) {
        HandlerUtil.runOnUiThreadDelay(() -> {
            Activity activity = getActivity();
            if (!CommonUtil.pageIsFinished(activity) && mX5WebView != null && mErrorPageView != null && errorFl != null) {
                if (!isPageError) {
                    if (!mIsFullscreen) {
                        if (mFlTitleBar != null) {
                            mFlTitleBar.setVisibility(View.VISIBLE); //标题栏
                        }
                    }
                    mErrorPageView.hideErrorPageView();
                    errorFl.setVisibility(View.GONE); //错误页面
                }
            }
        }, time);
    }


}
