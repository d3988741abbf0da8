/*
 * Intercepts ARouter navigation to "/login/login" and opens a login screen itself instead of
 * letting the route proceed: the one-key authorization page of the Shanyan SDK where it can,
 * otherwise LoginActivity. Each handled route resets the UI flags, reads the route extras into the
 * static account flags, and then lets doLogin pick the path. The Shanyan callbacks registered in
 * doLoginSY and addSYOpenLoginListener later read the same fields (checkbox state, close-button
 * switch, mExitTime), so these fields carry state from the route call to the user's actions on the
 * authorization page. A page that fails to open, a failed one-key login and an unparsable token
 * all fall back to jumpToSelfLoginPage.
 */
package com.dalverix.login.interceptor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dalverix.buriedpoint.agent.BuriedPointAgent;
import com.dalverix.buriedpoint.constants.EventEnum;
import com.dalverix.buriedpoint.constants.PageEnum;
import com.dalverix.library.datacenter.febase.DataCenterManager;
import com.dalverix.library.datacenter.febase.utils.ACGAppProduct;
import com.dalverix.library.framework.helper.UIStackHelper;
import com.dalverix.login.R;
import com.dalverix.login.eventbus.JumpToLoginPageSuccessEvent;
import com.dalverix.login.login.LoginActivity;
import com.dalverix.login.login.QuickLoginActivity;
import com.dalverix.login.utils.NativeBusinessLogger;
import com.dalverix.login.utils.SYLoginManager;
import com.dalverix.login.widgets.WeChatOnClickDelegate;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.ActionListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity;
import com.elbevik.widget.toast.VTNToast;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginInterceptor implements IInterceptor {

    /**
     * Static, so they keep their values after the route call; parseArgs sets them on each handled
     * login route, and clearTask and jumpToSelfLoginPage read them later.
     */
    public static boolean sIsAddAccount = false;
    public static boolean sIsPreViewAddAccount = false;
    public static boolean sIsFromLogoutPage = false;

    public final static String EXTRA_KEY_FROM_LOGOUT = "EXTRA_KEY_FROM_LOGOUT";


    private static final int SY_ACTION_TYPE_AGREEMENT = 1;
    private static final int SY_ACTION_TYPE_CHECKBOX = 2;
    private static final int SY_ACTION_TYPE_LOGIN = 3;
    private static final int SY_BACK_EVENT = 1011; //返回事件回调码
    private static final int SY_SUCCESS = 1000; //成功码

    private static final int ROUTER_JUMP_INTERVAL = 500;//路由跳转间隔

    private boolean isShowRightTopCloseButton = false;//闪验页面右上角关闭按钮开关
    private boolean isShowRightTopVisitorButton = true;//游客关闭按钮开关
    private boolean isAgreePrivacyAgreement = false;//用户是否勾选协议的标识
    /**
     * Time of the last back event handled by onSelfBackPressed; starting at 0 means the first back
     * press always shows the toast.
     */
    private long mExitTime = 0;

    private Context mContext;
    /**
     * Time of the last login route that was actually handled; together with ROUTER_JUMP_INTERVAL
     * it drops repeats that arrive within 500 ms.
     */
    private long mLastJumpLoginPageTime = 0;

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        // Only this exact path is consumed; every other route continues unchanged.
        if ("/login/login".equals(postcard.getPath())) { //过滤路径
            // Example: a route handled at t=10000 ms and a repeat at t=10300 give 300, which is
            // not above 500, so the repeat is skipped but still interrupted below, and no second
            // login page opens.
            if (System.currentTimeMillis() - mLastJumpLoginPageTime > ROUTER_JUMP_INTERVAL) {//限制频繁调起页面
                isAgreePrivacyAgreement = false;//用户重新勾选协议
                resetParams();//重置初始状态
                parseArgs(postcard.getExtras());//解析参数
                doLogin(mContext, postcard.getExtras());//发起登录
                mLastJumpLoginPageTime = System.currentTimeMillis();
            }
            // Interrupted in both branches, because the login screen is started by doLogin or the
            // Shanyan SDK, not by ARouter.
            callback.onInterrupt(null);  //执行跳转终止
        } else {
            callback.onContinue(postcard); // 执行跳转
        }

    }

    @Override
    public void init(Context context) {
        // Kept for toasts and for starting LoginActivity; this is the context ARouter passes to
        // init, not the Activity that triggered the route.
        this.mContext = context;
    }

    private void resetParams() {
        isShowRightTopCloseButton = false;
        isShowRightTopVisitorButton = true;
        sIsFromLogoutPage = false;
    }

    /**
     * The flags are cleared first so that values from an earlier route never carry over, and only
     * the exact strings "1", "add" and "true" turn them on. Example: type="add" without useModal
     * hides the visitor button and leaves the close button off, while useModal="true" hides the
     * visitor button and turns the close button on.
     */
    private void parseArgs(Bundle bundles) {
        sIsAddAccount = false;
        sIsPreViewAddAccount = false;
        sIsFromLogoutPage = "1".equals(bundles.getString(EXTRA_KEY_FROM_LOGOUT, "0"));
        if ("add".equals(bundles.getString("type")))
            sIsAddAccount = true;
        if ("true".equals(bundles.getString("useModal"))) {
            sIsPreViewAddAccount = true;
        }
        //添加多账号关闭游客按钮
        if (sIsAddAccount || sIsPreViewAddAccount) {
            isShowRightTopVisitorButton = false;
            //设置预览添加账号不显示游客按钮，显示关闭按钮
            if (sIsPreViewAddAccount)
                isShowRightTopCloseButton = true;
        }
    }


    //退出闪验所在页面
    private void clearTask() {
        //添加账号时不清理
        if (!sIsAddAccount && !sIsPreViewAddAccount && UIStackHelper.getInstance().obtainActivityByClass(ShanYanOneKeyActivity.class) != null) {
            UIStackHelper.getInstance().popToFirst(ShanYanOneKeyActivity.class);
        }
    }


    private void doLogin(Context context, Bundle bundles) {
        // Any one of the three conditions sends the user to LoginActivity. The success event is
        // posted here because the Shanyan open callback, which posts it on the other path, never
        // runs on this one.
        if (ACGAppProduct.current().isEimele() || !DataCenterManager.getInstance().getAppSiteInfo().isChinaSite() || !SYLoginManager.isInitSuccess) { //伊密，非大陆用户，闪验初始化失败，使用原登录布局
            jumpToSelfLoginPage(bundles);
            EventBus.getDefault().post(new JumpToLoginPageSuccessEvent());
            return;
        }
        doLoginSY(context, bundles);
    }


    //调起闪验一键登录授权页面
    private void doLoginSY(Context context, Bundle bundles) {
        // The delegate returns true while the privacy checkbox is unchecked, reading the flag that
        // the action listener keeps up to date.
        AccessSYUIConfig ui = new AccessSYUIConfig(context, isShowRightTopVisitorButton, new WeChatOnClickDelegate() {
            @Override
            public boolean onClick(View v) {
                return !isAgreePrivacyAgreement;
            }
        });
        //添加协议监听
        addSYActionListener(ui);
        // The action listener and theme are set before openLoginAuth is called, so they are in
        // place when the page opens.
        OneKeyLoginManager.getInstance().setAuthThemeConfig(ui.getShanYanUIConfig(), null);
        addSYOpenLoginListener(context, bundles);
    }

    private void addSYOpenLoginListener(Context context, Bundle bundles) {
        OneKeyLoginManager.getInstance().openLoginAuth(false, new OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(int code, String result) {
                // Any code other than 1000 falls back to LoginActivity and logs the code. On
                // success the loading indicator is hidden and the screens under the page are
                // cleared. The event below is posted in both cases.
                if (code != SY_SUCCESS) {
                    jumpToSelfLoginPage(bundles);
                    addSYExceptionLogger(code, result);
                } else {
                    OneKeyLoginManager.getInstance().setLoadingVisibility(false);
                    clearTask();
                }
                EventBus.getDefault().post(new JumpToLoginPageSuccessEvent());
            }
        }, new OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(int code, String result) {
                //返回事件：关闭页面或二次确认退出
                if (code == SY_BACK_EVENT) {
                    // The close button is on only in preview-add-account mode, where back closes
                    // the page at once; otherwise a double press is needed.
                    if (isShowRightTopCloseButton) {
                        closeSYPage();
                    } else {
                        onSelfBackPressed();
                    }
                } else {
                    doLoginIn(code, result, context, bundles);
                }
            }
        });
    }

    /**
     * Counts as success only when the code is 1000 and the result is non-empty, valid JSON; a
     * missing "token" key gives an empty string from optString, which is still launched. Any other
     * code, or a JSONException, shows the toast and opens LoginActivity with the same extras.
     */
    private void doLoginIn(int code, String result, Context context, Bundle bundles) {
        NativeBusinessLogger.addLogger("SY_login_in", code, result);
        BuriedPointAgent.onEvent(EventEnum.DC_433, PageEnum.DC_LOGIN, null, null);
        boolean isSuccess = false;
        try {
            if (code == SY_SUCCESS && !TextUtils.isEmpty(result)) {
                JSONObject json = new JSONObject(result);
                String token = json.optString("token");
                QuickLoginActivity.launch(context, 1, token);
                isSuccess = true;
            }
        } catch (JSONException e) {
            isSuccess = false;
            e.printStackTrace();
        }
        //失败后调起原登录布局
        if (!isSuccess) {
            VTNToast.showToast("一键登录失败！！");
            jumpToSelfLoginPage(bundles);
        }
    }

    private void addSYExceptionLogger(int code, String result) {
        NativeBusinessLogger.addLogger("SY_open_page", code, result);
    }


    private void addSYActionListener(AccessSYUIConfig config) {
        OneKeyLoginManager.getInstance().setActionListener(new ActionListener() {
            @Override
            public void ActionListner(int event, int code, String msg) {
                // Agreement codes 1 and 2 are tracked as separate events, and other codes are
                // ignored.
                if (event == SY_ACTION_TYPE_AGREEMENT) {  //点击协议
                    if (code == 1) {
                        BuriedPointAgent.onEvent(EventEnum.DC_405, PageEnum.DC_LOGIN, null, null);
                    }
                    if (code == 2) {
                        BuriedPointAgent.onEvent(EventEnum.DC_406, PageEnum.DC_LOGIN, null, null);
                    }
                } else if (event == SY_ACTION_TYPE_CHECKBOX) {//点击自定义checkBox
                    // Code 1 means checked and any other code clears the flag, which the WeChat
                    // delegate and the login-click branch read.
                    isAgreePrivacyAgreement = code == 1;
                    config.dismissAnimaView();
                } else if (event == SY_ACTION_TYPE_LOGIN) {
                    // A login click while the box is unchecked only plays the reminder animation.
                    if (!isAgreePrivacyAgreement) {
                        config.startAnim();
                    }
                }
            }
        });
    }

    private void onSelfBackPressed() {
        // Example: with mExitTime at 0, a press at t=10000 shows the toast and stores 10000; a
        // press at t=11500 gives 1500, not above 2000, so the page closes. Every press updates
        // mExitTime.
        if (System.currentTimeMillis() - mExitTime > 2000) {
            Toast.makeText(mContext, R.string.module_user_try_again_exit, Toast.LENGTH_SHORT).show();
        } else {
            closeSYPage();
        }
        mExitTime = System.currentTimeMillis();
    }


    /**
     * 返回退出这个页面
     */
    private void closeSYPage() {
        // Finishes the page through the SDK, then sets a slide-out-to-bottom exit animation if
        // ShanYanOneKeyActivity is still in the stack.
        OneKeyLoginManager.getInstance().finishAuthActivity();
        Activity loginActivity = UIStackHelper.getInstance().obtainActivityByClass(ShanYanOneKeyActivity.class);
        if (loginActivity != null) {
            loginActivity.overridePendingTransition(0, R.anim.module_framework_slide_out_to_bottom);
        }
    }


    //使用老登录页面
    private void jumpToSelfLoginPage(Bundle bundles) {
        Intent intent = new Intent(mContext, LoginActivity.class);
        // Every extra is read with getString, so non-String values arrive as null; "type" is
        // copied here and then overwritten with an int below.
        for (String key : bundles.keySet()) {
            intent.putExtra(key, bundles.getString(key));
        }
        intent.putExtra("type", ACGAppProduct.current().isEimele() ? 5 : 1);
        intent.putExtra("SHOW_Nav", false);
        intent.putExtra("SHOW_VISITOR", !sIsPreViewAddAccount);
        // NEW_TASK is set because mContext is the init context, which need not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("EXTRA_KEY_IS_SHOW_BOTTOM_TO_TO_ANIM", LoginInterceptor.sIsPreViewAddAccount);
        mContext.startActivity(intent);
    }
}
