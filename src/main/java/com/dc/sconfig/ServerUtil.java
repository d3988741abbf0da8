/*
 * Lazily created singleton giving access to the environment settings stored in ServerApiSp;
 * ServerConfig reads the mode and custom URLs through it. The get…Type methods turn a stored
 * custom URL back into a mode number by exact string match, returning TEST for an empty value and
 * 500 for any other unknown URL, which stands for manual entry. saveAllZdyApi works the other way:
 * it switches the stored mode to ZDY, then for each backend stores either the preset URL for the
 * given mode or, for 500, the text read from the ServerConfigDialog.
 */
package com.dc.sconfig;

import android.util.Log;

import com.dalverix.library.framework.dialog.serverconfig.ServerConfigDialog;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dc.cache.SPFactory;
import com.dc.cache.ServerApiSp;

public final class ServerUtil {

    private static final String TAG = ServerUtil.class.getSimpleName();

    /**
     * Created with the singleton, so every read and write below goes through this one preferences
     * wrapper.
     */
    private ServerApiSp mServerApiSp = SPFactory.createServerApiSP();

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    private volatile static ServerUtil sInstance = null;

    /**
     * The outer check skips locking once the instance exists. The inner check, made under the
     * lock, stops two threads that both saw null from building two instances.
     */
    public static ServerUtil getInstance() {
        if (sInstance == null) {
            synchronized (ServerUtil.class) {
                if (sInstance == null) {
                    sInstance = new ServerUtil();
                }
            }
        }
        return sInstance;
    }

    /**
     * Reads through to ServerApiSp on each call instead of caching the mode here.
     */
    public int serverType() {
        return mServerApiSp.serverType();
    }

    public void setServerType(int type) {
        mServerApiSp.setServerType(type);
    }

    /**
     * Raw stored custom URLs; ServerConfig returns the server, module and weex ones unchanged in
     * ZDY mode.
     */
    public String getZdyServerApi() {
        return mServerApiSp.getZdyServerApi();
    }

    public String getZdyModuleApi() {
        return mServerApiSp.getZdyModuleApi();
    }

    public String getZdyWeexApi() {
        return mServerApiSp.getZdyWeexApi();
    }

    public String getZdyUserApi() {
        return mServerApiSp.getZdyUserApi();
    }

    public String getZdyMaterialApi() {
        return mServerApiSp.getZdyMaterialApi();
    }

    public int getZdyServerApiType() {
        String serverApiSp = mServerApiSp.getZdyServerApi();
        int type;
        switch (serverApiSp) {
            case ServerConstant.SERVER_API.TEST:
                type = ServerConstant.ENV_MODE.TEST;
                break;
            case ServerConstant.SERVER_API.DEV:
                type = ServerConstant.ENV_MODE.DEV;
                break;
            case ServerConstant.SERVER_API.PRE:
                type = ServerConstant.ENV_MODE.PRE;
                break;
            case ServerConstant.SERVER_API.REL:
                type = ServerConstant.ENV_MODE.REL;
                break;
            case ServerConstant.SERVER_API.REL_CHARLES:
                type = ServerConstant.ENV_MODE.REL_CHARLES;
                break;
            default:
                // Only values that match no preset reach this point, and an empty one is treated
                // as TEST rather than as a manual URL.
                if (EmptyUtil.isEmpty(serverApiSp)) {//为空表示什么都不处理，指向TEST
                    type = ServerConstant.ENV_MODE.TEST;
                } else {
                    // 500 marks a manually entered URL; saveAllZdyApi checks for the same number
                    // to decide whether to read the dialog's manual field.
                    type = 500;
                }
                break;
        }
        Log.d(TAG, "getZdyServerApiType=>type = " + type + "->serverApiSp = " + serverApiSp);
        return type;
    }

    /**
     * Same matching as getZdyServerApiType, but against the MODULE_API URLs.
     */
    public int getZdyModuleApiType() {
        String moduleApiSp = mServerApiSp.getZdyModuleApi();
        int type;
        switch (moduleApiSp) {
            case ServerConstant.MODULE_API.TEST:
                type = ServerConstant.ENV_MODE.TEST;
                break;
            case ServerConstant.MODULE_API.DEV:
                type = ServerConstant.ENV_MODE.DEV;
                break;
            case ServerConstant.MODULE_API.PRE:
                type = ServerConstant.ENV_MODE.PRE;
                break;
            case ServerConstant.MODULE_API.REL:
                type = ServerConstant.ENV_MODE.REL;
                break;
            case ServerConstant.MODULE_API.REL_CHARLES:
                type = ServerConstant.ENV_MODE.REL_CHARLES;
                break;
            default:
                if (EmptyUtil.isEmpty(moduleApiSp)) {//为空表示什么都不处理，指向TEST
                    type = ServerConstant.ENV_MODE.TEST;
                } else {
                    type = 500;
                }
                break;
        }
        Log.d(TAG, "getZdyModuleApiType=>type = " + type + "->moduleApiSp = " + moduleApiSp);
        return type;
    }

