/*
 * Hosts a Weex page, decides where its JavaScript comes from, and logs how it loaded. loadWX
 * either hands the presenter a locally cached index entry from WXConfigManager, or calls
 * requestConfig, which may look up a CDN config before asking the presenter for content.
 * getWXJsUrl builds the page URL with a timestamp and can overwrite the inherited wxMD5, which the
 * CDN listener and the logs read later. The fragment also derives the host and module id from the
 * page URI and shows an error page flagged as H5 or native. A community publish banner and result
 * toasts are driven by EventBus events and by static flags in CommunityPublishStateViewUtil, so
 * every instance of this class reads the same publish state.
 */
package com.bravolin.app.pack_age.weex;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.activitys.MainActivity;
import com.bravolin.app.pack_age.app.ApkConstant;
import com.bravolin.app.pack_age.entity.CDNWeexConfigEntity;
import com.bravolin.app.pack_age.listener.OnCDNListener;
import com.bravolin.app.pack_age.network.helper.CDNHelper;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.views.floatting.view.FloatViewImpl;
import com.bravolin.app.pack_age.views.floatting.widget.FloatViewLayout;
import com.dalverix.buriedpoint.ui.weex.BaseBigDataLinkWXFragment;
import com.dalverix.common.event.CommunityPublishEvent;
import com.dalverix.common.widget.view.CommunityPublishStateView;
import com.dalverix.common.widget.view.CommunityPublishStateViewUtil;
import com.dalverix.library.bigdata.buriedpoint.bean.PageBean;
import com.dalverix.library.errpage.view.ErrorPageView;
import com.dalverix.library.framework.helper.UIStackHelper;
import com.dalverix.library.framework.tools.FrameWorkLogger;
import com.dalverix.library.framework.utils.CommonUtil;
import com.dalverix.library.framework.utils.LogUtils;
import com.dalverix.library.framework.utils.NetWorkUtil;
import com.dalverix.library.hostconfig.config.ServerUtil;
import com.dalverix.library.weex.entity.WXConfigEntity;
import com.dalverix.library.weex.hot.reload.WeexHotReloadManager;
import com.dalverix.library.weex.mvp.p.WXPresenter;
import com.blankj.utilcode.util.ActivityUtils;
import com.taobao.weex.WXSDKInstance;
import com.elbevik.widget.toast.VTNToast;

