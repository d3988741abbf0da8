package com.dc.cache;

import android.content.SharedPreferences;

import com.dalverix.library.framework.base.sp.BaseSharedPreferences;

/**
 * The app config kept between starts: the gray (staged roll-out) config as JSON.
 */
public class AppConfigSp extends BaseSharedPreferences {
    public static final String GRAY_CONFIG_DATA = "gray_config_data";

    public AppConfigSp(SharedPreferences sp) {
        super(sp);
    }

    public String getGrayConfigData() {
        return getValue(GRAY_CONFIG_DATA);
    }

    public void saveGrayConfigData(String json) {
        saveValue(GRAY_CONFIG_DATA, json);
    }
}
