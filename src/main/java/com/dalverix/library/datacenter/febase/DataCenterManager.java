package com.dalverix.library.datacenter.febase;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.dalverix.library.datacenter.febase.bean.AppChannelInfo;
import com.dalverix.library.datacenter.febase.bean.AppSiteInfo;
import com.dalverix.library.datacenter.febase.bean.GooglePlayInstallReferrerInfo;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The front-end base data the app keeps between starts: the app config the server sent (FE base
 * config: WeChat app id, switches, custom values), the chosen site (channel, language, currency),
 * the site list, the phone region code and the Play install referrer.
 */
public final class DataCenterManager {
    private static final String SP_NAME = "acg_data_center";
    private static final String KEY_FE_BASE_CONFIG = "fe_base_config";
    private static final String KEY_SITE_INFO = "app_site_info";
    private static final String KEY_CHANNEL_LIST = "app_channel_list";
    private static final String KEY_PHONE_REGION_CODE = "phone_region_code";
    private static final String KEY_INSTALL_REFERRER = "google_play_install_referrer";
    private static final String KEY_CUSTOM_CONFIG = "custom_config";
    private static volatile DataCenterManager sInstance;
    private final Gson mGson = new Gson();
    private JsonObject mFeBaseConfig;
    private AppSiteInfo mAppSiteInfo;

    private DataCenterManager() {
    }

    public static DataCenterManager getInstance() {
        if (sInstance == null) {
            synchronized (DataCenterManager.class) {
                if (sInstance == null) {
                    sInstance = new DataCenterManager();
                }
            }
        }
        return sInstance;
    }

    private SPUtils sp() {
        return SPUtils.getInstance(SP_NAME);
    }

    /** Keeps the app config as the server sent it (any config bean). */
    public synchronized void saveFeBaseConfig(Object config) {
        if (config == null) {
            return;
        }
        JsonElement json = mGson.toJsonTree(config);
        if (!json.isJsonObject()) {
            return;
        }
        mFeBaseConfig = json.getAsJsonObject();
        sp().put(KEY_FE_BASE_CONFIG, mFeBaseConfig.toString());
    }

    private synchronized JsonObject feBaseConfig() {
        if (mFeBaseConfig == null) {
            String saved = sp().getString(KEY_FE_BASE_CONFIG);
            if (!TextUtils.isEmpty(saved)) {
                try {
                    mFeBaseConfig = mGson.fromJson(saved, JsonObject.class);
                } catch (RuntimeException ignored) {
                    mFeBaseConfig = null;
                }
            }
        }
        return mFeBaseConfig;
    }

    private String configString(JsonObject obj, String key) {
        if (obj == null || !obj.has(key) || !obj.get(key).isJsonPrimitive()) {
            return null;
        }
        return obj.get(key).getAsString();
    }

    /** The WeChat app id from the app config, or "" when none was sent. */
    public String getWeiXinAppId() {
        String id = configString(feBaseConfig(), "wx_app_id");
        return id == null ? "" : id;
    }

    /** A switch of the app config: a top-level field, else one of its custom values; false when absent. */
    public boolean getBoolean(String key) {
        JsonObject config = feBaseConfig();
        String value = configString(config, key);
        if (value == null && config != null && config.has(KEY_CUSTOM_CONFIG) && config.get(KEY_CUSTOM_CONFIG).isJsonObject()) {
            value = configString(config.getAsJsonObject(KEY_CUSTOM_CONFIG), key);
        }
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }

    /** The custom value the app config maps the key to, or null. */
    public String getCustomValueMapping(String key) {
        JsonObject config = feBaseConfig();
        if (key == null || config == null || !config.has(KEY_CUSTOM_CONFIG) || !config.get(KEY_CUSTOM_CONFIG).isJsonObject()) {
            return null;
        }
        return configString(config.getAsJsonObject(KEY_CUSTOM_CONFIG), key);
    }

    /** The chosen site; a default one (China site, no language chosen) before any choice. */
    public synchronized AppSiteInfo getAppSiteInfo() {
        if (mAppSiteInfo == null) {
            String saved = sp().getString(KEY_SITE_INFO);
            if (!TextUtils.isEmpty(saved)) {
                try {
                    mAppSiteInfo = mGson.fromJson(saved, AppSiteInfo.class);
                } catch (RuntimeException ignored) {
                    mAppSiteInfo = null;
                }
            }
            if (mAppSiteInfo == null) {
                // none chosen yet: the tenant's home site (the China site: Chinese, yuan), flagged as the default
                mAppSiteInfo = new AppSiteInfo();
                mAppSiteInfo.channel = mAppSiteInfo.tenantCode;
                mAppSiteInfo.lang = "zh-CN";
                mAppSiteInfo.currency = "CNY";
                mAppSiteInfo.isDefaultValue = true;
            }
        }
        return mAppSiteInfo;
    }

    public synchronized void saveAppSiteInfo(AppSiteInfo info) {
        if (info == null) {
            return;
        }
        info.isDefaultValue = false;
        mAppSiteInfo = info;
        sp().put(KEY_SITE_INFO, mGson.toJson(info));
    }

    public List<AppChannelInfo> getAppChannelList() {
        String saved = sp().getString(KEY_CHANNEL_LIST);
        if (TextUtils.isEmpty(saved)) {
            return new ArrayList<>();
        }
        try {
            List<AppChannelInfo> list = mGson.fromJson(saved, new TypeToken<List<AppChannelInfo>>() {
            }.getType());
            return list == null ? new ArrayList<>() : list;
        } catch (RuntimeException e) {
            return new ArrayList<>();
        }
    }

    public void saveAppChannelList(List<AppChannelInfo> list) {
        sp().put(KEY_CHANNEL_LIST, mGson.toJson(list == null ? new ArrayList<>() : list));
    }

    public String getPhoneRegionCode() {
        return sp().getString(KEY_PHONE_REGION_CODE, "");
    }

    public void savePhoneRegionCode(String code) {
        sp().put(KEY_PHONE_REGION_CODE, code == null ? "" : code);
    }

    public GooglePlayInstallReferrerInfo getGooglePlayInstallReferrerInfo() {
        String saved = sp().getString(KEY_INSTALL_REFERRER);
        if (TextUtils.isEmpty(saved)) {
            return null;
        }
        try {
            return mGson.fromJson(saved, GooglePlayInstallReferrerInfo.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void saveGooglePlayInstallReferrerInfo(GooglePlayInstallReferrerInfo info) {
        if (info == null) {
            sp().remove(KEY_INSTALL_REFERRER);
        } else {
            sp().put(KEY_INSTALL_REFERRER, mGson.toJson(info));
        }
    }
}
