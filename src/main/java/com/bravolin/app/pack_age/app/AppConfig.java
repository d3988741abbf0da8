/*
 * Static getters and setters that persist level, folder, address, share and web-server settings
 * through SDConfig, each keyed by a string resource id. The class keeps no state of its own, so a
 * read reflects whatever the store currently holds for that key. Getters fall back to an empty
 * string, or 0 for the address type, when nothing is stored.
 */
package com.bravolin.app.pack_age.app;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.library.SDConfig;

public class AppConfig {
    public static String getLevelName() {
        return SDConfig.getConfig().getString(R.string.config_level_name, "");
    }

    public static void setLevelName(String level) {
        SDConfig.getConfig().setString(R.string.config_level_name, level);
    }

    public static String getLevelID() {
        return SDConfig.getConfig().getString(R.string.config_level_id, "");
    }

    public static void setLevelID(String levelId) {
        SDConfig.getConfig().setString(R.string.config_level_id, levelId);
    }

    public static void setFolder_name(String folder_name) {
        SDConfig.getConfig().setString(R.string.config_folder_name, folder_name);
    }

    public static String getFolder_name() {
        return SDConfig.getConfig().getString(R.string.config_folder_name, "");
    }

    public static void setAddressID(String addressId) {
        SDConfig.getConfig().setString(R.string.config_address_id, addressId);
    }

    public static String getAddressID() {
        return SDConfig.getConfig().getString(R.string.config_address_id, "");
    }

    /**
     * The address type is the only integer setting, stored with setInt and read back with getInt.
     */
    public static void setAddressType(int addressType) {
        SDConfig.getConfig().setInt(R.string.config_address_type, addressType);
    }

    /**
     * Returns 0 when no address type has been stored, so 0 also means unset.
     */
    public static int getAddressType() {
        return SDConfig.getConfig().getInt(R.string.config_address_type, 0);
    }

    public static void setShareTitle(String title) {
        SDConfig.getConfig().setString(R.string.config_share_title, title);
    }

    public static String getShareTitle() {
        return SDConfig.getConfig().getString(R.string.config_share_title, "");
    }

    public static void setShareIntro(String intro) {
        SDConfig.getConfig().setString(R.string.config_share_intro, intro);
    }

    public static String getShareIntro() {
        return SDConfig.getConfig().getString(R.string.config_share_intro, "");
    }

    public static void setShareImg(String img) {
        SDConfig.getConfig().setString(R.string.config_share_img, img);
    }

    public static String getShareImg() {
        return SDConfig.getConfig().getString(R.string.config_share_img, "");
    }

    public static void setWebServerApi(String webServerApi) {
        SDConfig.getConfig().setString(R.string.config_web_server_api, webServerApi);
    }

    public static String getWebServerApi() {
        return SDConfig.getConfig().getString(R.string.config_web_server_api, "");
    }

    /**
     * Unlike the other string getters, the fallback here is the literal "0", not an empty string,
     * so callers testing for an unset center URL must compare against "0".
     */
    public static String getCenterUrl() {
        return SDConfig.getConfig().getString(R.string.config_web_center_url, "0");
    }

    public static void setCenterUrl(String url) {
        SDConfig.getConfig().setString(R.string.config_web_center_url, url);
    }
}
