/*
 * Reads the login flag from the user store made by SPFactory and writes a logged-in user's fields
 * through SharedPreferencesUtil, one key per value.
 */
package com.bravolin.app.pack_age.library;

import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.dc.cache.SPFactory;

public class AccountConfig {

    public static  boolean isLogin(){
       return SPFactory.createUserSP().isLogin();
    }

    /**
     * 存储用户信息
     */
    public static void saveLoginData(boolean isLogin, int id, String userName, String inviteCode, String nickName, String headImg, int verify, String token, String mobile,String level_name,String status) {
          // Each argument is saved by its own call under a fixed key, such as nickName under
          // "nickname" and userName under "user_name"; readers must use these exact keys.
          SharedPreferencesUtil.saveBoolean("is_login", isLogin);
          SharedPreferencesUtil.saveInt("id", id);
          SharedPreferencesUtil.saveString("invite_code", inviteCode);
          SharedPreferencesUtil.saveString("nickname", nickName);
          SharedPreferencesUtil.saveString("user_name", userName);
          SharedPreferencesUtil.saveString("headimg", headImg);
          SharedPreferencesUtil.saveInt("verify", verify);
          SharedPreferencesUtil.saveString("token", token);
          SharedPreferencesUtil.saveString("mobile", mobile);
          SharedPreferencesUtil.saveString("level_name", level_name);
          SharedPreferencesUtil.saveString("status", status);
    }
}
