/*
 * Finishes a login on the client. The user is upserted into the saved account list, or a visitor
 * user is built when none is given. Static flags on LoginInterceptor then pick one of three
 * routes: add a second account, add one from a preview, or make the user current and go to the
 * main page. loginWithBackTo clears the HTTP caches on an io thread first and then does the rest
 * on the main thread; loginWithMismatchLevel runs a shorter version on the calling thread. The AES
 * helpers encrypt a mobile number with the configured algorithm.
 */
package com.dalverix.login.utils;

import android.content.Intent;
import android.text.TextUtils;

import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.base.helper.OnLineLogErrHelper;
import com.dalverix.library.accelerate.AccelerateManager;
import com.dalverix.library.bigdata.upload.analyze.EventSendAnalyze;
import com.dalverix.library.framework.helper.UIStackHelper;
import com.dalverix.library.framework.utils.AESEncryptUtil;
import com.dalverix.library.httpcache.cache.CacheDataManager;
import com.dalverix.library.httpcache.db.HttpCacheDaoManager;
import com.dalverix.library.ndk.ConfigurationManager;
import com.dalverix.library.x5webview.jshandler.JsHandlerApi;
import com.dalverix.library.x5webview.manager.X5WebViewManager;
import com.dalverix.login.eventbus.EventActionConfig;
import com.dalverix.login.eventbus.EventModel;
import com.dalverix.login.interceptor.LoginInterceptor;
import com.dalverix.login.login.LoginActivity;
import com.dalverix.router.ProviderRouterHelper;
import com.dalverix.router.provider.module.login.inout.IAccountProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dc.cache.SPFactory;
import com.dc.cache.UserSharedPreferences;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LoginHelper {

    public static void loginWithBackTo(UserInfoBean data, boolean isShowInterest, int loginType) {
        UserSharedPreferences userSP = SPFactory.createUserSP();
        // Both caches are cleared on an io thread. The single empty string emitted only signals
        // that clearing is done, and observeOn moves the follow-up work to the main thread, where
        // activities can be started.
        Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                        HttpCacheDaoManager.getInstance().deleteTable();
                        CacheDataManager.getInstance().removeAll();
                        emitter.onNext("");
                        emitter.onComplete();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String value) {
                        // The account list, current user and navigation are updated before
                        // loginSuccess is called on the account provider.
                        _loginWithBackTo(data, isShowInterest, loginType, userSP);
                        ProviderRouterHelper.getInstance().findRouterServer(IAccountProvider.class).loginSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Starts activities and changes the UI stack, so it expects the main thread. userSP is the
     * store taken when loginWithBackTo was called.
     */
    private static void _loginWithBackTo(UserInfoBean data, boolean isShowInterest, int loginType, UserSharedPreferences userSP) {
        if (data != null) {
            // A user without a heading gets the head image as the heading.
            if (TextUtils.isEmpty(data.getHeading())) {
                data.setHeading(data.getHeadImg());
            }
            List<UserInfoBean> accountList = userSP.getAccounts();
            // Upsert by idCode. With saved ids [7, 9] and data id 9, the loop replaces index 1 and
            // breaks with j = 1. With data id 5, the loop ends with j = 2, which equals the size,
            // so the user is appended.
            int j = 0;
            for (; j < accountList.size(); j++) {
                if (accountList.get(j).getIdCode() == data.getIdCode()) {
                    accountList.set(j, data);
                    break;
                }
            }
            if (j == accountList.size()) {
                accountList.add(data);
            }
            userSP.saveAccounts(accountList);
        } else {
            // A null login becomes a visitor with id -1, an empty mobile, level 0 and the visitor
            // token. This visitor is never added to the saved accounts.
            data = new UserInfoBean();
            data.setId(-1);
            data.setName("游客");
            data.setMobile("");
            data.brandProviderLevel = 0;
            data.setToken("VISITOR_TOKEN_PLACEHOLDER");
        }

        ProviderRouterHelper.getInstance().findRouterServer(IAccountProvider.class).unbindCID();

        //额外添加账号，不初始化用户信息
        if (LoginInterceptor.sIsAddAccount) {
            // This route leaves the current user unchanged: the new account is only announced by
            // event and passed to refreshData. sIsAddAccount is not reset here, so it also selects
            // analytics code 5 below.
            UserInfoBean.resetUseToken3LogicStatus();
            EventModel model = new EventModel();
            model.action = EventActionConfig.ACCOUNT_ADD_EVENT;
            EventBus.getDefault().post(model);
            ProviderRouterHelper.getInstance().findRouterServer(IAccountProvider.class).refreshData(data);
            UIStackHelper.getInstance().backTo(LoginActivity.class);
            UIStackHelper.getInstance().pop(LoginActivity.class);
        } else if (LoginInterceptor.sIsPreViewAddAccount) {
            // The flag is cleared first, so the next login takes the normal route.
            LoginInterceptor.sIsPreViewAddAccount = false;
            SPFactory.createDataSP().saveValue("input_mobile", data.getMobile());
            LoginHelperUtils.attemptPopShanYanPage();

            // The login page is unwound only when it is actually on the stack.
            if (UIStackHelper.getInstance().containClass(LoginActivity.class)) {
                UIStackHelper.getInstance().backTo(LoginActivity.class);
                UIStackHelper.getInstance().pop(LoginActivity.class);
            }
            ProviderRouterHelper.getInstance().findRouterServer(IAccountProvider.class).refreshData(data);
            // If a web page is current, it is told that login succeeded.
            JsHandlerApi jsHandlerApi = X5WebViewManager.getInstance().getCurrentJsHandler();
            if (jsHandlerApi != null) {
                jsHandlerApi.h5LoginSuccess();
            }
        } else {
            userSP.setCurrentUser(data);
            SPFactory.createDataSP().saveValue("input_mobile", data.getMobile());
            // CLEAR_TOP removes activities above an existing main page, and NEW_TASK lets ARouter
            // start it without an activity context.
            ARouter.getInstance().build("/app/main").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation();
        }
        // The interest page opens after whichever route ran, visitor included.
        if (isShowInterest) {
            ARouter.getInstance().build("/user/interest").navigation();
        }
        // Analytics are sent only for positive login types. An added account is always reported as
        // type 5 instead of its own type.
        if (loginType > 0) {
            if (LoginInterceptor.sIsAddAccount) {
                EventSendAnalyze.getInstance().sendLoginEventToOss(5);
            } else {
                EventSendAnalyze.getInstance().sendLoginEventToOss(loginType);
            }
        }

        // Runs on every route, so a visitor's idCode is reported as well.
        AccelerateManager.getInstance().updateDiagnosisIdCode(data.getIdCode() + "");
        OnLineLogErrHelper.apiUserIdErrLogReport(data);
    }

    /**
     * 保存账号信息后返回首页或主页面
     *
     * @param data 登录用户信息，为空时按游客处理
     */
    public static void loginWithMismatchLevel(UserInfoBean data) {
        // Same upsert and visitor handling as _loginWithBackTo, but run synchronously and without
        // clearing caches, unbinding the CID, opening the interest page or sending analytics. Both
        // account-adding routes pop the UI stack to its first page instead of unwinding to the
        // login page.
        UserSharedPreferences userSP = SPFactory.createUserSP();
        if (data != null) {
            if (TextUtils.isEmpty(data.getHeading())) {
                data.setHeading(data.getHeadImg());
            }
            List<UserInfoBean> accountList = userSP.getAccounts();
            int j = 0;
            for (; j < accountList.size(); j++) {
                if (accountList.get(j).getIdCode() == data.getIdCode()) {
                    accountList.set(j, data);
                    break;
                }
            }
            if (j == accountList.size()) {
                accountList.add(data);
            }
            userSP.saveAccounts(accountList);
        } else {
            data = new UserInfoBean();
            data.setId(-1);
            data.setName("游客");
            data.setMobile("");
            data.brandProviderLevel = 0;
            data.setToken("VISITOR_TOKEN_PLACEHOLDER");
        }

        //额外添加账号，不初始化用户信息
        if (LoginInterceptor.sIsAddAccount) {
            ProviderRouterHelper.getInstance().findRouterServer(IAccountProvider.class).refreshData(data);
            UIStackHelper.getInstance().popToFirst();
        } else if (LoginInterceptor.sIsPreViewAddAccount) {
            LoginInterceptor.sIsPreViewAddAccount = false;
            SPFactory.createDataSP().saveValue("input_mobile", data.getMobile());
            UIStackHelper.getInstance().popToFirst();
            ProviderRouterHelper.getInstance().findRouterServer(IAccountProvider.class).refreshData(data);
            JsHandlerApi jsHandlerApi = X5WebViewManager.getInstance().getCurrentJsHandler();
            if (jsHandlerApi != null) {
                jsHandlerApi.h5LoginSuccess();
            }
        } else {
            userSP.setCurrentUser(data);
            SPFactory.createDataSP().saveValue("input_mobile", data.getMobile());
            ARouter.getInstance().build("/app/main").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation();
        }
    }

    public static String getEncodeAESMobile(String mobile) throws Exception {
        // The cipher text is URL-encoded as UTF-8 so it can be placed in a query string;
        // getAESMobile returns the same value without that encoding.
        String phone = AESEncryptUtil.encrypt(ConfigurationManager.getAesAlgorithmstr(), mobile, "AES_KEY_PLACEHOLDER");
        return URLEncoder.encode(phone, "UTF-8");
    }

    public static String getAESMobile(String mobile) throws Exception {
        return AESEncryptUtil.encrypt(ConfigurationManager.getAesAlgorithmstr(), mobile, "AES_KEY_PLACEHOLDER");
    }
}
