package com.dalverix.library.framework.utils;

import android.content.Context;
import android.content.res.Configuration;

import com.dalverix.library.datacenter.febase.DataCenterManager;
import com.dalverix.library.datacenter.febase.bean.AppSiteInfo;

import java.util.Locale;

/**
 * The app's language comes from the saved site info (its lang); pages wrap their base context with it.
 */
public final class MultilingualUtils {

    private MultilingualUtils() {
    }

    public static Locale getAppLocale() {
        AppSiteInfo siteInfo = DataCenterManager.getInstance().getAppSiteInfo();
        return siteInfo == null ? Locale.CHINA : siteInfo.convertLangToLocale();
    }

    public static Context getAttachBaseContext(Context base) {
        if (base == null) {
            return null;
        }
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(getAppLocale());
        return base.createConfigurationContext(config);
    }
}
