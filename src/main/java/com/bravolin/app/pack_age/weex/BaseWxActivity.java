/*
 * Hosts a Weex page inside an Android activity. It takes a URL from the intent and moves it onto a
 * configured base, then takes a module id from the text after "dist/". It asks "index/weexconfig"
 * where that module's script lives, downloads the JS bundle into a per-module file under the cache
 * directory, reads it back as UTF-8 and renders it with a WXSDKInstance whose root view is placed
 * in the container. Render callbacks and network failures switch between the loading view and the
 * error view, and Weex exceptions other than -1001 are posted to "app_err_log". Activity lifecycle
 * calls are forwarded to the instance, and JS callbacks registered by the page are stored in
 * fields and invoked on bus events, back presses and restarts.
 */
package com.bravolin.app.pack_age.weex;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.app.ApkConstant;
import com.bravolin.app.pack_age.app.ZXApplication;
import com.bravolin.app.pack_age.constant.Constant;
import com.bravolin.app.pack_age.entity.BaseEntity;
import com.bravolin.app.pack_age.entity.WeexVersionBean;
import com.dalverix.base.constant.EnumEventTag;
import com.bravolin.app.pack_age.helps.HttpManagerX;
import com.dalverix.base.manager.SDActivityManager;
import com.bravolin.app.pack_age.netstate.TANetWorkUtil;
import com.bravolin.app.pack_age.okhttp.OkHttpHelper;
import com.bravolin.app.pack_age.okhttp.RequestModel;
import com.bravolin.app.pack_age.okhttp.listener.BaseCallBack;
import com.bravolin.app.pack_age.utils.SDFileUtil;
import com.bravolin.app.pack_age.utils.SDOtherUtil;
import com.bravolin.app.pack_age.utils.SDPackageUtil;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.video.JCVideoPlayer;
import com.bravolin.app.pack_age.views.CircularProgressView;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.bravolin.app.pack_age.views.floatting.view.FloatViewImpl;
import com.bravolin.app.pack_age.views.floatting.widget.FloatViewLayout;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.sunday.eventbus.SDBaseEvent;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.IWXStatisticsListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.ui.component.NestedContainer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Acts as the Weex render listener, statistics listener and nested-instance interceptor for the
 * instance it creates, so every Weex event for the page comes back to this activity.
 */
public class BaseWxActivity extends BaseActionActivity implements IWXRenderListener,IWXStatisticsListener,WXSDKInstance.NestedInstanceInterceptor
{
    /**
     * Replaced by reloadCacheJs, so a reference taken earlier can point to a destroyed instance.
     */
    private WXSDKInstance mWXSDKInstance;
    private RelativeLayout rootParent;
    private FrameLayout container;//加载区域
    private LinearLayout err;//错误页面
    private TextView resetLoad;//重新加载
    public String pageId;


    private LinearLayout loading;//正在加载页面
    private CircularProgressView progress_view;
    /**
     * 缓存开关
     * true：缓存
     */
    private boolean isCatch = true;
    /**
     * 是否刷新首页
     */
    private boolean is_refresh_home = false;
    /**
     * 缓存目录相对路径
     */
    private String path = "/weex/file";
    /**
     * 文件保存完整路径
     */
    private String filePath = "";
    /**
     * URL
     */
    private String strUrl = "";
    /**
     * 跳转标示
     */
    private String strTag = "";
    /**
     * 是否拦截返回键
     */
    private String  intercept = "";


    public String rootId = "danchuang";
    /**
     * mid
     */
    private String module_id = "";
    /**
     * 支付结果回调方法
     */
    private JSCallback WXCallBack = null;
    /**
     * 返回键回调方法
     */
    private JSCallback backCallBack = null;


    /**
     * Returns whichever instance is current at call time; reloadCacheJs swaps it, so callers
     * should fetch it again rather than keep it.
     */
    public WXSDKInstance getmWXSDKInstance() {
        return mWXSDKInstance;
    }

