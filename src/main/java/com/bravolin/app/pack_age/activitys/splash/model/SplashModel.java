/*
 * Builds the splash requests on top of SplashService and picks an environment-specific resource
 * folder before each config call. Release builds always use the base folder names. Other builds
 * read the native environment type from ServerUtil: 1, 0 and 2 pick a dev, testing or release
 * folder, and any other value falls back to the base name. The config calls add the current
 * product's legacy app type and the current time, and a static helper rebuilds the app config
 * address as a plain string.
 */
package com.bravolin.app.pack_age.activitys.splash.model;

import com.bravolin.app.pack_age.activitys.splash.api.SplashService;
import com.bravolin.app.pack_age.app.ApkConstant;
import com.bravolin.app.pack_age.entity.VTNAppConfigBean;
import com.bravolin.app.pack_age.entity.VersionBean;
import com.bravolin.app.pack_age.entity.WeexBannerEntity;
import com.bravolin.app.pack_age.entity.splash.ParamsConvertResp;
import com.dalverix.library.datacenter.febase.utils.ACGAppProduct;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.framework.utils.LogUtils;
import com.dalverix.library.hostconfig.HostConfigManager;
import com.dalverix.library.hostconfig.config.ServerUtil;
import com.dalverix.library.network.ApiClient;
import com.dalverix.library.network.base.BaseModel;
import com.dalverix.library.network.base.entity.WrapperRespEntity;

import io.reactivex.Observable;

import java.util.Map;

public class SplashModel extends BaseModel {

    private SplashService mApiService;

    /**
     * Creates the service from the shared ApiClient, so each model instance holds its own service
     * proxy.
     */
    public SplashModel() {
        if (mApiService == null) {
            mApiService = ApiClient.getInstance().create(SplashService.class);
        }
    }

    public Observable<VersionBean> requestPatchUrl() {
        // Environment type 2, the preproduction case below, reports from=DC_PRE; every other type
        // reports ABM.
        String from = (ServerUtil.getInstance().getNativeEvnType() == 2) ? "DC_PRE" : "ABM";
        // Version and device are fixed strings here and are not read from the installed build.
        return mApiService.requestPatchUrl("7.0.4", "android", from);
    }

    /**
     * Example: a debug build with type 0 yields app_config_testing, while a release build yields
     * app_config whatever the type.
     */
    private static String getAppConfigStr() {
        if (ApkConstant.isRelease()) {
            return "app_config";
        }
        int evnType = ServerUtil.getInstance().getNativeEvnType();
        switch (evnType) {
            case 1://开发环境
                return "app_config_dev";
            case 0://测试环境
                return "app_config_testing";
            case 2://预生产环境
                return "app_config_release";
            default:
                return "app_config";
        }
    }

    /**
     * Uses the weex-config entry of the host map when the map has entries, otherwise the fixed
     * default host. It then appends the config folder and /shop.json. Unlike getAppConfig, the
     * file name does not depend on the app type.
     */
    public static String getAppConfigUrl() {
        String tmpUrl = "";
        Map<String, String> map = HostConfigManager.getInstance().getHostMap();
        if (EmptyUtil.isNotEmpty(map)) {
            tmpUrl = map.get("weex-config");
        } else {
            tmpUrl = "https://weex-config.shop.example";
        }
        StringBuilder builder = new StringBuilder(tmpUrl);
        return builder.append(getAppConfigStr()).append("/shop.json").toString();
    }

    public Observable<VTNAppConfigBean> getAppConfig() {
        String env = getAppConfigStr();
        LogUtils.d("HOST_CONFIG", "当前环境：" + env);
        String appType = ACGAppProduct.current().getLegacyAppType();
        // The millisecond timestamp differs on each call, so no two requests share a URL.
        return mApiService.getAppConfig(env, appType, System.currentTimeMillis());
    }


    /**
     * These values contain a slash, which SplashService passes through unescaped. For example,
     * type 1 in a debug build gives error_page_atmosphere/dev.
     */
    private static String getErrorPageConfigStr() {
        if (ApkConstant.isRelease()) {
            return "error_page_atmosphere";
        }
        int evnType = ServerUtil.getInstance().getNativeEvnType();
        switch (evnType) {
            case 1://开发环境
                return "error_page_atmosphere/dev";
            case 0://测试环境
                return "error_page_atmosphere/testing";
            case 2://预生产环境
                return "error_page_atmosphere/release";
            default:
                return "error_page_atmosphere";
        }
    }

    public Observable<WeexBannerEntity> getErrorPageConfig() {
        String env = getErrorPageConfigStr();
        LogUtils.d("HOST_CONFIG", "错误页面配置地址：" + env);
        String appType = ACGAppProduct.current().getLegacyAppType();
        return mApiService.getErrorPageConfig(env, appType, System.currentTimeMillis());
    }

    /**
     * 获取参数转换内容
     */
    public Observable<WrapperRespEntity<ParamsConvertResp>> getOriginData(String tag) {
        // The tag is sent unchanged as the shareEventId query parameter.
        return mApiService.getOriginData(tag);
    }
}
