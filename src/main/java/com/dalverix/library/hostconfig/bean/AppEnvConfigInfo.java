/*
 * Picks the path set for the running app in the active environment. Gson fills four environment
 * maps, each keyed by app package name. Each public getter looks up the current entry again on
 * every call rather than caching it.
 */
package com.dalverix.library.hostconfig.bean;

import com.dalverix.library.hostconfig.config.ServerUtil;
import com.blankj.utilcode.util.AppUtils;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class AppEnvConfigInfo {

    @SerializedName("DEV")
    private Map<String, AppConfigInfo> DEV;
    @SerializedName("PRE")
    private Map<String, AppConfigInfo> PRE;
    @SerializedName("RELEASE")
    private Map<String, AppConfigInfo> RELEASE;
    @SerializedName("TEST")
    private Map<String, AppConfigInfo> TEST;

    private AppConfigInfo getCurrentEnvAppConfig() {
        int envType = ServerUtil.getInstance().getNativeEvnType();
        String appPkgName = AppUtils.getAppPackageName();
        AppConfigInfo appConfigInfo = null;
        // Environment code 0 picks TEST, 1 picks DEV and 2 picks PRE; any other value picks
        // RELEASE, so code 3 reads RELEASE.get(package name).
        switch (envType) {
            case 0:
                appConfigInfo = TEST.get(appPkgName);
                break;
            case 1:
                appConfigInfo = DEV.get(appPkgName);
                break;
            case 2:
                appConfigInfo = PRE.get(appPkgName);
                break;
            default:
                appConfigInfo = RELEASE.get(appPkgName);
                break;
        }
        return appConfigInfo;
    }

    /**
     * Every getter repeats the lookup, so if the environment type changes between calls, the
     * returned path changes too.
     */
    public String getHostConfigAssetsPath() {
        return getCurrentEnvAppConfig().hostConfigAssetsPath;
    }

    public String getHostConfigHttpPath() {
        return getCurrentEnvAppConfig().hostConfigHttpPath;
    }

    public String getWeexCodeHttpPath() {
        return getCurrentEnvAppConfig().weexCodeHttpPath;
    }

}
