package com.bravolin.app.pack_age.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bravolin.app.BuildConfig;
import com.bravolin.app.R;
import com.bravolin.app.pack_age.app.impl.IX5UserImpl;
import com.bravolin.app.pack_age.app.impl.OnNativeListenerImpl;
import com.bravolin.app.pack_age.app.impl.OnShareWidgetBuriedPointImpl;
import com.bravolin.app.pack_age.app.impl.OnShareWidgetNormalImpl;
import com.bravolin.app.pack_age.app.impl.OnShareWidgetWechatImpl;
import com.bravolin.app.pack_age.business.VTNRouterBusiness;
import com.bravolin.app.pack_age.entity.VTNAppConfigBean;
import com.bravolin.app.pack_age.getui.GTNotificationMessage;
import com.bravolin.app.pack_age.interceptor.HeaderInterceptor;
import com.bravolin.app.pack_age.interceptor.Network9001Interceptor;
import com.bravolin.app.pack_age.interceptor.Network9901Interceptor;
import com.bravolin.app.pack_age.lifecycle.UILifecycleCallback;
import com.bravolin.app.pack_age.policy.FirstInstallPolicyHelper;
import com.bravolin.app.pack_age.utils.ActivityForegroundLifecycle;
import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.library.accelerate.AccelerateManager;
import com.dalverix.library.bigdata.buriedpoint.LibBuriedPointManager;
import com.dalverix.library.bigdata.buriedpoint.bean.BpUserBean;
import com.dalverix.library.bigdata.upload.interfaces.IBuriedPointIntercept;
import com.dalverix.library.datacenter.febase.DataCenterManager;
import com.dalverix.library.errpage.manager.ErrorPageManager;
import com.dalverix.library.filemanager.LibFileManager;
import com.dalverix.library.framework.LibFrameWorkManager;
import com.dalverix.library.hostconfig.HostConfigManager;
import com.dalverix.library.hostconfig.config.ServerUtil;
import com.dalverix.library.hostconfig.constants.EnvMode;
import com.dalverix.library.hotfix.AccessHotfixManager;
import com.dalverix.library.hotfix.ITinkerParams;
import com.dalverix.library.logcollect.plate_cloud.AliLogManager;
import com.dalverix.library.logcollect.plate_cloud.interfaces.INetLevel;
import com.dalverix.library.mq.ACGMsgManager;
import com.dalverix.library.router.Router;
import com.dalverix.library.network.RequestManager;
import com.dalverix.library.sdk.getui.GTInstall;
import com.dalverix.library.sharewidget.LibShareWidgetManager;
import com.dalverix.library.tabbar.LibTabBarManager;
import com.dalverix.library.x5webview.manager.X5WebViewManager;
import com.dalverix.library.x5webview.x5.WebPools;
import com.dalverix.library.zhugeio.BuriedPointManager;
import com.dalverix.login.utils.SYLoginManager;
import com.dalverix.salehelp.utils.ScreenShotRegister;
import com.dalverix.stopserver.LibStopServerManager;
import com.dalverix.stopserver.intercept.CodeInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dc.cache.SPFactory;
import com.tencent.tinker.entry.DefaultApplicationLike;

import java.util.ArrayList;
import java.util.List;

/**
 * The start-up work of the application, Tinker's delegate of {@link ZXApplication}. onCreate does the set-up
 * that needs no consent (tools, routes, hosts and network, activity stack, hot fix); {@link #initAfterAgreePolicy()}
 * starts the SDKs that collect or send data (crash report, push, analytics, one-key login, web core, share),
 * right away when the privacy policy was agreed before, else from the splash once the user agrees.
 */
public class VtnApplicationLike extends DefaultApplicationLike {

    private static VtnApplicationLike sLikeInstance;

    /** Glide options of the Weex image adapter. */
    public RequestOptions mWeexOpts;

    private long mCreateTime;
    private VTNAppConfigBean mConfigBean;
    private boolean mAgreedInitDone;

