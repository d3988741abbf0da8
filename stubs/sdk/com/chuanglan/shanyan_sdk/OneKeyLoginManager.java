// STAND-IN for the Shanyan one-key login SDK (com.chuanglan.shanyan_sdk), a vendor SDK that is not served and
// needs a carrier network and a SIM: only the members the app calls. init registers the app id and reports
// 1022 (set up). There is no carrier here, so getting the number and opening the auth page fail (1023)
// unless a test's own call hands the stand-in the carrier's token (setCarrierToken): then the page reports
// open (1000) and the login reports 1000 with {"token": ...}, as the SDK does when the user taps its button.
package com.chuanglan.shanyan_sdk;

import android.content.Context;

import com.chuanglan.shanyan_sdk.listener.ActionListener;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class OneKeyLoginManager {
    private static final int INIT_SUCCESS = 1022;
    private static final int SUCCESS = 1000;
    private static final int NO_CARRIER = 1023;

    private static OneKeyLoginManager sInstance;

    private String mAppId;
    private String mCarrierToken;
    private ShanYanUIConfig mUIConfig;
    private ActionListener mActionListener;
    private boolean mAuthPageOpen;

    public static synchronized OneKeyLoginManager getInstance() {
        if (sInstance == null) {
            sInstance = new OneKeyLoginManager();
        }
        return sInstance;
    }

    /** Test hook of the stand-in: the token the carrier would hand out for this device (null: no carrier). */
    public void setCarrierToken(String token) {
        mCarrierToken = token;
    }

    public void setDebug(boolean debug) {
    }

    public void setTimeOutForPreLogin(int seconds) {
    }

    public void init(Context context, String appId, InitListener listener) {
        mAppId = appId;
        if (listener != null) {
            listener.getInitStatus(INIT_SUCCESS, "{\"appId\":\"" + appId + "\"}");
        }
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        if (listener == null) {
            return;
        }
        if (mAppId != null && mCarrierToken != null) {
            listener.getPhoneInfoStatus(INIT_SUCCESS, "{}");
        } else {
            listener.getPhoneInfoStatus(NO_CARRIER, "no carrier network");
        }
    }

    public void setAuthThemeConfig(ShanYanUIConfig portrait, ShanYanUIConfig landscape) {
        mUIConfig = portrait;
    }

    public ShanYanUIConfig getAuthThemeConfig() {
        return mUIConfig;
    }

    public void setActionListener(ActionListener listener) {
        mActionListener = listener;
    }

    public void openLoginAuth(boolean finishOnLogin, OpenLoginAuthListener openListener,
                              OneKeyLoginListener loginListener) {
        if (mAppId == null || mCarrierToken == null) {
            if (openListener != null) {
                openListener.getOpenLoginAuthStatus(NO_CARRIER, "no carrier network");
            }
            return;
        }
        mAuthPageOpen = true;
        if (openListener != null) {
            openListener.getOpenLoginAuthStatus(SUCCESS, "{}");
        }
        if (loginListener != null) {
            JSONObject result = new JSONObject();
            try {
                result.put("token", mCarrierToken);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            loginListener.getOneKeyLoginStatus(SUCCESS, result.toString());
        }
    }

    public boolean isAuthPageOpen() {
        return mAuthPageOpen;
    }

    public void setLoadingVisibility(boolean visible) {
    }

    public void finishAuthActivity() {
        mAuthPageOpen = false;
    }
}
