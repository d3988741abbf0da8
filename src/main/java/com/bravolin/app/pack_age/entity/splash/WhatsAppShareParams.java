/*
 * Gson-mapped share payload with a title, a description, an image and two redirect targets, of
 * which only one is returned by getRedirectUrl.
 */
package com.bravolin.app.pack_age.entity.splash;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class WhatsAppShareParams {

    @SerializedName("title")
    public String title;

    @SerializedName("desc")
    public String desc;

    @SerializedName("image")
    public String image;

    @SerializedName("redirectTo")
    private String redirectTo;

    @SerializedName("appRedirectTo")
    private String appRedirectTo;

    /**
     * Prefers appRedirectTo when non-empty, then redirectTo; returns an empty string rather than
     * null when both are null or empty.
     */
    public String getRedirectUrl() {
        if (!TextUtils.isEmpty(appRedirectTo)) {
            return appRedirectTo;
        } else {
            if (TextUtils.isEmpty(redirectTo)) {
                return "";
            } else {
                return redirectTo;
            }
        }
    }
}