    public VtnApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                              long applicationStartElapsedTime, long applicationStartMillisTime,
                              Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime,
                applicationStartMillisTime, tinkerResultIntent);
        sLikeInstance = this;
    }

    public static Application getAppInstance() {
        return sLikeInstance == null ? null : sLikeInstance.getApplication();
    }

    public static VtnApplicationLike getLikeInstance() {
        return sLikeInstance;
    }

    private static boolean isDebug() {
        return !ApkConstant.isRelease();
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        mCreateTime = System.currentTimeMillis();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Application app = getApplication();
        boolean debug = isDebug();
        Utils.init(app);
        if (debug) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(app);
        new Router.Builder(app).setPackageId(Router.VTN_PACKAGE_ID).setWeexJs(Router.VTN_WEEX_JS)
                .setIvAbstractBusiness(new VTNRouterBusiness());

        // hosts: the server's host config kept from the last start, else the asset config (HostConfigManager)
        LibFrameWorkManager.init(app, debug, debug);
        RequestManager.with(app, debug)
                .resolve(HostConfigManager.getInstance().getHostMap())
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(new Network9901Interceptor())
                .addInterceptor(new Network9001Interceptor())
                .addInterceptor(new CodeInterceptor())
                .build();
        int env = ServerUtil.getInstance().getNativeEvnType();
        LibStopServerManager.getInstance().init(debug, env > EnvMode.RELEASE ? EnvMode.RELEASE : env, null);
        // "": the maintenance page of that environment
        LibStopServerManager.getInstance().updateStopServerH5Url("");

        app.registerActivityLifecycleCallbacks(UILifecycleCallback.getInstance());
        app.registerActivityLifecycleCallbacks(new ActivityForegroundLifecycle());

        AccessHotfixManager.getInstance().init(this, new ITinkerParams() {
            @Override
            public String getMobile() {
                UserInfoBean user = SPFactory.createUserSP().getCurrentUser();
                return user == null ? "" : user.getMobile();
            }

            @Override
            public boolean isDebug() {
                return VtnApplicationLike.isDebug();
            }
        });

        LibFileManager.init(app, LibFileManager.APP_INDEX.DC, debug);
        LibTabBarManager.getInstance().init(debug, true);
        mWeexOpts = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        DevToolsInit.init(app);

        // agreed before, or logged in (which means agreed before)
        if (FirstInstallPolicyHelper.isAgreePolicy() || SPFactory.createUserSP().isLogin()) {
            initAfterAgreePolicy();
        }
    }

    /**
     * The SDKs that may only start once the user has agreed to the privacy policy. Runs once.
     */
    public void initAfterAgreePolicy() {
        if (mAgreedInitDone) {
            return;
        }
        mAgreedInitDone = true;
        Application app = getApplication();
        boolean debug = isDebug();
        BuglyInit.init(app);
        LibBuriedPointManager.init(app, debug, new IBuriedPointIntercept() {
            @Override
            public String getUseSLS_AK() {
                return "";
            }

            @Override
            public String getUseSLS_SK() {
                return "";
            }

            @Override
            public BpUserBean getUser() {
                BpUserBean bean = new BpUserBean();
                UserInfoBean user = SPFactory.createUserSP().getCurrentUser();
                boolean login = SPFactory.createUserSP().isLogin() && user != null;
                bean.setIs_login(login ? 1 : 0);
                bean.setUser_id(login ? String.valueOf(user.getIdCode()) : BpUserBean.DEFAULT_USER_ID);
                bean.setUser_phone(login ? user.getMobile() : "");
                bean.setToken(SPFactory.createUserSP().getToken());
                // the session id is the library's own (it asks for this user to make one)
                return bean;
            }
        });
        BuriedPointManager.init(app, debug);
        // the tech log, the error page's logs (with the user's id code) and the network diagnosis
        AliLogManager.init(debug, new INetLevel() {
            @Override
            public String getUseSLS_AK() {
                return "";
            }

            @Override
            public String getUseSLS_SK() {
                return "";
            }
        });
        ErrorPageManager.getInstance().initErrorPage(VtnApplicationLike::idCode);
        AccelerateManager.getInstance().initNetworkDiagnosis(BuildConfig.NETWORK_DIAGNOSIS_KEY, idCode());
        SYLoginManager.init(app, debug);
        GTInstall.install(app);
        try {
            GTInstall.getsInstance().subscribePush(GTNotificationMessage.getInstance());
        } catch (IllegalArgumentException alreadySubscribed) {
            // the push host lives as long as the process: an Application made again in the same process
            // (a test host) finds the app's receiver subscribed already
        }
        X5WebViewManager.getInstance().initX5Core(app, new IX5UserImpl());
        X5WebViewManager.getInstance().setOnNativeCallBack(new OnNativeListenerImpl());
        com.bravolin.app.pack_age.weex.WeexInit.init(app);
        com.bravolin.app.pack_age.weex.WXConfigManager.getInstance().startSchedule(app);
        LibShareWidgetManager.getInstance().init(app, app.getString(R.string.app_name), debug);
        LibShareWidgetManager.getInstance()
                .setWechatBridge(new OnShareWidgetWechatImpl())
                .setBuriedPointBridge(new OnShareWidgetBuriedPointImpl())
                .setNormalBridge(new OnShareWidgetNormalImpl());
        // WeChat (pay, share) with the app id of the app config
        registerWeiXinAppId(DataCenterManager.getInstance().getWeiXinAppId());
        ACGMsgManager.getInstance().init();
        AppConfigPoll.getInstance().runAppConfigPoll(app);
        ScreenShotRegister.Companion.getInstance().startListen(app);
    }

    /** The signed-in user's id code, "" when nobody is signed in. */
    private static String idCode() {
        UserInfoBean user = SPFactory.createUserSP().getCurrentUser();
        return SPFactory.createUserSP().isLogin() && user != null ? String.valueOf(user.getIdCode()) : "";
    }

    /** WeChat app id for share, login, pay and mini programs. */
    public void registerWeiXinAppId(String appId) {
        if (!TextUtils.isEmpty(appId)) {
            ZXApplication.getInstance().registerPayWx(appId);
            // the api the share and mini-program calls go through (WXManager, WXApiImpl.sendReq)
            com.dalverix.sdk.wechat.wxapi.WXApiImpl.getInstance().registerApp(getApplication(), appId);
        }
    }

    /** Warms up web views for the config's pre-heat pages. */
    public void initX5WebPool(List pages) {
        if (pages == null || pages.isEmpty()) {
            return;
        }
        List<String> urls = new ArrayList<>();
        for (Object page : pages) {
            if (page != null) {
                urls.add(String.valueOf(page));
            }
        }
        WebPools.getInstance().initWebViewPool(getApplication(), urls.size(), urls);
    }

    public long getCreateTime() {
        return mCreateTime;
    }

    public VTNAppConfigBean getConfigBean() {
        return mConfigBean;
    }

    public void setConfigBean(VTNAppConfigBean configBean) {
        mConfigBean = configBean;
    }

    public void exitApp(boolean killProcess) {
        ZXApplication.getInstance().exitApp(killProcess);
    }
}
