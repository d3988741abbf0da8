/*
 * Hosts a Weex page inside a fragment. init turns the "url" argument into a module id, a query and
 * a bundle address (mJsUrl), then creates the WXSDKInstance; the page only starts loading from
 * loadWX, reload, reloadJs or the retry button. When CDNHelper.isUserOSSWeex() is true, a load
 * first asks CDNHelper for the module's config and fetches the listed source only when its md5
 * differs from weexMD5; otherwise mJsUrl is fetched through WXPresenter. requestWXContent, the
 * WXView callback, renders fetched text, and the render and statistics callbacks toggle the
 * loading and error views, log failures and reset weexMD5 and isReloading.
 */
package com.bravolin.app.pack_age.weex;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.app.ApkConstant;
import com.bravolin.app.pack_age.constant.Constant;
import com.bravolin.app.pack_age.entity.CDNWeexConfigEntity;
import com.bravolin.app.pack_age.fragment.BaseFragment;
import com.bravolin.app.pack_age.listener.OnCDNListener;
import com.bravolin.app.pack_age.mvp.p.WXPresenter;
import com.bravolin.app.pack_age.mvp.v.WXView;
import com.bravolin.app.pack_age.network.helper.CDNHelper;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.bravolin.app.pack_age.views.floatting.view.FloatViewImpl;
import com.bravolin.app.pack_age.views.floatting.widget.FloatViewLayout;
import com.dalverix.library.logcollect.plate_cloud.AliLogStore;
import com.bumptech.glide.Glide;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.IWXStatisticsListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.ui.component.NestedContainer;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 原生封装的weex
 */

public abstract class BaseWXFragment extends BaseFragment implements IWXRenderListener, IWXStatisticsListener, WXSDKInstance.NestedInstanceInterceptor, WXView {

    public static final String WX_URL_KEY = "url";
    FrameLayout container;
    RelativeLayout mRootView;
    LinearLayout err;
    TextView resetLoad;
    LinearLayout loading;
    ImageView loading_gif;

    private WXPresenter wxPresenter;

    private AliLogStore.Builder mAliLogBuilder;
    public WXSDKInstance mWXSDKInstance;
    private String mJsUrl;
    private boolean isCatch = true;
    private String wxHostname;
    public String module_id = "";
    private String wxParams;
    /**
     * md5 of the bundle last chosen from the CDN config. Empty means none has been chosen, so the
     * next config result or config error triggers a fetch. Retry, reload and the exception paths
     * empty it so that an unchanged config still re-renders.
     */
    private String weexMD5;
    /**
     * Set only by reload and cleared by onRenderSuccess, both onException callbacks and a failed
     * requestWXContent, so reload calls are ignored until the previous attempt ends one way or the
     * other.
     */
    private boolean isReloading = false;//重试按钮有可能会连续点击调用，判断一下防止频繁重试

    private CompositeDisposable mCompositeDisposable;

    /**
     * The presenter exists from construction, before init runs. onDestroyView nulls it, which is
     * why getJSBundle checks it before use.
     */
    public BaseWXFragment() {
        wxPresenter = new WXPresenter(this);
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setmTitleType(Constant.TitleType.TITLE_NONE);
        return setContentView(R.layout.abm_login_weex);
    }

    /**
     * 初始化信息
     */
    @Override
    protected void init() {
        // Collects the subscriptions of CDN config requests and of bindDisposable until
        // onDestroyView disposes them.
        mCompositeDisposable = new CompositeDisposable();
        /*------------------ 初始化加载中gif ------------------*/
        Glide.with(this).asGif().load(R.drawable.icon_loading).into(loading_gif);

        //获取数据
        String url = getArguments().getString(WX_URL_KEY);
        // Without a url only the error view is shown. The instance, the log builder and mJsUrl
        // then stay unset, so getOSSWXConfig returns early and the lifecycle forwards skip the
        // null instance.
        if (TextUtils.isEmpty(url)) {
            SDViewUtil.show(err);
            return;
        }

        Uri uri = null;//解析的uri
        if (!TextUtils.isEmpty(url)) {
            uri = Uri.parse(url);
        }

        /*------------------ 获取wx一些参数 ------------------*/
        wxHostname = createWXHostname(uri);
        module_id = createModuleID(uri);
        wxParams = createWXParams(uri);
        mJsUrl = wxHostname + module_id;
        if (!TextUtils.isEmpty(wxParams)) {
            mJsUrl = mJsUrl + "?" + wxParams;
        }

        initData();//初始化log统计
        initWx();//初始化weex
        // initJs only checks mJsUrl and records it for logging. Nothing is fetched until a load
        // method is called.
        initJs();//加载weex js
    }

