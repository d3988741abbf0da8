/*
 * Gson data bean for one channel entry: Gson fills the annotated fields from JSON keys of the same
 * names, and the three nested static classes describe the elements of its currency,
 * receipt-country and access-language lists. Fields whose keys are absent keep their Java
 * defaults, so the strings and lists may be null.
 */
package com.dalverix.library.datacenter.febase.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppChannelInfo {
    @SerializedName("plateChannelCode")
    public String plateChannelCode;
    @SerializedName("areaName")
    public String areaName;
    @SerializedName("plateChannelName")
    public String plateChannelName;
    @SerializedName("id")
    public String id;
    @SerializedName("areaFlag")
    public String areaFlag;
    @SerializedName("currencyList")
    public List<CurrencyListDTO> currencyList;
    @SerializedName("receiptCountryList")
    public List<ReceiptCountryListDTO> receiptCountryList;
    @SerializedName("accessLangList")
    public List<AccessLangListDTO> accessLangList;
    /**
     * There is no annotation here, yet Gson still maps this field under its own name, isSelected,
     * because it is neither transient nor static; when the key is absent from the JSON it stays
     * false.
     */
    public boolean isSelected;

    public static class CurrencyListDTO {
        @SerializedName("currencyCode")
        public String currencyCode;
        @SerializedName("currencyName")
        public String currencyName;
        @SerializedName("currencySymbol")
        public String currencySymbol;
        @SerializedName("symbolPosition")
        public String symbolPosition;
    }

    public static class ReceiptCountryListDTO {
        @SerializedName("receiptCountryCode")
        public String receiptCountryCode;
        @SerializedName("receiptCountryName")
        public String receiptCountryName;
    }

    public static class AccessLangListDTO {
        @SerializedName("accessLangCode")
        public String accessLangCode;
        @SerializedName("accessLangName")
        public String accessLangName;
        @SerializedName("theDefault")
        public boolean theDefault;
    }
}