import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class CustomWXFragment extends BaseBigDataLinkWXFragment {
    /**
     * Found in initView. The publish banner and the floating view are added to it, so both need
     * initView to have run first.
     */
    private ViewGroup rootView;

    /**
     * Set at the start of loadWX and read by onRenderSuccess to measure load time.
     */
    private long loadTime = 0L;

    /**
     * Last value passed to getWXContent. It picks "localLoad" or "onlineLoad" in the render log.
     */
    private boolean isLoadCache = false;
    private CommunityPublishStateView communityPublishStateView;
    /**
     * True only between onResume and onPause, so publish toasts appear only while this fragment is
     * in front.
     */
    private boolean isShowPublishStateToast = false;
    /***
     * weex源代码路径
     */
    private String weexSource = "/abm-weexSource_weex(_)?(dev)?(testing)?(release)?/(js/)?";
    /***
     * module源代码路径
     */
    private String moduleSource = "/module-weexSource_weex(_)?(dev)?(testing)?(release)?/(js/)?";

    private ErrorPageView mErrorPageView;
    /**
     * Cached index entry for this module, set only in loadWX's cache branch. While it is non-null
     * and the server cache toggle is on, getWXJsUrl serves its new_source_url and md5.
     */
    private WXConfigEntity indexConfigEntity;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        rootView = findView(R.id.frame_root);
        mErrorPageView = findView(R.id.weexErrorPageView);
        // The error page shows its own toolbar only when the top activity is not MainActivity.
        if (!(UIStackHelper.getInstance().getLastActivity() instanceof MainActivity)){
            mErrorPageView.showToolBar();
        }

        mErrorPageView.setOnRefreshClickListener(() -> {
            //重置loading view错误页面
            setErrViewStatus(false);
            setLoadingViewStatus(true);
            // Clearing wxMD5 means the CDN result is compared against no known version.
            // getWXContentFromOSS then requests the content again, unless the CDN reports an empty
            // md5.
            wxMD5 = "";
            getWXContentFromOSS();
        });
    }

    /**
     * 显示或隐藏错误页，无网络时错误类型固定为"1"
     */
    @Override
    public void setErrViewStatus(boolean status, String errType) {
        if (CommonUtil.pageIsFinished(getActivity())) return;
        if (!NetWorkUtil.isNetworkAvailable(getActivity())) {
            //无网络连接
            errType = "1";
        }
        // Both the error view and super receive the type, including the "1" override set above.
        mErrorPageView.setErrorType(errType);
        if (status) {
            String weexJsUrl = getWXJsUrl();
            boolean isH5 = false;
            try {
                String s = URLDecoder.decode(weexJsUrl, "UTF-8");
                int i = s.indexOf("?");
                int j = s.lastIndexOf("?");
                if (s.contains("url=") && j > i) {
                    isH5 = true;
                }
                mErrorPageView.showErrorPageView(getWXJsUrl(), isH5 ? "NATIVE-WEEX-H5" : "NATIVE-WEEX", "");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            mErrorPageView.hideErrorPageView();
        }
        super.setErrViewStatus(status, errType);
    }

    @Override
    public void onResume() {
        super.onResume();
        isShowPublishStateToast = true;
        // Syncs the banner with the shared state. It is shown while a post is publishing, the
        // banner is not closed and the stored module id matches this page. It is hidden when
        // nothing is publishing or the banner was closed, and left alone when another module owns
        // the publish.
        if (communityPublishStateView != null) {
            if (CommunityPublishStateViewUtil.isTieZiPublishing && !CommunityPublishStateViewUtil.isClosePublishStateView) {
                if (CommunityPublishStateViewUtil.weexModuleId.equals(getModuleId()))
                    communityPublishStateView.setVisibility(View.VISIBLE);
            } else {
                communityPublishStateView.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        isShowPublishStateToast = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Registration is not done here, so the isRegistered check lets this run whether or not it
        // happened.
        if(EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        // Leaving while a post is publishing marks the shared banner as closed, which keeps it
        // hidden on later resumes and events.
        closePublishStateView();
    }

    /**
     * 路径包含/common/时返回module服务地址，否则返回weex服务地址
     */
    @Override
    protected String createWXHostname(Uri uri) {
        if (uri != null) {
            String path = uri.getPath();
            // For example, "/x/common/page.js" selects the module host. A null URI or an empty
            // path falls through to the Weex host.
            if (!TextUtils.isEmpty(path) && path.contains("/common/")) {
                return ApkConstant.moduleApi();
            }
        }
        return ApkConstant.weexApi();
    }

    /**
     * Takes the path's tail after a known prefix, trying "/dist/" first, then weexSource, then
     * moduleSource. With no match, or a null or empty path, the id stays empty. Ids naming an
     * order list or order detail page also get the publish banner.
     */
    @Override
    protected String createModuleID(Uri uri) {
        String moduleId = "";
        if (uri != null) {
            /*
             * 内链跳转如果path里包含/dist/
             * 则path分割保留/dist/分割后的最后那个
             */
            String path = uri.getPath();
            LogUtils.d("WEEX", "createModuleID=>path = " + path);

            if (path != null && !TextUtils.isEmpty(path)) {
                if (path.contains("/dist/")) {
                    // For example, "/h/dist/order/orderLv.js" splits into ["/h",
                    // "order/orderLv.js"] and gives "order/orderLv.js". String.split drops
                    // trailing empty pieces, so a path ending in "/dist/" yields the text before
                    // it.
                    String[] split = path.split("/dist/");
                    if (split != null && split.length > 0) {
                        moduleId = split[split.length - 1];
                    }
                } else if (Pattern.compile(weexSource).matcher(path).find()) {
                    // The regex matches, for example, "/abm-weexSource_weex_release/js/", so
                    // "/abm-weexSource_weex_release/js/home/index.js" gives "home/index.js". The
                    // environment suffixes and "js/" are all optional.
                    String[] split = path.split(weexSource);
                    if (split != null && split.length > 0) {
                        moduleId = split[split.length - 1];
                    }
                } else if (Pattern.compile(moduleSource).matcher(path).find()) {
                    String[] split = path.split(moduleSource);
                    if (split != null && split.length > 0) {
                        moduleId = split[split.length - 1];
                    }
                }
                LogUtils.d("WEEX", "moduleId = " + moduleId);
            }
        }
        // This runs while the id is being created, so rootView must already be set by initView.
        if (!TextUtils.isEmpty(moduleId) && (moduleId.contains("order/orderLv") || moduleId.contains("order/orderDetail"))) {
            showPublishStateView(getActivity(),rootView,moduleId);
        }
        return moduleId;
    }

    /**
     * Creates and attaches the banner once per fragment, and does nothing if the activity is not
     * alive or the banner already exists. The top margin pushes it down by the 106dp resource for
     * order lists and the 68dp resource for order details, and is zero otherwise.
     */
    public void showPublishStateView(Activity context,ViewGroup groupview,String moduleId){
        if (ActivityUtils.isActivityAlive(context)) {
            if (communityPublishStateView == null) {
                communityPublishStateView = new CommunityPublishStateView(context);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                if (moduleId.contains("order/orderLv")) {
                    layoutParams.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.lib_common_dp_106);
                } else if (moduleId.contains("order/orderDetail")) {
                    layoutParams.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.lib_common_dp_68);
                }
                communityPublishStateView.setPublishStateListener(new CommunityPublishStateView.PublishStateListener() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onPrePublish() {
                        if (communityPublishStateView != null) {
                            // Records the publishing module in shared static state, so only
                            // fragments showing the same module reveal the banner.
                            CommunityPublishStateViewUtil.weexModuleId = getModuleId();
                        }
                    }

                    @Override
                    public void onPublishing() {
                        if (communityPublishStateView != null) {
                            CommunityPublishStateViewUtil.weexModuleId = getModuleId();
                        }
                    }

                    @Override
                    public void onFail() {
                    }

                    @Override
                    public void onGone() {
                        if (communityPublishStateView != null) {
                            communityPublishStateView.setVisibility(View.GONE);
                        }
                        // Clearing the shared event stops banners created later from replaying it.
                        CommunityPublishStateViewUtil.setEvent(null);
                    }
                });

                if (communityPublishStateView != null) {
                    // A stored event from source 104 is replayed into the new banner so that it
                    // starts in the current publish state.
                    if (CommunityPublishStateViewUtil.getEvent().getFrom() == 104) {
                        communityPublishStateView.onCommunityPublishEvent(CommunityPublishStateViewUtil.getEvent());
                    }
                    groupview.addView(communityPublishStateView, layoutParams);
                }
            }
        }
    }

    /**
     * 从异步cdn接口中获取url
     */
    private void getWXContentFromOSS() {
        // Asks CDNHelper for this module's config. The listener decides whether to fetch again by
        // comparing the CDN md5 with wxMD5.
        CDNHelper.getCDNJson(getModuleId(), new OnCDNListener() {
            @Override
            public void onStart(Disposable d) {
                // Hands the CDN request's subscription to bindDisposable.
                bindDisposable(d);
            }

            @Override
            public void onResult(CDNWeexConfigEntity weexConfig) {
                // With no CDN config and no known md5, this falls back to getWXJsUrl. A config
                // whose md5 differs from wxMD5 is adopted and its source_url is loaded. For
                // example, wxMD5 "a1" and CDN md5 "b2" set wxMD5 to "b2" and fetch source_url. A
                // null config with a known md5, or an unchanged md5, requests nothing.
                if (weexConfig == null && TextUtils.isEmpty(wxMD5)) {
                    getPresenter().requestWXContent(getWXJsUrl(), getModuleId(), wxMD5);
                } else if (weexConfig != null && !TextUtils.equals(wxMD5, weexConfig.md5)) {
                    wxMD5 = weexConfig.md5;
                    getPresenter().requestWXContent(weexConfig.source_url, getModuleId(), wxMD5);
                }

            }

            @Override
            public void onErr(String info) {
                // A CDN failure falls back to the default URL only while no version is known.
                if (TextUtils.isEmpty(wxMD5))
                    getPresenter().requestWXContent(getWXJsUrl(), getModuleId(), wxMD5);
            }

        });
    }

    /**
     * 加载weex
     *
     * @param moduleId moduleId
     */
    @Override
    public void requestConfig(String moduleId) {
        //先判断是否从OSS获取weex
        if (CDNHelper.isUserOSSWeex()) {
            //未开启缓存或没有本地配置时从oss通道加载
            if (!WXConfigManager.getInstance().getWeexCodeCacheToggleStatusFromServer() || indexConfigEntity == null) {
                getWXContentFromOSS();
                return;
            }
        }
        // Reached when OSS loading is off, or when a cached entry exists with the toggle on.
        // Arguments are evaluated left to right, so the wxMD5 passed is the one getWXJsUrl may
        // have just set.
        getPresenter().requestWXContent(getWXJsUrl(), getModuleId(), wxMD5);
    }

    /**
     * Picks the base URL in priority order: the custom URL from ServerUtil, then the cached index
     * entry when the server cache toggle is on, then the superclass URL. The middle case also
     * overwrites wxMD5 with the entry's md5 on every call.
     */
    @Override
    public String getWXJsUrl() {
        String url = "";
        //如果设置了自定义地址则优先用
        if (ServerUtil.getInstance().isUseCustomWeexUrl()) {
            url = super.getWXJsUrl();
        } else if (indexConfigEntity != null && WXConfigManager.getInstance().getWeexCodeCacheToggleStatusFromServer()) {
            wxMD5 = indexConfigEntity.getMd5();
            url = indexConfigEntity.getNew_source_url();
        } else {
            url = super.getWXJsUrl();
        }
        StringBuilder builder = new StringBuilder(url);
        // "a.js" becomes "a.js?timestamp=<millis>", and "a.js?x=1" becomes
        // "a.js?x=1&timestamp=<millis>". Each call therefore yields a different URL.
        if (builder.indexOf("?") != -1) {
            builder.append("&");
        } else {
            builder.append("?");
        }
        builder.append("timestamp=").append(System.currentTimeMillis());
        return builder.toString();
    }

    /**
     * 判断MD5是否一致
     */
    @Override
    public boolean checkMD5(String md5) {
        // An empty md5 or a missing index entry counts as a mismatch.
        if (!TextUtils.isEmpty(md5) && indexConfigEntity != null) {
            return TextUtils.equals(md5, indexConfigEntity.getMd5());
        }
        return false;
    }

    @Override
    protected boolean isMainPage() {
        // A finished page is never treated as the main page.
        if (CommonUtil.pageIsFinished(getActivity())) return false;
        return (getActivity() instanceof MainActivity);
    }

    @Override
    protected String getPrePageId() {
        String prePageId = null;
        // Null unless the fragment is hosted by MainActivity. getSpanId below follows the same
        // rule.
        if (getActivity() instanceof MainActivity) {
            prePageId = ((MainActivity) getActivity()).getPrePageId();
        }
        return prePageId;
    }

    @Override
    protected String getSpanId() {
        String spanId = null;
        if (getActivity() instanceof MainActivity) {
            spanId = ((MainActivity) getActivity()).getSpanId();
        }
        return spanId;
    }

    /**
     * 加载weex
     */
    @Override
    public void loadWX() {
        // Start time for the duration that onRenderSuccess reports.
        loadTime = System.currentTimeMillis();
        String dataMoId = getModuleId();

        // With caching on, the index entry may be null, and the presenter then gets a null md5 and
        // URL. Without caching, requestConfig chooses between the CDN and a direct request.
        if (isAttemptLoadWeexCodeFromCache()) {
            indexConfigEntity = WXConfigManager.getInstance().getIndexModule(dataMoId);
            WXPresenter presenter = getPresenter();
            presenter.loadWX(dataMoId, indexConfigEntity != null ? indexConfigEntity.getMd5() : null, indexConfigEntity != null ? indexConfigEntity.getNew_source_url() : null);
        } else {
            requestConfig(dataMoId);
        }
    }

    private void closePublishStateView(){
        if (communityPublishStateView != null) {
            // The banner is hidden and marked closed only while a post is publishing. Otherwise it
            // is left untouched.
            if (CommunityPublishStateViewUtil.isTieZiPublishing) {
                communityPublishStateView.setVisibility(View.GONE);
                CommunityPublishStateViewUtil.isClosePublishStateView = true;
            }
        }
    }

    /**
     * true:尝试从本地缓存加载weex代码;
     * false:重新请求配置
     */
    private boolean isAttemptLoadWeexCodeFromCache() {
        // A custom Weex URL always bypasses the cache, whatever the server toggle says.
        if (ServerUtil.getInstance().isUseCustomWeexUrl()) return false;
        if (WXConfigManager.getInstance().getWeexCodeCacheToggleStatusFromServer()) return true;
        return false;
    }

    @Override
    public void getWXContent(boolean success, boolean isLoadCache, String errorMsg) {
        super.getWXContent(success, isLoadCache, errorMsg);
        // Kept for onRenderSuccess, which reports the load as local or online.
        this.isLoadCache = isLoadCache;
        if (indexConfigEntity != null) {
            // Hot reload gets the cached entry's md5 whenever an entry exists, even when the
            // content was loaded online.
            WeexHotReloadManager.getInstance().updateWeexPageInfo(getModuleId(), indexConfigEntity.getMd5());
        }

        Map<String, String> params = new HashMap<>(3);
        params.put("moduleId ", getModuleId());
        // A cache load with an index entry logs that entry's md5. Any other load logs wxMD5 as
        // last set by getWXContentFromOSS or getWXJsUrl.
        params.put("md5 ", isLoadCache && indexConfigEntity != null ? indexConfigEntity.getMd5() : wxMD5);
        params.put("status ", isLoadCache ? "localLoad" : "onlineLoad");
        WXConfigManager.getInstance().sendLog("weex-config-md5-log", "weex-get-js-file-load", params);
    }

    @Override
    public boolean isOpenWXLocal() {
        return WXConfigManager.getInstance().getWeexCodeCacheToggleStatusFromServer();
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        super.onRenderSuccess(instance, width, height);
        // For example, loadWX at 1000 ms and render at 1850 ms logs 850ms.
        long loadJsTime = System.currentTimeMillis() - loadTime;
        FrameWorkLogger.d("weex-load", "加载weex时间：" + loadJsTime + "ms");
        Map<String, String> params = new HashMap<>(4);
        params.put("status", isLoadCache ? "localLoad" : "onlineLoad");
        params.put("moduleId", getModuleId());
        params.put("jsLoadTime", String.valueOf(loadJsTime));
        // Calling getWXJsUrl here produces a fresh timestamp and, with a cached entry and the
        // toggle on, reassigns wxMD5.
        params.put("weexUrl", getWXJsUrl());
        WXConfigManager.getInstance().sendLog("weex-load-page-info-log", "weex-load-js-file-time", params);
    }

    /**
     * Adds a full-size floating layout to rootView with a 50dp bottom margin. The float view is
     * inflated from layout_float_view with its background disabled. The layout is returned so the
     * caller can control it.
     */
    public FloatViewLayout  addFloatingView(boolean showFloat, WXSDKInstance wxInstance) {
       final FloatViewLayout floatViewLayout = new FloatViewLayout(getContext(), showFloat, wxInstance);
        rootView.removeView(floatViewLayout);
        RelativeLayout.LayoutParams floatviewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        floatviewParams.bottomMargin = SDViewUtil.dp2px(50);
        rootView.addView(floatViewLayout,floatviewParams);
        floatViewLayout.setmFloatView(new FloatViewImpl() {
            @Override
            public View createFloatView() {
                return LayoutInflater.from(CustomWXFragment.this.getContext()).inflate(R.layout.layout_float_view, null);
            }

            @Override
            public int setFloatViewSideOffset() {

                return super.setFloatViewSideOffset();
            }

            @Override
            public boolean setEnableBackground() {
                return false;
            }
        });
        return floatViewLayout;
    }

    @Override
    public int getErrLayout() {
        return R.layout.content_wx_err;
    }

    @Override
    public int getLoadingLayout() {
        return R.layout.content_wx_loading;
    }

    @Override
    protected PageBean getPageBean() {
        return null;
    }

    @Override
    public synchronized void reload() {
        super.reload();
    }

    @Override
    public void onException(String errorSource, String code, String componentCode) {
        super.onException(errorSource, code, componentCode);
    }

    @Override
    public void onException(WXSDKInstance instance, String code, String componentCode) {
        super.onException(instance, code, componentCode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommunityPublishEvent(CommunityPublishEvent event) {
        if (ActivityUtils.isActivityAlive(getActivity())) {
            // A source-104 event acts only if this fragment has a banner. The banner is shown
            // while publishing, not closed and owned by this module, and left alone if another
            // module owns the publish. Otherwise it is hidden and a toast is tried. Events from
            // other sources hide any banner and try a toast.
            if (event.getFrom() == 104) {
                if (communityPublishStateView != null) {
                    if (CommunityPublishStateViewUtil.isTieZiPublishing && !CommunityPublishStateViewUtil.isClosePublishStateView){
                        if (CommunityPublishStateViewUtil.weexModuleId.equals(getModuleId()))
                            communityPublishStateView.setVisibility(View.VISIBLE);
                    }else {
                        communityPublishStateView.setVisibility(View.GONE);
                        showPublishToast(event);
                    }
                }
            } else {
                if (communityPublishStateView != null) {
                    communityPublishStateView.setVisibility(View.GONE);
                }
                showPublishToast(event);
            }
        }
    }

    /**
     * 发布帖子Toast提示
     */
    private void showPublishToast(CommunityPublishEvent event){
        int from = event.getFrom();
        // A toast needs the banner absent or hidden, no result toast shown yet according to the
        // shared flag, and this fragment resumed. Code 102 means success and 103 failure, with
        // source 104 getting its own message. Any other code shows nothing.
        if ((communityPublishStateView == null || communityPublishStateView.getVisibility() != View.VISIBLE)
                && !CommunityPublishStateViewUtil.isToastPublishResult
                && isShowPublishStateToast) {
            if (event.getCode() == 102) {
                //发布成功
                if (from == 104) {
                    VTNToast.showSuccessToast("晒单发布成功",Toast.LENGTH_LONG, false);
                }else{
                    VTNToast.showSuccessToast("发布成功",Toast.LENGTH_LONG, false);
                }
                // Setting the shared flag stops other fragments from toasting the same result.
                CommunityPublishStateViewUtil.isToastPublishResult = true;
            } else if (event.getCode() == 103) {
                //发布失败
                if (from == 104) {
                    VTNToast.showWarnToast("晒单发布失败", Toast.LENGTH_LONG, false);
                }else{
                    VTNToast.showWarnToast("发布失败", Toast.LENGTH_LONG, false);
                }
                CommunityPublishStateViewUtil.isToastPublishResult = true;
            }
        }
    }
}
