/*
 * Holds the user's country, read from the country key.
 */
package com.dalverix.login.entity;

import com.google.gson.annotations.SerializedName;

public class UserRegionInfo {
    @SerializedName("country")
    public String country;
}
