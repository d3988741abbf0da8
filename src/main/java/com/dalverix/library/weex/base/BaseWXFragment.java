/*
 * Abstract Fragment that hosts a Weex page: it turns the url argument into a JS bundle address,
 * drives a WXSDKInstance that renders the fetched script into a container, and switches loading
 * and error overlays. initData splits the route using the subclass's createWXHostname and
 * createModuleID, builds the Weex instance and starts a log builder. Script text arrives through
 * getWXContent, whose success path calls render, and the SDK then reports back through
 * onViewCreated, onRenderSuccess or onException. reload, reloadJS and weexReloadByHotReload
 * rebuild or reuse the instance and call loadWX again, with isReloading stopping reload from
 * overlapping itself. Lifecycle callbacks are forwarded to the instance, which also receives
 * viewstart and viewstop events on its root.
 */
package com.dalverix.library.weex.base;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalverix.library.framework.base.BaseFragment;
import com.dalverix.library.framework.utils.CommonUtil;
import com.dalverix.library.logcollect.plate_cloud.AliLogStore;
import com.dalverix.library.weex.R;
import com.dalverix.library.weex.db.WXDBManager;
import com.dalverix.library.weex.hot.reload.HotReloadI;
import com.dalverix.library.weex.mvp.p.WXPresenter;
import com.dalverix.library.weex.mvp.v.IWXView;
import com.dalverix.library.weex.util.AppBridgeUtil;
import com.dalverix.library.weex.util.WXCacheManager;
import com.blankj.utilcode.util.ActivityUtils;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.IWXStatisticsListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.ui.component.NestedContainer;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

import java.util.HashMap;
import java.util.Map;

/**
 * weex基类
 */
