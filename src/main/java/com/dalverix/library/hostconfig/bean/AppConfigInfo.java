/*
 * Holds one app's three configuration paths, which Gson fills from JSON keys matching each field's
 * name.
 */
package com.dalverix.library.hostconfig.bean;

import com.google.gson.annotations.SerializedName;

public class AppConfigInfo {

    @SerializedName("hostConfigHttpPath")
    public String hostConfigHttpPath;
    @SerializedName("hostConfigAssetsPath")
    public String hostConfigAssetsPath;
    @SerializedName("weexCodeHttpPath")
    public String weexCodeHttpPath;

}
