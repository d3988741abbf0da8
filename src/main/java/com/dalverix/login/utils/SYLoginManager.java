/*
 * Sets up the one-key login SDK and keeps the outcome in isInitSuccess, which stays false until
 * the init callback reports code 1022. addCancelAdaptOfActivity excludes the SDK's authorisation
 * screens, the account manager screen and any extra activities from AutoSize screen adaptation.
 */
package com.dalverix.login.utils;

import android.content.Context;
import android.util.Log;

import com.dalverix.login.account.AccountManagerActivity;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.view.CmccLoginAuthActivity;
import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity;

import me.jessyan.autosize.AutoSizeConfig;

public class SYLoginManager {
    /**
     * A false value can mean init failed or has not reported yet. Any code other than 1022,
     * including from a later init call, sets it back to false.
     */
    public static boolean isInitSuccess = false;

    private static final String SY_APP_ID = "YOUR_SY_APP_ID";
    private static final int SY_INIT_CODE_SUCCESS = 1022;
    private static final int SY_TIMEOUT_FORMAT_SECOND = 1;

    public static void init(Context context, boolean isDebug) {
        OneKeyLoginManager.getInstance().setDebug(isDebug);
        //设置预登录超时为 1秒
        OneKeyLoginManager.getInstance().setTimeOutForPreLogin(SY_TIMEOUT_FORMAT_SECOND);
        //sdk初始化，返回1022表示初始化成功
        OneKeyLoginManager.getInstance().init(context, SY_APP_ID, new InitListener() {
            @Override
            public void getInitStatus(int code, String result) {
                Log.e("VVV", "初始化： code==" + code + "   result==" + result);
                isInitSuccess = SY_INIT_CODE_SUCCESS == code;
                NativeBusinessLogger.addLogger("SY_init", code, result);
            }
        });
    }

    public static void addCancelAdaptOfActivity(Context context, Class<?>... excludeActivity) {
        //添加到ExternalAdaptManager的activity在适配时会被屏蔽
        AutoSizeConfig.getInstance().getExternalAdaptManager().addCancelAdaptOfActivity(ShanYanOneKeyActivity.class)
                .addCancelAdaptOfActivity(CmccLoginAuthActivity.class)
                .addCancelAdaptOfActivity(AccountManagerActivity.class);
        // excludeActivity is null only when a null array is passed explicitly; calling with no
        // extra classes gives an empty array.
        if (excludeActivity != null) {
            for (Class<?> cls : excludeActivity) {
                AutoSizeConfig.getInstance().getExternalAdaptManager().addCancelAdaptOfActivity(cls);
            }
        }
    }

}