public abstract class BaseWXFragment extends BaseFragment<WXPresenter> implements IWXRenderListener, IWXStatisticsListener,
        WXSDKInstance.NestedInstanceInterceptor, IWXView, HotReloadI {

    /**
     * Bundle key under which callers pass the full route url that initData reads.
     */
    public static final  String WX_URL_KEY        = "url";

    protected FrameLayout mErrView;
    protected FrameLayout mLoadingView;

    private FrameLayout   mRootView;          //容器
    private String        moduleId         = "";    //业务id
    private String mJsUrl;
    private String        wxHostname;
    private String        wxParams;           //路由参数
    /**
     * This class only ever resets it to empty, on render errors and in reload.
     */
    public  String        wxMD5;
    public WXSDKInstance getwXSDKInstance() {
        return wXSDKInstance;
    }

    /**
     * Replaced by initWx on every rebuild; the callbacks null-check it because it stays null when
     * initData exits early.
     */
    public WXSDKInstance wXSDKInstance;

    private AliLogStore.Builder mAliLogBuilder;      //日志

    /**
     * Set in reload and cleared by onRenderSuccess, by both onException methods and by a failed
     * getWXContent, so one of these must follow a reload or further reloads are ignored.
     */
    private boolean isReloading;                    //防止热更新 刷新的时候 重复刷新的问题

    //****************************************baseFragment****************************************
    private boolean isDisplay = false;

    /**
     * The status setters dereference mErrView and mLoadingView, so these frames must be found here
     * before any of them is called.
     */
    @Override
    public void initView() {

        mRootView = (FrameLayout) findView(R.id.frame_container);
        mErrView = (FrameLayout) findView(R.id.frame_err);
        mLoadingView = (FrameLayout) findView(R.id.frame_loading);

        LayoutInflater.from(getActivity()).inflate(getLoadingLayout(), mLoadingView, true);
        LayoutInflater.from(getActivity()).inflate(getErrLayout(), mErrView, true);
    }

    @Override
    public void initData() {
        WXCacheManager.install(getContext());
        // Missing arguments or an empty url show the error overlay with code "6" and return, so no
        // Weex instance or log builder is created.
        Bundle bundle = getArguments();
        if (bundle == null) {
            setErrViewStatus(true, "6");
            return;
        }
        String url = bundle.getString(WX_URL_KEY);
        if (TextUtils.isEmpty(url)) {
            setErrViewStatus(true, "6");
            return;
        }

        Uri uri = null;
        if (!TextUtils.isEmpty(url)) {
            uri = Uri.parse(url);
        }
        //由路由拆出 主机地址、业务id 与 参数
        wxHostname = createWXHostname(uri);
        moduleId = createModuleID(uri);

        wxParams = createWXParams(uri);
        // Same derivation as reloadJS; both must stay in step for a route to resolve to the same
        // bundle address.
        mJsUrl = wxHostname + moduleId;
        if (!TextUtils.isEmpty(wxParams)) {
            mJsUrl = mJsUrl + "?" + wxParams;
        }

        // A fresh log builder is made each time; every later log call in this class writes to it.
        mAliLogBuilder = new AliLogStore.Builder();
        mAliLogBuilder.setLogType("business-weex");

        initWx();

        initJs();
        WXDBManager.getInstance().create(getContext());
    }

    /**
     * 创建Weex实体
     */
    private void initWx() {
        // Makes a new instance bound to the hosting activity and registers this fragment for
        // render and statistics callbacks. reload and weexReloadByHotReload release the previous
        // instance before calling this.
        wXSDKInstance = new WXSDKInstance(getActivity());

        wXSDKInstance.setTrackComponent(true);//设置是否开启自动埋点

        wXSDKInstance.registerRenderListener(this); //渲染状态(包括错误状态)的监听

        wXSDKInstance.registerStatisticsListener(this); //统计事件的监听

        wXSDKInstance.onActivityCreate();
    }

    /**
     * 初始化JS地址 并记录日志
     */
    private void initJs() {
        // The loading overlay is shown first. When mJsUrl is empty, the error overlay is also
        // shown and the loading overlay is left visible.
        setLoadingViewStatus(true);
        if (TextUtils.isEmpty(mJsUrl)) {
            setLogContent("url is null or url not contains dist", "url err");
            setErrViewStatus(true, "6");

            return;
        }

        // These calls only record the module id and url in the builder; nothing is sent until
        // setLogContent calls build().e().
        mAliLogBuilder.addProcessWithWeex("获取MID成功");
        mAliLogBuilder.setWeexMid(moduleId);
        mAliLogBuilder.setWeexUrl(mJsUrl);
    }


    @Override
    public int getLayoutId() {
        return R.layout.lib_weex_fragment_wx;
    }

    @Override
    public WXPresenter initPresenter() {
        return new WXPresenter(this);
    }

    //****************************************weex加载部分****************************************

    /*---------------------------第一步 创建容器----------------------------------*/

    /**
     * weex加载流程  第一步 把weex渲染出的视图添加到 mRootView 这个容器中
     */
    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        // Earlier render output is cleared first, and the view is detached from any old parent,
        // because Android throws when a view that already has a parent is added to another
        // ViewGroup.
        mRootView.removeAllViews();
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mRootView.addView(view);
    }

    /**
     * weex加载流程  第二步 渲染成功
     */
    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        // Hides both overlays and releases the reload guard so reload can run again.
        setLoadingViewStatus(false);
        setErrViewStatus(false);
        isReloading = false;
    }


    /*-----------------------------第二步 加载更新时 的监听 --热更新------------------*/

    /**
     * weex加载流程  2  加载更新时 的监听 --热更新
     */
    @Override
    public void weexReloadByHotReload() {
        // Skips the reload when the activity is gone. Unlike reload, this fully destroys the old
        // instance and neither checks nor sets isReloading.
        if (!ActivityUtils.isActivityAlive(getActivity())) {
            return;
        }
        setLoadingViewStatus(true);
        if (wXSDKInstance != null) {
            wXSDKInstance.destroy();
        }
        initWx(); //重新创建weex实例
        loadWX();
    }


    /**
     * weex加载流程  第二步 异常 信息
     */
    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        //结束本次加载 允许再次刷新
        isReloading = false;
        // Every code is logged and the loading overlay is hidden. Only -1001 and -1002 show the
        // error overlay and clear wxMD5; any other code leaves the error overlay as it was.
        setLoadingViewStatus(false);
        mAliLogBuilder.addProcessWithWeex("weex 异常");
        setLogContent(msg, "weex error " + errCode);
        // Only -1001 also removes the partly rendered view from the container.
        if (TextUtils.equals("-1001", errCode)) {
            setErrViewStatus(true, "2");
            wxMD5 = "";
            if (mRootView != null) {
                mRootView.removeAllViews();
            }
        } else if (TextUtils.equals(errCode, "-1002")) {
            setErrViewStatus(true, "2");
            wxMD5 = "";
        }
    }

    /**
     * weex加载流程 异常 信息
     */
    @Override
    public void onException(String code, String msg, String extMsg) {
        // Every failure reported here shows the error overlay; msg becomes the log keyword and
        // extMsg the log content.
        isReloading = false;
        mAliLogBuilder.addProcessWithWeex("weex 异常");
        setLogContent(extMsg, "weex error " + msg);
        setLoadingViewStatus(false);
        setErrViewStatus(true, "2");
        wxMD5 = "";
    }

    /*-----------------第三步 weex 加载外界JS的文件  ------------------*/

    /**
     * weex加载流程 第四步 拿到JS内容后渲染 失败时显示错误页
     * **/
    @Override
    public void getWXContent(boolean isSuccess, boolean refresh, String data) {
        // Results arriving after the activity has finished are dropped, so nothing renders into a
        // dead page.
        if (CommonUtil.pageIsFinished(getActivity())) {
            return;
        }

        setLoadingViewStatus(false);
        // Success needs non-empty data; the script is rendered under the page name "WXSample",
        // with the bundleUrl option set to mJsUrl.
        if (isSuccess && !TextUtils.isEmpty(data)) {
            Map<String, Object> options = new HashMap<>();
            options.put("bundleUrl", mJsUrl);
            wXSDKInstance.render("WXSample", data, options, null, WXRenderStrategy.APPEND_ONCE);
        } else {
            // On failure no render callback will follow, so the reload guard is released here
            // instead.
            isReloading = false;
            setErrViewStatus(true, "2");
        }
    }


    /**
     * 重新加载某一个JS
     */
    @Override
    public void reloadJS(String url) {
        // An empty url keeps the current page. Otherwise the hostname, module id and params are
        // derived as in initData, and the new address is loaded into the existing instance without
        // creating a new one.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = null;
        if (!TextUtils.isEmpty(url)) {
            uri = Uri.parse(url);
        }
        wxHostname = createWXHostname(uri);
        moduleId = createModuleID(uri);
        wxParams = createWXParams(uri);
        mJsUrl = wxHostname + moduleId;
        if (!TextUtils.isEmpty(wxParams)) {
            mJsUrl = mJsUrl + "?" + wxParams;
        }

        loadWX();
    }


    /*----------------------------------------*/


    protected abstract String createWXHostname(Uri uri);

    protected abstract String createModuleID(Uri uri);


    /**
     * getEncodedQuery keeps percent-escapes and returns null when the route has no query;
     * TextUtils.isEmpty treats null as empty, so no "?" is appended.
     */
    private String createWXParams(Uri uri) {
        return uri != null ? uri.getEncodedQuery() : "";
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getWXJsUrl() {
        return mJsUrl;
    }

    public String getWxParams() {
        return wxParams;
    }

    //****************************************状态处理****************************************

    public void setErrViewStatus(boolean isShow, String code) {
        // Delegates to the single-argument form, so in this class visibility is the only effect.
        setErrViewStatus(isShow);
    }

    @Override
    public void setErrViewStatus(boolean isShow) {
        mErrView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLoadingViewStatus(boolean isShow) {
        mLoadingView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    //****************************************日志处理****************************************
    private void setLogContent(String message, String keyWord) {
        mAliLogBuilder.setContent(message);
        mAliLogBuilder.setKeyword(keyWord);
        mAliLogBuilder.build().e();
    }

    //****************************************刷新weex****************************************
    public synchronized void reload() {
        // The synchronized method and isReloading together drop repeat calls until a render
        // finishes or fails. The old instance only receives onActivityDestroy, not destroy, before
        // a new one is built.
        if (isReloading) {
            return;
        }
        isReloading = true;

        if (null != wXSDKInstance) {
            wXSDKInstance.onActivityDestroy();
            wXSDKInstance = null;
        }

        wxMD5 = "";
        initWx();
        loadWX();
    }

    /**
     * 重新刷新数据
     */
    public void setRefreshData() {
        if (wXSDKInstance != null) {
            // Fires a "refresh" event on the root component; does nothing when there is no
            // instance.
            wXSDKInstance.fireEvent("_root", "refresh", null, null);
        }
    }

    /**
     * Returns false when there is no instance, no root, or a root that is not a container;
     * otherwise returns whether any top-level child handled back.
     */
    public boolean onBackPressed() {
        if (wXSDKInstance != null) {
            WXComponent root = wXSDKInstance.getRootComponent();
            if (root != null && root instanceof WXVContainer) {
                WXVContainer rootVContainer = (WXVContainer) root;
                // 依次交给子组件处理返回 直到有一个处理了
                boolean isDeal = false;
                // Children are asked in order until one returns true. With children [A false, B
                // true, C], A and B are asked, C is skipped, and the result is true.
                for (int i = 0, count = rootVContainer.childCount(); i < count; i++) {
                    if (!isDeal) {
                        WXComponent child = rootVContainer.getChild(i);
                        if (child != null) {
                            isDeal = child.onActivityBack();
                        }
                    }
                }
                return isDeal;
            }
        }
        return false;
    }

    //****************************************生命周期****************************************
    @Override
    public void onResume() {
        super.onResume();
        if (wXSDKInstance != null) {
            wXSDKInstance.onActivityResume();
            // The first resume only sets isDisplay, so "viewstart" fires only on later resumes,
            // and only while the AppBridgeUtil flag is set.
            if (isDisplay && AppBridgeUtil.isIsRefreshWeexViewStart())
                wXSDKInstance.fireEvent("_root", "viewstart", null, null);
        }
        if (!isDisplay)
            isDisplay = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (wXSDKInstance != null) {
            wXSDKInstance.onActivityStop();
            // "viewstop" fires on every stop, with none of the conditions that guard "viewstart".
            wXSDKInstance.fireEvent("_root", "viewstop", null, null);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (wXSDKInstance != null) {
            wXSDKInstance.onActivityPause();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (wXSDKInstance != null) {
            wXSDKInstance.onActivityStart();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The field still points at the destroyed instance afterwards.
        if (wXSDKInstance != null) {
            wXSDKInstance.onActivityDestroy();
            wXSDKInstance.destroy();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (wXSDKInstance != null)
            wXSDKInstance.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    //****************************************IWXStatisticsListener & IWXRenderListener 空处理 & NestedInstanceInterceptor 空处理****************************************
    @Override
    public void onHttpStart() {

    }

    /**
     * The statistics callbacks do nothing here; subclasses can override them.
     */
    @Override
    public void onHttpFinish() {

    }

    @Override
    public void onHeadersReceived() {

    }

    @Override
    public void onSDKEngineInitialize() {

    }

    @Override
    public void onJsFrameworkStart() {

    }

    @Override
    public void onJsFrameworkReady() {

    }

    @Override
    public void onFirstScreen() {

    }

    @Override
    public void onFirstView() {

    }

    /**
     * A refresh success neither hides the overlays nor releases isReloading; only onRenderSuccess
     * does that.
     */
    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {

    }

    @Override
    public void onCreateNestInstance(WXSDKInstance instance, NestedContainer container) {

    }


}
