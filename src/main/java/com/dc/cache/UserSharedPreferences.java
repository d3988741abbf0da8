package com.dc.cache;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.library.framework.base.sp.BaseSharedPreferences;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user and the accounts used on this device, kept as JSON. The current user is
 * logged in when it holds a token.
 */
public class UserSharedPreferences extends BaseSharedPreferences {
    public static final String KEY_CURRENT_USER = "current_user";
    public static final String KEY_ACCOUNTS = "accounts";
    private static final Gson GSON = new Gson();

    public UserSharedPreferences(SharedPreferences sp) {
        super(sp);
    }

    public boolean isLogin() {
        UserInfoBean user = getCurrentUser();
        return user != null && !TextUtils.isEmpty(user.getToken());
    }

    public UserInfoBean getCurrentUser() {
        return getUser(UserInfoBean.class);
    }

    public <T> T getUser(Class<T> cls) {
        String json = getValue(KEY_CURRENT_USER);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, cls);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Saves the user as current and refreshes its entry in the account list, if it has one (the logins add it).
     */
    public synchronized void setCurrentUser(UserInfoBean user) {
        if (user == null) {
            remove(KEY_CURRENT_USER);
            return;
        }
        UserInfoBean.resetUseToken3LogicStatus();
        mSp.edit().putString(KEY_CURRENT_USER, GSON.toJson(user)).commit();
        updateAccountInfo(user);
    }

    public int getCurrentUserIdCode() {
        UserInfoBean user = getCurrentUser();
        return user == null ? 0 : user.getIdCode();
    }

    public String getToken() {
        UserInfoBean user = getCurrentUser();
        return user == null ? "" : user.getToken();
    }

    public String getRefreshToken() {
        UserInfoBean user = getCurrentUser();
        return user == null ? "" : user.getRefreshToken();
    }

    /**
     * Stores a refreshed token pair on the current user (and its account entry).
     */
    public synchronized void updateCurrentUserToken(String accessToken, String refreshToken) {
        UserInfoBean user = getCurrentUser();
        if (user == null) {
            return;
        }
        user.setAccessToken(accessToken);
        user.setRefreshToken(refreshToken);
        setCurrentUser(user);
    }

    public synchronized void setUserTags(String tags) {
        UserInfoBean user = getCurrentUser();
        if (user == null) {
            return;
        }
        user.setTags(tags);
        setCurrentUser(user);
    }

    public List<UserInfoBean> getAccounts() {
        String json = getValue(KEY_ACCOUNTS);
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        try {
            List<UserInfoBean> list = GSON.fromJson(json, new TypeToken<List<UserInfoBean>>() {
            }.getType());
            return list == null ? new ArrayList<>() : list;
        } catch (RuntimeException e) {
            return new ArrayList<>();
        }
    }

    public void saveAccounts(List<UserInfoBean> accounts) {
        mSp.edit().putString(KEY_ACCOUNTS, GSON.toJson(accounts == null ? new ArrayList<>() : accounts)).commit();
    }

    /**
     * Replaces the account entry with the same id; a user without one (the visitor) is not added.
     */
    public void updateAccountInfo(UserInfoBean user) {
        if (user == null) {
            return;
        }
        List<UserInfoBean> accounts = getAccounts();
        for (int i = 0; i < accounts.size(); i++) {
            if (accounts.get(i).getIdCode() == user.getIdCode()) {
                accounts.set(i, user);
                break;
            }
        }
        saveAccounts(accounts);
    }

    public UserInfoBean getUserInfoFromIdCode(String idCode) {
        for (UserInfoBean user : getAccounts()) {
            if (TextUtils.equals(String.valueOf(user.getIdCode()), idCode)) {
                return user;
            }
        }
        return null;
    }

    public void delUser(UserInfoBean user) {
        if (user == null) {
            return;
        }
        List<UserInfoBean> accounts = getAccounts();
        for (int i = accounts.size() - 1; i >= 0; i--) {
            if (accounts.get(i).getIdCode() == user.getIdCode()) {
                accounts.remove(i);
            }
        }
        saveAccounts(accounts);
        if (user.getIdCode() == getCurrentUserIdCode()) {
            delCurrUser();
        }
    }

    /**
     * Signs the current user out; the account list stays. Like the current user's read-and-write updates, it holds
     * this object's lock, so an answer that updates the user while a logout runs cannot write the user back.
     */
    public synchronized void delCurrUser() {
        mSp.edit().remove(KEY_CURRENT_USER).commit();
        UserInfoBean.resetUseToken3LogicStatus();
    }
}
