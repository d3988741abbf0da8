/*
 * Gson bean for the current site settings, with helpers that read its channel and lang fields; a
 * null or empty lang is treated as a China site, as Chinese language and as Locale.CHINA alike.
 */
package com.dalverix.library.datacenter.febase.bean;

import android.text.TextUtils;

import com.dalverix.library.datacenter.febase.utils.TenantAndChannelUtils;
import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public class AppSiteInfo {
    //站点-channel
    @SerializedName("channel")
    public String channel;
    @SerializedName("lang")
    public String lang;
    @SerializedName("currency")
    public String currency;
    @SerializedName("currencyName")
    public String currencyName;
    @SerializedName("symbol")
    public String symbol;
    @SerializedName("isDefaultValue")
    public boolean isDefaultValue;
    @SerializedName("tenantCode")//租户
    public String tenantCode = TenantAndChannelUtils.getTenantStr();//海外为WLZ，其余为VTN

    public boolean isChinaSite() {
        return TextUtils.isEmpty(lang) || TextUtils.equals("VTN", channel);
    }

    public boolean isChineseLanguage() {
        return TextUtils.isEmpty(lang) || lang.contains("zh");
    }

    public Locale convertLangToLocale() {
        return TextUtils.isEmpty(lang) ? Locale.CHINA : Locale.forLanguageTag(lang);
    }
}