    @Override
    protected void baseGetIntentData()
    {

        // If the URL contains both "common/" and "dist/", only the part after the first "dist/" is
        // kept and placed on the module base, e.g. "x/common/dist/pay/a.js" becomes moduleApi() +
        // "dist/pay/a.js". A URL with only "dist/" goes onto weexApi() instead. The "common/" test
        // comes first, so it wins when both apply.
        strUrl = getIntent().getStringExtra("url");
        strTag = getIntent().getStringExtra("rTag");
        if(!StringUtils.isEmpty(strUrl) && strUrl.contains("common/") && strUrl.contains("dist/")){
            strUrl = ApkConstant.moduleApi() + "dist/" + strUrl.split("dist/")[1];

        }else if (!StringUtils.isEmpty(strUrl) && strUrl.contains("dist/")){
            strUrl = ApkConstant.weexApi() + "dist/" + strUrl.split("dist/")[1];
        }
        intercept = getIntent().getStringExtra("intercept");
        is_refresh_home = getIntent().getBooleanExtra("is_refresh_home",false);
    }



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleType(Constant.TitleType.TITLE_NONE);
        setContentView(R.layout.abm_login_weex);

        // The instance and its listeners are set up before init() so that any render started from
        // initJs already reports back to this activity.
        mWXSDKInstance = new WXSDKInstance(this);
        mWXSDKInstance.setTrackComponent(true);
        mWXSDKInstance.registerRenderListener(this);
        mWXSDKInstance.registerStatisticsListener(this);
        SDActivityManager.getInstance().onCreate(this);
        init();
    }

    /*-------------------------------------------------weex回调--------------------------------------------------------*/
    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {


        Log.i("-----json-->", "onViewCreated");
        // A View can have only one parent, so the view is detached from any earlier parent first;
        // without this addView would throw.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }

        container.addView(view);
    }
    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        // A successful render hides both the spinner and any error page left from an earlier
        // failed attempt.
        stopProgress();
        SDViewUtil.hide(err);
        Log.i("-----json-->", "onRenderSuccess");
    }


    /**
     * Restarts the spinner animation and shows the loading overlay; it is called from the onStart
     * of each weexconfig request.
     */
    private void resetProgress() {
        progress_view.resetAnimation();
        SDViewUtil.show(loading);
    }

    /**
     * Pairs with resetProgress; every success and failure path calls this so the overlay does not
     * stay over the page.
     */
    private void stopProgress() {
        progress_view.stopAnimation();
        SDViewUtil.hide(loading);
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
        Log.i("-----json-->", "onRefreshSuccess");

    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        stopProgress();
        // StringUtils.toInt gets -1 as its fallback, so only a code equal to -1001 takes this
        // branch. That branch clears the page and shows the error view without reporting; every
        // other code leaves the page as it is and is reported below.
        if(StringUtils.toInt(errCode,-1) == -1001){
            //异常捕捉

            if (container != null) {
                container.removeAllViews();
            }

            SDViewUtil.show(err);
            return;

        }
        // The report carries the stored mobile value, device model and OS release, network type,
        // bundle URL with the error code and message, and the app version name. All callbacks are
        // empty, so the outcome of the report is ignored.
        RequestModel model = new RequestModel();
        model.put("mobile", SharedPreferencesUtil.getString("mobile",""));
        model.put("device_info","型号：" + Build.MODEL + "\n系统版本：" + Build.VERSION.RELEASE);
        model.put("type", TANetWorkUtil.getAPNType(this));
        model.put("code","ABM");
        model.put("content","url======>>>" + instance.getBundleUrl() + "\n" + "errCode=" + errCode + "\n" + msg);
        model.put("version", SDPackageUtil.getCurrentPackageInfo().versionName);
        OkHttpHelper.requestInterface_POST("app_err_log", model, new BaseCallBack<BaseEntity>() {
            @Override
            public void onStart(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onSuccess(String call, BaseEntity result) {

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });

    }
    //--------------------------------------------------------------------------------------------------------------------


    /**
     * 初始化
     */
    private void init() {
        // Swipe-back is turned off only when the extra is exactly "intercept"; a null or different
        // value leaves it on.
        if (!StringUtils.isEmpty(intercept)) {
            if (intercept.equals("intercept")) {
                SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
            }
        }
        // Views must be bound before initJs, because its network callbacks use progress_view,
        // loading, container and err.
        initViews();

        initJs();
    }


    /**
     * 标题栏右侧按钮点击
     * @param v
     */
    @Override
    public void onCLickRight_SDTitleSimple(View v,int index) {
        // Sends the page's rTag both as a "navclick" event on the "_root" element and as the
        // global "navclickEvent".
        super.onCLickRight_SDTitleSimple(v,index);
        Map<String, Object> params = new HashMap<>();
        params.put("tag", strTag);
        mWXSDKInstance.fireEvent("_root","navclick", params, null);

        //全局事件，调用此方法，所有页面都会收到
        mWXSDKInstance.fireGlobalEventCallback("navclickEvent", params);

    }


    /**
     * 加载js文件
     */
    private void initJs() {

        isCatch = true;


        // With no URL, or no "dist/" in it, nothing is requested and the page stays empty.
        if (StringUtils.isEmpty(strUrl)) {
            return;
        }

        /**
         * 如果strurl中不包含路由，则不进入后续流程
         */
        if(!strUrl.contains("dist/"))
        {
            return;
        }else{
            // Module id example: "h/dist/pay/index.js?id=3" gives temp[1] = "pay/index.js?id=3",
            // and splitting on "?" leaves "pay/index.js". temp2 is empty only when nothing but '?'
            // characters follow "dist/".
            String[] temp = strUrl.split("dist/");
            if (strUrl.contains("\\?") || strUrl.contains("?")) {
                String[] temp2 = temp[1].split("\\?");
                if(temp2.length == 0)
                {
                    return;
                }else{
                    module_id = temp2[0];
                }
            }else{
                module_id = temp[1];
            }
        }


        // For module "pay/index.js" this gives cacheDir + "/weex/file/pay_index.js".
        filePath = initFilePath(module_id);

        // The cache-first branch checks the server for the module's current source before
        // downloading; loadServeJs starts at attempt 1.
        if (isCatch || SharedPreferencesUtil.getDebugServer().equals("api.sample.example/")) {
            //isCatch为true，缓存优先
            loadServeJs(1, module_id, false);
        } else {
            SDFileUtil.deleteFile(new File(filePath));
            getJSBundle(strUrl, null, false);
        }
        // Statistics are sent once a module id has been found, whatever the load outcome.
        statInfo(module_id);

    }


    /**
     * 加载缓存js文件
     *
     * @param content 文件内容
     */
    private void loadCacheJs(String content) {
        Map<String, Object> options = new HashMap<>();
        // bundleUrl is the rewritten intent URL, not the download URL, so the page sees the same
        // URL whichever source the bundle came from.
        options.put("bundleUrl", strUrl);

        // Empty or null content, such as a missing file read back as an empty string, is not
        // rendered, and the loading overlay is then left showing. Rendering is also skipped once
        // the activity is finishing.
        if (!TextUtils.isEmpty(content) && !isFinishing()) {
            mWXSDKInstance.render(
                    "WXSample",
                    content,
                    options, null,
                    WXRenderStrategy.APPEND_ONCE
            );
        }
    }


    /**
     * 请求比对线上js版本
     *
     * @param times      请求次数
     * @param module_id  路由id
     * @param isfast     是否重新创建实例加载
     */
    private void loadServeJs(int times, final String module_id, final boolean isfast) {
        // Sends the package name as APPID, the module id as MID, and type "common" when the URL
        // contains "common/", otherwise an empty type.
        RequestModel model = new RequestModel();
        model.put("APPID", SDPackageUtil.getPackageName());
        model.put("MID", module_id);
        model.put("type", strUrl.contains("common/") ? "common" : "");

        OkHttpHelper.requestInterface_GET("index/weexconfig", model, new BaseCallBack<WeexVersionBean>() {
            @Override
            public void onStart(Request request) {
                resetProgress();
                Log.i("-----json-->", "loadServeJs-onStart");
            }

            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("-----json-->", "loadServeJs-onFailure");
                // Attempts count from the value passed in, so a start of 1 gives up to three
                // requests (1, 2, 3) before the error view shows. The reload button passes 3 and
                // therefore gets a single attempt.
                if (times < 3) //本条接口异常，请求3次
                {
                    loadServeJs(times + 1, module_id,isfast);

                } else {
                    //异常捕捉
                    stopProgress();
                    if (container != null) {
                        container.removeAllViews();
                    }
                    SDViewUtil.show(err);
                }
            }


            @Override
            public void onSuccess(String call, WeexVersionBean result) {
                Log.i("-----json-->", "loadServeJs-onSuccess");
                // The cached bundle is deleted before each download, so every successful check
                // fetches the script again; getJSBundle recreates the empty file.
                SDFileUtil.deleteFile(new File(filePath));
                // Code 0 means the server gave a source_url to use; any other code falls back to
                // the rewritten intent URL.
                if (result.getCode() == 0) {
                    getJSBundle(result.getData().getSource_url(), result,isfast);
                } else {
                    //接口出问题，或，出现未知异常
                    getJSBundle(strUrl, null,isfast);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                Log.i("-----json-->", "loadServeJs-onError");
                // A -200 code returns with the spinner still showing and the views untouched;
                // every other error shows the error page.
                if (code == -200) {
                    return;
                }
                stopProgress();
                if (container != null) {
                    container.removeAllViews();
                }
                SDViewUtil.show(err);
            }
        });

    }


    /**
     * 页面统计
     *
     * @param module_id 页面对应的模块id
     */
    private void statInfo(String module_id) {
        RequestModel model = new RequestModel();
        model.put("token", SharedPreferencesUtil.gettoken());
        model.put("module_id", SDPackageUtil.getPackageName() + "_" +module_id);
        OkHttpHelper.requestInterface_POST("monitor_statistics", model, new BaseCallBack<BaseEntity>() {
            @Override
            public void onStart(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onSuccess(String call, BaseEntity result) {
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 控件初始化
     */
    private void initViews() {
        rootParent = (RelativeLayout) findViewById(R.id.root);

        container = (FrameLayout) findViewById(R.id.container);

        err = (LinearLayout) findViewById(R.id.err);

        resetLoad = (TextView) findViewById(R.id.resetLoad);

        loading = (LinearLayout) findViewById(R.id.loading);
        progress_view = (CircularProgressView) findViewById(R.id.progress_view);

        // Reload hides the error page, drops the cached file and calls loadServeJs with isfast
        // set, so a downloaded bundle is rendered in a fresh instance by reloadCacheJs.
        resetLoad.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                SDViewUtil.hide(err);

                SDFileUtil.deleteFile(new File(filePath));
                loadServeJs(3, module_id, true);
            }
        });

    }



    /**
     * 请求JS文件并保存 然后加载JS
     *
     * @param url         js的完整链接地址
     * @param bean versionBean
     */
    private void getJSBundle(String url,final WeexVersionBean bean,final boolean isreload) {
        File file = new File(filePath);
        try {
            // The cache directory is created first so createNewFile can succeed; an IOException is
            // only printed, and the download is still tried.
            isExistDir(path);
            if (!file.exists()) {
                file.createNewFile();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        HttpManagerX.getHttpUtils().download(url, file.getAbsolutePath(), true, new RequestCallBack<File>() {

            @Override
            public void onStart() {
                Log.i("-----json-->", "getJSBundle-onStart");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                Log.i("-----json-->", "getJSBundle-onLoading");
            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                Log.i("-----json-->", "getJSBundle-onSuccess");
                // The bundle is read back from filePath, the same file the download wrote to, and
                // then rendered in the current instance or a new one depending on isreload.
                String content = readFile(filePath);

                if(!isreload)
                {
                    loadCacheJs(content);
                }else{
                    reloadCacheJs(content);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.i("-----json-->", "getJSBundle-onFailure");
                //异常捕捉
                stopProgress();
                // A download failure clears any rendered page and shows the error view, the same
                // as a failed weexconfig request.
                if (container != null) {
                    container.removeAllViews();
                }
                SDViewUtil.show(err);
            }
        });
    }

    /**
     * Destroys the current instance and builds a new one with setNeedLoad(true) and the same two
     * listeners, then renders the content. Its root view reaches the container through
     * onViewCreated. Unlike loadCacheJs, it does not check isFinishing.
     */
    public void reloadCacheJs(String content)
    {
        mWXSDKInstance.onActivityDestroy();
        mWXSDKInstance = null;
        if (mWXSDKInstance == null) {
            mWXSDKInstance = new WXSDKInstance(this);
            mWXSDKInstance.setNeedLoad(true);
            mWXSDKInstance.setTrackComponent(true);
            mWXSDKInstance.registerRenderListener(this);
            mWXSDKInstance.registerStatisticsListener(this);
        }

        Map<String, Object> options = new HashMap<>();
        options.put("bundleUrl", strUrl);

        if (!TextUtils.isEmpty(content)) {
            mWXSDKInstance.render(
                    "WXSample",
                    content,
                    options, null,
                    WXRenderStrategy.APPEND_ONCE
            );
        }
    }


    /**
     * Returns an empty path for an empty id. Slashes become underscores, so each module is one
     * flat file directly under the cache subdirectory.
     */
    private String initFilePath(final String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String path = url.replace("/", "_");
        return ZXApplication.getInstance().getCacheDir().getAbsolutePath()
                + this.path + "/" + path;
    }

    //--------------iohelper--------------------------
    private String readFile(String url) {

        // The buffer is sized from file.length(), which is 0 for a missing file, so a missing file
        // yields an empty string. Read errors are only printed, and whatever bytes were read are
        // decoded as UTF-8.
        File file = new File(url);
        // Read in the bytes
        byte[] token = new byte[Long.valueOf(file.length()).intValue()];
        try {
            FileInputStream fis = new FileInputStream(file);
            fis.read(token);
            fis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Extract the content
        String str = null;
        try {
            str = new String(token, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            System.err.println("The OS does not support " + "UTF-8");
            e.printStackTrace();
        }
        return str;
    }





    //------------------------fileutils---------------------------------------------------
    private String isExistDir(String destDirName) throws IOException {
        // The path is the app cache directory followed by destDirName. mkdirs also creates missing
        // parents, and the returned path is not used by getJSBundle.
        File file = new File(ZXApplication.getInstance().getApplicationContext().getCacheDir().getAbsolutePath() + destDirName);
        if (!file.exists()) {// 判断目录是否存在
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDActivityManager.getInstance().onResume(this);
        // Every lifecycle hook checks for null because the instance field is briefly set to null
        // inside reloadCacheJs.
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityResume();
            // After resuming the instance, the page's root receives "viewstart"; onStop sends the
            // matching "viewstop".
            mWXSDKInstance.fireEvent("_root","viewstart", null, null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any playing video is released when the activity leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityStop();
            mWXSDKInstance.fireEvent("_root","viewstop", null, null);
        }
    }

    @Override
    protected void onDestroy() {

        // The stored JS callbacks are cleared so that bus events or restarts arriving later do not
        // call into a page being torn down.
        if (WXCallBack != null) {
            WXCallBack = null;
        }
        if (resultJSCallBack != null) {
            resultJSCallBack = null;
        }
        if (backCallBack != null) {
            backCallBack = null;
        }
        SDActivityManager.getInstance().onDestroy(this);
        if (mWXSDKInstance != null) {
            mWXSDKInstance.destroy();
            mWXSDKInstance.onActivityDestroy();
        }
        // progress_view can be null here if the activity is destroyed before initViews ran.
        if (progress_view != null) {
            progress_view.stopAnimation();
        }

        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityStart();
        }
    }

    protected void clearCache(){
        // Runs two cache-clearing helpers one after the other; neither touches the instance or the
        // bundle file directly.
        SDOtherUtil.clearCache(this);
        StringUtils.clearCacheDiskSelf();
    }

    public void addFloatingView(){
        // Does nothing until initViews has bound rootParent.
        if(rootParent != null) {
            addKfBt(this,rootParent);
        }
    }

    /**
     * Adds a full-size FloatViewLayout to the parent with a 50dp bottom margin, fills it with the
     * inflated layout_float_view and turns its background off. The layout is returned so the
     * caller can change it further.
     */
    public FloatViewLayout addKfBt(final Context context,RelativeLayout parent){
        FloatViewLayout linearLayout = new FloatViewLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        params.bottomMargin = SDViewUtil.dp2px(50);
        parent.addView(linearLayout,params);
        linearLayout.setmFloatView(new FloatViewImpl() {
            @Override
            public View createFloatView() {
                return LayoutInflater.from(context).inflate(R.layout.layout_float_view,null);
            }

            @Override
            public boolean setEnableBackground() {
                return false;
            }

        });
        return linearLayout;
    }

    /**
     * 监听事件
     * @param event
     */
    @Override
    public void onEventMainThread(SDBaseEvent event) {
        super.onEventMainThread(event);

        // GO_LOOKS closes the page. The WeChat pay events pass "success" or "failed" to the
        // callback stored by setWxCallBack, and return early when none is set.
        switch (EnumEventTag.valueOf(event.getTagInt()))
        {

            case GO_LOOKS:
                finish();
                break;
            case WECHAT_PAY_SUCCESS:
            {
                //微信支付成功回调
                if(WXCallBack == null)return;
                Map<String, Object> params = new HashMap<>();
                params.put("result","success");
                WXCallBack.invoke(params);

            }
            break;
            case WECHAT_PAY_FAIL:
            {
                //微信支付失败回调
                if(WXCallBack == null)return;
                Map<String, Object> params = new HashMap<>();
                params.put("result","failed");
                WXCallBack.invoke(params);

            }
            break;

            default:
                break;
        }

    }


    /**
     * The stored callback receives the payment result events and also the "unknow" result in
     * onRestart.
     */
    public void setWxCallBack(JSCallback callback)
    {
        this.WXCallBack = callback;
    }

    @Override
    public boolean callBack()
    {
        if (backCallBack != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("result","back");
            mWXSDKInstance.fireGlobalEventCallback("geolocation", params);
            return false;
        }else{
            return true;
        }

    }

    /**
     * 设置返回键回调
     * @param callback
     */
    public void eventListener(JSCallback callback)
    {
        // Registering any callback switches callBack to the global-event path.
        this.backCallBack = callback;
    }

    /*-------------------------------------------------性能--------------------------------------------------------*/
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
    public void onException(String url, String errCode, String msg) {

        Log.i("-----json-->", "onException");

        // Mirrors the instance-level onException. The only difference is that the report content
        // is prefixed with "onException" and uses the url argument instead of the instance's
        // bundle URL.
        if(StringUtils.toInt(errCode,-1) == -1001){
            //异常捕捉

            if (container != null) {
                container.removeAllViews();
            }

            SDViewUtil.show(err);
            return;

        }

        RequestModel model = new RequestModel();
        model.put("mobile", SharedPreferencesUtil.getString("mobile",""));
        model.put("device_info","型号：" + Build.MODEL + "\n系统版本：" + Build.VERSION.RELEASE);
        model.put("type", TANetWorkUtil.getAPNType(this));
        model.put("code","ABM");
        model.put("content","url======>>>onException" + url + "\n" + "errCode=" + errCode + "\n" + msg);
        model.put("version", SDPackageUtil.getCurrentPackageInfo().versionName);
        OkHttpHelper.requestInterface_POST("app_err_log", model, new BaseCallBack<BaseEntity>() {
            @Override
            public void onStart(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onSuccess(String call, BaseEntity result) {

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });

    }


    /*-------------------------------------------------性能--------------------------------------------------------*/

    /**
     * 页面结果回调
     */
    private JSCallback resultJSCallBack;


    public void eventResultListener(JSCallback callback)
    {
        // This callback is invoked only from onRestart.
        this.resultJSCallBack = callback;
    }
    @Override
    protected void onRestart() {
        // When the activity returns from the background, both stored callbacks receive result
        // "unknow" before super.onRestart. They are not cleared, so each later restart invokes
        // them again.
        if(resultJSCallBack != null)
        {
            Map<String, Object> params = new HashMap<>();
            params.put("result","unknow");
            resultJSCallBack.invoke(params);
        }
        if(WXCallBack != null)
        {
            Map<String, Object> params = new HashMap<>();
            params.put("result","unknow");
            WXCallBack.invoke(params);
        }
        super.onRestart();
    }

    public void finishNoAnim()
    {
        // overridePendingTransition(0, 0) right after finish() removes the closing animation.
        finish();
        overridePendingTransition(0,0);
    }


    /**
     * Nested Weex instances are accepted without any setup.
     */
    @Override
    public void onCreateNestInstance(WXSDKInstance instance, NestedContainer container) {

    }
    public void pushStack()
    {

    }
}