    /**
     * Same matching as getZdyServerApiType, but against the WEEX_API URLs.
     */
    public int getZdyWeexApiType() {
        String weexApiSp = mServerApiSp.getZdyWeexApi();
        int type;
        switch (weexApiSp) {
            case ServerConstant.WEEX_API.TEST:
                type = ServerConstant.ENV_MODE.TEST;
                break;
            case ServerConstant.WEEX_API.DEV:
                type = ServerConstant.ENV_MODE.DEV;
                break;
            case ServerConstant.WEEX_API.PRE:
                type = ServerConstant.ENV_MODE.PRE;
                break;
            case ServerConstant.WEEX_API.REL:
                type = ServerConstant.ENV_MODE.REL;
                break;
            case ServerConstant.WEEX_API.REL_CHARLES:
                type = ServerConstant.ENV_MODE.REL_CHARLES;
                break;
            default:
                if (EmptyUtil.isEmpty(weexApiSp)) {//为空表示什么都不处理，指向TEST
                    type = ServerConstant.ENV_MODE.TEST;
                } else {
                    type = 500;
                }
                break;
        }
        Log.d(TAG, "getZdyWeexApiType=>type = " + type + "->weexApiSp = " + weexApiSp);
        return type;
    }

    /**
     * Matches against the USER_API entries of the DOMAIN_VALUE ENV_* groups, since user URLs have
     * no top-level interface.
     */
    public int getZdyUserApiType() {
        String userApiStr = mServerApiSp.getZdyUserApi();
        int type;
        switch (userApiStr) {
            case ServerConstant.DOMAIN_VALUE.ENV_TEST.USER_API:
                type = ServerConstant.ENV_MODE.TEST;
                break;
            case ServerConstant.DOMAIN_VALUE.ENV_DEV.USER_API:
                type = ServerConstant.ENV_MODE.DEV;
                break;
            case ServerConstant.DOMAIN_VALUE.ENV_PRE.USER_API:
                type = ServerConstant.ENV_MODE.PRE;
                break;
            case ServerConstant.DOMAIN_VALUE.ENV_REL.USER_API:
                type = ServerConstant.ENV_MODE.REL;
                break;
            case ServerConstant.DOMAIN_VALUE.ENV_REL_CHARLES.USER_API:
                type = ServerConstant.ENV_MODE.REL_CHARLES;
                break;
            default:
                if (EmptyUtil.isEmpty(userApiStr)) {//为空表示什么都不处理，指向TEST
                    type = ServerConstant.ENV_MODE.TEST;
                } else {
                    type = 500;
                }
                break;
        }
        Log.d(TAG, "getZdyUserApiType=>type = " + type + "->userApiSp = " + userApiStr);
        return type;
    }

    /**
     * Only TEST, DEV, PRE and REL store a preset URL. REL_CHARLES, ZDY, 500 or any other number
     * leaves the previously stored URL in place.
     */
    public void saveZdyServerApi(int type) {
        switch (type) {
            case ServerConstant.ENV_MODE.TEST:
                mServerApiSp.setZdyServerApi(ServerConstant.SERVER_API.TEST);
                break;
            case ServerConstant.ENV_MODE.DEV:
                mServerApiSp.setZdyServerApi(ServerConstant.SERVER_API.DEV);
                break;
            case ServerConstant.ENV_MODE.PRE:
                mServerApiSp.setZdyServerApi(ServerConstant.SERVER_API.PRE);
                break;
            case ServerConstant.ENV_MODE.REL:
                mServerApiSp.setZdyServerApi(ServerConstant.SERVER_API.REL);
                break;
        }
    }

    /**
     * Stores the text exactly as given, with no check that it is a URL or non-empty.
     */
    public void saveZdyServerApiManual(String url) {
        mServerApiSp.setZdyServerApi(url);
    }

    /**
     * Same preset rule as saveZdyServerApi, using the MODULE_API URLs.
     */
    public void saveZdyModuleApi(int type) {
        switch (type) {
            case ServerConstant.ENV_MODE.TEST:
                mServerApiSp.setZdyModuleApi(ServerConstant.MODULE_API.TEST);
                break;
            case ServerConstant.ENV_MODE.DEV:
                mServerApiSp.setZdyModuleApi(ServerConstant.MODULE_API.DEV);
                break;
            case ServerConstant.ENV_MODE.PRE:
                mServerApiSp.setZdyModuleApi(ServerConstant.MODULE_API.PRE);
                break;
            case ServerConstant.ENV_MODE.REL:
                mServerApiSp.setZdyModuleApi(ServerConstant.MODULE_API.REL);
                break;
        }
    }