    /**
     * 初始化一些log 信息
     */
    private void initData() {
        mAliLogBuilder = new AliLogStore.Builder();
        mAliLogBuilder.setLogType("business-weex");
    }

    /**
     * wx 基础初始化
     */
    private void initWx() {
        mWXSDKInstance = new WXSDKInstance(getActivity());//创建实例
        mWXSDKInstance.setTrackComponent(true);//设置true表示开启跟踪组件
        mWXSDKInstance.registerRenderListener(this);//添加监听
        mWXSDKInstance.registerStatisticsListener(this);//添加监听
        //weex 加载错误点击重试
        resetLoad.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                SDViewUtil.hide(err);
                resetProgress();
                if (CDNHelper.isUserOSSWeex()) {  //加载oss模块的weex的标志
                    // Emptying weexMD5 makes the config callback fetch again even when the md5 it
                    // returns is the one already shown.
                    weexMD5 = "";
                    getOSSWXConfig();
                    return;
                }
                getJSBundle(mJsUrl);
            }
        });
    }

    private void resetProgress() {
        SDViewUtil.show(loading);
    }

    private void stopProgress() {
        SDViewUtil.hide(loading);
    }

    /**
     * view加载后 添加view 并 显示
     */
    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        Log.i("-----json-->", "onViewCreated");

        // ViewGroup.addView throws if the child already has a parent, so the view is detached
        // first.
        if (view.getParent() != null) {//add view to mContainer
            ((ViewGroup) (view.getParent())).removeView(view);
        }
        container.addView(view);
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        stopProgress();
        SDViewUtil.hide(err);
        isReloading = false;
        Log.i("-----json-->", "onRenderSuccess");
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
        Log.i("-----json-->", "onRefreshSuccess");
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        isReloading = false;
        stopProgress();
        mAliLogBuilder.addProcessWithWeex("weex 异常");
        setLogContent(msg, "weex error " + errCode);
        // Both -1001 and -1002 show the error view and clear weexMD5, and only -1001 also empties
        // the container. Any other code is only logged, with the progress view hidden.
        if (StringUtils.toInt(errCode, -1) == -1001) {
            SDViewUtil.show(err);
            this.weexMD5 = "";
            if (container != null) {
                container.removeAllViews();
            }
        } else if (TextUtils.equals(errCode, "-1002")) {
            SDViewUtil.show(err);
            this.weexMD5 = "";
        }
    }

    /**
     * 校验js地址并记录log信息
     */
    private void initJs() {
        resetProgress();
        // An empty mJsUrl is logged as a url error and shows the error view. The progress view
        // shown just above stays visible.
        if (StringUtils.isEmpty(mJsUrl)) {
            setLogContent("url is null or url not contains dist", "url err");
            SDViewUtil.show(err);
            return;
        }
        mAliLogBuilder.addProcessWithWeex("获取MID成功");
        mAliLogBuilder.setWeexMid(module_id);
        mAliLogBuilder.setWeexUrl(mJsUrl);
    }

    /**
     * 获取远程的 bundle js 代码
     *
     * @param jsurl
     */
    private void getJSBundle(String jsurl) {
        // Every fetch goes through convertWeexUrl, so the requested address always carries a
        // version parameter.
        jsurl = convertWeexUrl(jsurl);
        if (wxPresenter != null) {
            wxPresenter.getWXWithUrl(jsurl);
        }
    }

    /**
     * 通过url渲染weex
     *
     * @param wxUrl
     */
    public void loadWXURLJS(String wxUrl) {
        // Renders by address instead of by content. The "bundleUrl" option is always mJsUrl, even
        // when wxUrl differs.
        if (isDetached()) return;
        Map<String, Object> options = new HashMap<>();
        options.put("bundleUrl", mJsUrl);
        if (!TextUtils.isEmpty(wxUrl)) {
            mWXSDKInstance.renderByUrl("WXSample", wxUrl, options, null, WXRenderStrategy.APPEND_ONCE);
        } else {
            SDViewUtil.show(err);
        }
    }

    /**
     * 设置生命周期
     */
    @Override
    public void onResume() {
        super.onResume();
        if (null != mWXSDKInstance) {
            mWXSDKInstance.onActivityResume();
            // Besides forwarding the lifecycle call, tells the page's root element that it is
            // visible again through a "viewstart" event. onStop sends "viewstop".
            mWXSDKInstance.fireEvent("_root", "viewstart", null, null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != mWXSDKInstance) {
            mWXSDKInstance.onActivityPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != mWXSDKInstance) {
            mWXSDKInstance.onActivityStop();
            mWXSDKInstance.fireEvent("_root", "viewstop", null, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mWXSDKInstance) {
            mWXSDKInstance.onActivityDestroy();
            // Once destroyed, the instance is not recreated in this fragment.
            mWXSDKInstance.destroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes the pending CDN and presenter subscriptions, so their callbacks can no longer
        // touch views that are gone.
        if (null != mCompositeDisposable) {
            mCompositeDisposable.dispose();
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
        if (null != wxPresenter) {
            wxPresenter.onDestroy();
            wxPresenter = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityStart();
        }
    }

    /**
     * 添加悬浮窗 view
     *
     * @param showBackground
     */
    public FloatViewLayout addFloatingView(boolean showBackground) {
        // A new layout is built on each call, so repeated calls stack more float layers.
        FloatViewLayout mFloatLayout = new FloatViewLayout(getContext(), showBackground);
        mRootView.removeView(mFloatLayout);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The layer fills the root view except for a 50dp strip at the bottom.
        params.bottomMargin = SDViewUtil.dp2px(50.0F);
        mRootView.addView(mFloatLayout, params);
        mFloatLayout.setmFloatView(new FloatViewImpl() {
            @Override
            public View createFloatView() {
                return LayoutInflater.from(BaseWXFragment.this.getContext()).inflate(R.layout.layout_float_view, null);
            }

            @Override
            public int setFloatViewSideOffset() {
                return super.setFloatViewSideOffset();
            }

            @Override
            public boolean setEnableBackground() {
                // The float view always reports no background, whatever showBackground was passed
                // to the layout.
                return false;
            }
        });
        return mFloatLayout;
    }


    /**
     * 子类去触发刷新
     */
    public void setRefreshData() {
        if (mWXSDKInstance != null) {
            // Fires a "refresh" event on the root element. The page decides what to reload, and
            // nothing happens before the instance exists.
            mWXSDKInstance.fireEvent("_root", "refresh", null, null);
        }
    }

    /**
     * 发消息
     *
     * @param isLoad
     */
    public void loadMsg(boolean isLoad) {
        // Fires "msgevent" only when isLoad is true and the instance exists.
        if (mWXSDKInstance != null && isLoad) {
            mWXSDKInstance.fireEvent("_root", "msgevent", null, null);
        }
    }

    /**
     * 重新加载数据
     */
    public synchronized void reload() {
        // synchronized together with isReloading lets only one reload run until a success or
        // failure callback clears the flag.
        if (isReloading) return;
        isReloading = true;
        this.weexMD5 = "";
        if (CDNHelper.isUserOSSWeex()) {  //加载oss模块的weex的标志
            this.weexMD5 = "";
            getOSSWXConfig();
            return;
        }
        getJSBundle(mJsUrl);
    }

    /**
     * 重新加载js url
     *
     * @param jsUrl
     */
    public void reloadJs(String jsUrl) {
        if (TextUtils.isEmpty(jsUrl)) {
            return;
        }
        Uri uri = Uri.parse(jsUrl);
        String moduleID = createModuleID(uri);
        // Only module ids are compared, so a url that changes just the host or the query counts as
        // the same page. In that case, the OSS path re-checks the config without clearing weexMD5,
        // so it loads only if the md5 changed. Without OSS, nothing happens.
        if (TextUtils.equals(this.module_id, moduleID)) {//url相同
            if (CDNHelper.isUserOSSWeex()) {  //加载oss模块的weex的标志
                getOSSWXConfig();
            }
            return;
        }
        this.module_id = moduleID;
        wxHostname = createWXHostname(uri);
        this.wxParams = createWXParams(uri);
        // Same derivation as in init, applied to the new url.
        mJsUrl = wxHostname + module_id;
        if (!TextUtils.isEmpty(this.wxParams)) {
            mJsUrl = mJsUrl + "?" + this.wxParams;
        }
        if (CDNHelper.isUserOSSWeex()) {  //加载oss模块的weex的标志
            getOSSWXConfig();
            return;
        }
        getJSBundle(mJsUrl);
    }

    /**
     * Examples: "a.js" becomes "a.js?version=1", and "a.js?x=1" becomes "a.js?x=1&version=1". Urls
     * that already contain "?version=" or "&version=" are returned unchanged.
     */
    private String convertWeexUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (!url.contains("&version=") && !url.contains("?version=")) {
            if (url.contains("?")) {
                url = url + "&version=1";
            } else {
                url = url + "?version=1";
            }
        }
        return url;
    }

    /**
     * host地址
     *
     * @param uri
     * @return
     */
    private String createWXHostname(Uri uri) {
        if (uri != null) {
            String path = uri.getPath();
            if (TextUtils.isEmpty(path)) {
                return ApkConstant.weexApi();
            }
            // Paths containing "/common/" use moduleApi(). Every other path, or a null uri, uses
            // weexApi().
            if (path.contains("/common/")) {
                return ApkConstant.moduleApi();
            }
            return ApkConstant.weexApi();
        }
        return ApkConstant.weexApi();
    }

    /**
     * 解析topic名
     *
     * @param uri
     * @return
     */
    private String createModuleID(Uri uri) {
        if (uri != null) {
            String path = uri.getPath();
            if (path == null || TextUtils.isEmpty(path)) {
                return "";
            }
            // Returns the part after the first marker found, checked in this order. Example:
            // "/p/dist/home/index.js" splits into "/p" and "home/index.js", giving
            // "home/index.js". A path with none of the three markers gives "".
            if (path.contains("/dist/")) {
                String[] segments = path.split("/dist/");
                return segments[segments.length - 1];
            } else if (path.contains("/module-weexSource_weex/js/")) {
                String[] segments = path.split("/module-weexSource_weex/js/");
                return segments[segments.length - 1];
            } else if (path.contains("/abm-weexSource_weex/js/")) {
                String[] segments = path.split("/abm-weexSource_weex/js/");
                return segments[segments.length - 1];
            }
        }
        return "";
    }

    /**
     * 解析url参数
     *
     * @param uri
     * @return
     */
    private String createWXParams(Uri uri) {
        if (uri != null) {
            // Keeps the query still encoded, so it can be appended to mJsUrl as is.
            return uri.getEncodedQuery();
        }
        return "";
    }

    /**
     * 处理 wx go成功之后，点击物理按钮进行wx里面快捷返回
     *
     * @return true 拦截  false 不拦截
     */
    public boolean onBackPressed() {
        if (mWXSDKInstance != null) {
            final WXComponent wxComponent = mWXSDKInstance.getRootComponent();
            // Only a container root can intercept. A non-container root or a missing instance
            // returns false.
            if (wxComponent instanceof WXVContainer) {//判断root component 是否是容器
                boolean isIntercept = false;//默认不拦截
                WXVContainer vContainer = (WXVContainer) wxComponent;
                int childCount = vContainer.childCount();
                for (int index = 0; index < childCount; index++) {
                    // Children are asked in order. After one returns true, the rest are skipped
                    // and true is returned.
                    if (!isIntercept) {
                        WXComponent currentComponent = vContainer.getChild(index);
                        if (currentComponent != null) {
                            isIntercept = currentComponent.onActivityBack();
                        }
                    }
                }
                return isIntercept;
            }
        }
        return false;
    }

    /**
     * 加载WEEX
     */
    public void loadWX() {//判断是不是weex oss
        // Same branch as reload but without clearing weexMD5, so on the OSS path an unchanged md5
        // leaves the current page as it is.
        if (CDNHelper.isUserOSSWeex()) {  //加载oss模块的weex的标志
            getOSSWXConfig();
            return;
        }
        getJSBundle(mJsUrl);
    }

    @Override
    public void showToast(String msg) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void requestWXContent(boolean isSuccess, String content) {
        stopProgress();
        // Renders only non-empty content, and only while the activity exists and is not finishing.
        // Otherwise the result is dropped without showing the error view.
        if (isSuccess && !TextUtils.isEmpty(content)) {
            Map<String, Object> options = new HashMap<>();
            options.put("bundleUrl", mJsUrl);
            if (!TextUtils.isEmpty(content) && getActivity() != null && !getActivity().isFinishing()) {
                mWXSDKInstance.render("WXSample", content, options, null, WXRenderStrategy.APPEND_ONCE);
            }
        } else {
            // A failed or empty result ends the reload guard and shows the error view.
            isReloading = false;
            SDViewUtil.show(err);
        }
    }

    @Override
    public void onCreateNestInstance(WXSDKInstance instance, NestedContainer container) {

    }

    @Override
    public void onSDKEngineInitialize() {
        Log.i("-----json-->", "onSDKEngineInitialize");
    }

    @Override
    public void onJsFrameworkStart() {
        Log.i("-----json-->", "onJsFrameworkStart");
    }

    @Override
    public void onJsFrameworkReady() {
        Log.i("-----json-->", "onJsFrameworkReady");
    }

    @Override
    public void onFirstView() {
        Log.i("-----json-->", "onFirstView");
    }

    @Override
    public void onFirstScreen() {
        Log.i("-----json-->", "onFirstScreen");
    }

    @Override
    public void onHttpStart() {
        Log.i("-----json-->", "onHttpStart");
    }

    @Override
    public void onHeadersReceived() {
        Log.i("-----json-->", "onHeadersReceived");
    }

    @Override
    public void onHttpFinish() {
        Log.i("-----json-->", "onHttpFinish");
    }

    @Override
    public void onException(String errCode, String errMsg, String detail) {
        Log.i("-----json-->", "onException");
        // Unlike the render exception callback, every statistics exception shows the error view,
        // whatever the code.
        isReloading = false;
        mAliLogBuilder.addProcessWithWeex("weex 异常");
        setLogContent(detail, "weex error " + errMsg);
        stopProgress();
        SDViewUtil.show(err);
        this.weexMD5 = "";
    }

    /**
     * Normal 模块重置页面数据
     */
    public void resetData() {
        // Forces the next getOSSWXConfig result to reload even if its md5 is unchanged.
        this.weexMD5 = "";
    }


    /**
     * Normal 模块获取weex配置信息
     */
    public void getOSSWXConfig() {
        // mAliLogBuilder is set only by a successful init, so this method does nothing before
        // that.
        if (mAliLogBuilder == null) {
            return;
        }
        mAliLogBuilder.addProcessWithWeex("getOSSWeexConfig");
        CDNHelper.getCDNJson(this.module_id, new OnCDNListener() {

            @Override
            public void onStart(Disposable disposable) {
                mCompositeDisposable.add(disposable);
            }

            @Override
            public void onResult(CDNWeexConfigEntity entity) {
                // If there is no config and nothing has been chosen yet, it falls back to mJsUrl.
                // If a config has a new md5, that md5 is recorded before the fetch and source_url
                // is loaded. If the md5 matches the current one, nothing happens.
                if (entity == null && TextUtils.isEmpty(weexMD5)) {
                    getJSBundle(mJsUrl);
                } else if (entity != null && !TextUtils.equals(weexMD5, entity.md5)) {
                    weexMD5 = entity.md5;
                    getJSBundle(entity.source_url);
                }
            }

            @Override
            public void onErr(String msg) {
                // A config error falls back to mJsUrl only when no bundle md5 has been chosen yet.
                if (TextUtils.isEmpty(weexMD5)) {
                    getJSBundle(mJsUrl);
                }
            }
        });
    }

    private void setLogContent(String content, String keyWord) {
        mAliLogBuilder.setContent(content);
        mAliLogBuilder.setKeyword(keyWord);
        // Builds and sends one error record that carries the process steps, the mid and the url
        // already set on the builder.
        mAliLogBuilder.build().e();
    }

    @Override
    public void bindDisposable(Disposable disposable) {
        // Recreated when missing, so subscriptions bound before init or after onDestroyView are
        // still collected.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

}
