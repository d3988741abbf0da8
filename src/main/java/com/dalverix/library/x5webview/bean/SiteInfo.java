/*
 * Gson-mapped model of a site's settings: identifiers, channel, language, currency and the
 * placement of its symbol, and the receipt country. Each @SerializedName value matches its field
 * name, so renaming a Java field keeps the JSON key unchanged. Every field is a String and stays
 * null when its key is missing from the JSON.
 */
package com.dalverix.library.x5webview.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 站点信息
 */
public class SiteInfo {

    @SerializedName("id")
    public String id;

    @SerializedName("channel")
    public String channel;

    @SerializedName("lang")
    public String lang;

    @SerializedName("symbol")
    public String symbol;

    @SerializedName("currency")
    public String currency;

    @SerializedName("siteCode")
    public String siteCode;

    @SerializedName("siteName")
    public String siteName;

    @SerializedName("currencyName")
    public String currencyName;

    @SerializedName("accessLangName")
    public String accessLangName;

    @SerializedName("receiptCountryCode")
    public String receiptCountryCode;

    @SerializedName("receiptCountryName")
    public String receiptCountryName;

    @SerializedName("symbolPosition")
    public String symbolPosition;
}