    public void saveZdyModuleApiManual(String url) {
        mServerApiSp.setZdyModuleApi(url);
    }

    /**
     * Same preset rule as saveZdyServerApi, using the WEEX_API URLs.
     */
    public void saveZdyWeexApi(int type) {
        switch (type) {
            case ServerConstant.ENV_MODE.TEST:
                mServerApiSp.setZdyWeexApi(ServerConstant.WEEX_API.TEST);
                break;
            case ServerConstant.ENV_MODE.DEV:
                mServerApiSp.setZdyWeexApi(ServerConstant.WEEX_API.DEV);
                break;
            case ServerConstant.ENV_MODE.PRE:
                mServerApiSp.setZdyWeexApi(ServerConstant.WEEX_API.PRE);
                break;
            case ServerConstant.ENV_MODE.REL:
                mServerApiSp.setZdyWeexApi(ServerConstant.WEEX_API.REL);
                break;
        }
    }

    public void saveZdyWeexApiManual(String url) {
        mServerApiSp.setZdyWeexApi(url);
    }

    /**
     * Same preset rule as saveZdyServerApi, using the DOMAIN_VALUE ENV_* USER_API URLs.
     */
    public void saveZdyUserApi(int type) {
        switch (type) {
            case ServerConstant.ENV_MODE.TEST:
                mServerApiSp.setZdyUserApi(ServerConstant.DOMAIN_VALUE.ENV_TEST.USER_API);
                break;
            case ServerConstant.ENV_MODE.DEV:
                mServerApiSp.setZdyUserApi(ServerConstant.DOMAIN_VALUE.ENV_DEV.USER_API);
                break;
            case ServerConstant.ENV_MODE.PRE:
                mServerApiSp.setZdyUserApi(ServerConstant.DOMAIN_VALUE.ENV_PRE.USER_API);
                break;
            case ServerConstant.ENV_MODE.REL:
                mServerApiSp.setZdyUserApi(ServerConstant.DOMAIN_VALUE.ENV_REL.USER_API);
                break;
        }
    }

    public void saveZdyUserApiManual(String url) {
        mServerApiSp.setZdyUserApi(url);
    }

    /**
     * Each type argument is a mode number or 500. For 500, the URL comes from
     * serverConfigDialog.getManualValue with a fixed index per backend: 1 for server, 2 for
     * module, 3 for weex and 4 for user.
     */
    public void saveAllZdyApi(ServerConfigDialog serverConfigDialog,
                              int serverApiType,
                              int moduleApiType,
                              int weexApiType,
                              int userApiType) {

        // The mode is set to ZDY before any URL is written, so ServerConfig returns custom URLs
        // from then on, including an old one kept when a type matches no preset.
        mServerApiSp.setServerType(ServerConstant.ENV_MODE.ZDY);

        // For example, serverApiType 2 stores SERVER_API.PRE, while 500 stores whatever text the
        // dialog holds at index 1.
        if (serverApiType == 500) {
            String serverManualUrl = serverConfigDialog.getManualValue(1);
            Log.w(TAG, "serverManualUrl = " + serverManualUrl);
            saveZdyServerApiManual(serverManualUrl);
        } else {
            saveZdyServerApi(serverApiType);
        }

        if (moduleApiType == 500) {
            String moduleManualUrl = serverConfigDialog.getManualValue(2);
            Log.w(TAG, "moduleManualUrl = " + moduleManualUrl);
            saveZdyModuleApiManual(moduleManualUrl);
        } else {
            saveZdyModuleApi(moduleApiType);
        }

        if (weexApiType == 500) {
            String weexManualUrl = serverConfigDialog.getManualValue(3);
            Log.w(TAG, "weexManualUrl = " + weexManualUrl);
            saveZdyWeexApiManual(weexManualUrl);
        } else {
            saveZdyWeexApi(weexApiType);
        }

        // Only server, module, weex and user are written here; the custom material URL is left as
        // it was.
        if (userApiType == 500) {
            String domainManualUrl = serverConfigDialog.getManualValue(4);
            Log.w(TAG, "domainManualUrl = " + domainManualUrl);
            saveZdyUserApiManual(domainManualUrl);
        } else {
            saveZdyUserApi(userApiType);
        }
    }
}
