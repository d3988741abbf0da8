/*
 * Implements the account provider. It reacts to account switches, login success, logout and
 * session expiry by clearing per-user caches, updating the stored user through SPFactory's user
 * store, posting event-bus tags and calling the server. logout does the main teardown.
 * confirmExpiredSessionLogout reuses it from the single static expired-session dialog. That
 * dialog's reference is cleared by its own dismiss listener, by a failed show, or by
 * onExpiredSessionActivityDestroyed for its owner activity. loginSuccess uses the context stored
 * by init, cast to Application.
 */
package com.bravolin.app.pack_age.router.module.login.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.WindowManager;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.api.UserApiService;
import com.bravolin.app.pack_age.app.BuglyInit;
import com.bravolin.app.pack_age.app.ScaleHelper;
import com.bravolin.app.pack_age.helps.InitToggleDao;
import com.bravolin.app.pack_age.mvp.m.PermissionMgModel;
import com.bravolin.app.pack_age.router.module.login.manager.AccountProviderManager;
import com.bravolin.app.pack_age.weex.WXConfigManager;
import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.base.constant.EnumEventTag;
import com.dalverix.base.utils.ThreadUtil;
import com.dalverix.cms.event.HomePageRefreshEvent;
import com.dalverix.library.bigdata.buriedpoint.LibBuriedPointManager;
import com.dalverix.library.bigdata.upload.analyze.EventSendAnalyze;
import com.dalverix.library.datacenter.febase.utils.ACGAppProduct;
import com.dalverix.library.framework.base.callback.INetCacheCallBack;
import com.dalverix.library.framework.base.callback.INetCallBack;
import com.dalverix.library.framework.base.impl.BaseSubscriber;
import com.dalverix.library.framework.helper.UIStackHelper;
import com.dalverix.library.framework.utils.CommonUtil;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.mq.ACGMsgManager;
import com.dalverix.library.network.ApiClient;
import com.dalverix.library.network.base.entity.BaseRespEntity;
import com.dalverix.library.router.CRouterHelper;
import com.dalverix.library.x5webview.manager.H5TxDataManager;
import com.dalverix.login.login.LoginActivity;
import com.dalverix.router.provider.module.login.inout.IAccountProvider;
import com.blankj.utilcode.util.SPUtils;
import com.dc.cache.SPFactory;
import com.sunday.eventbus.SDEventManager;
import com.elbevik.widget.dialog.VTNDialog;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Stack;

import org.greenrobot.eventbus.EventBus;

/**
 * 账户服务实现类
 */
public class AccountService implements IAccountProvider {
    /**
     * Static, so while a dialog is held any later request to show one returns early and at most
     * one expired-session dialog exists at a time.
     */
    private static VTNDialog expiredSessionDialog;

    /**
     * 账户信息变更
     */
    @Override
    public void refreshData(UserInfoBean userBean) {
        // Rejects a null bean or a negative id code; an id code of zero still passes and reaches
        // BuglyInit as the "未登录" label.
        if (userBean == null || userBean.getIdCode() < 0) {
            return;
        }
        H5TxDataManager.getInstance().clearH5TxCache();//清除上个用户存好的历史记录
        SPFactory.createUserSP().setCurrentUser(userBean); //更新当前用户信息
        AccountProviderManager.getInstance().refreshUser();
        SDEventManager.post(EnumEventTag.NEW_CHANGE_ACCOUNT.ordinal());
        // A new analytics session id is created before the login event is sent, so that event
        // belongs to the new account's session.
        LibBuriedPointManager.createSessionId();
        EventSendAnalyze.getInstance().sendLoginEventToOss(4);
        // Example: id code 1234 gives "1234", and id code 0 gives "未登录".
        BuglyInit.setUserId(userBean.getIdCode() > 0 ? userBean.getIdCode() + "" : "未登录");
    }

    @Override
    public void refreshPreview() {
        // Only posts the REFRESH_PRE_VIEW tag; any refreshing is done by whoever listens for it.
        SDEventManager.post(EnumEventTag.REFRESH_PRE_VIEW.ordinal());
    }

    /**
     * 客户端退出时，通知服务器更新登录信息
     */
    private void clearCurrLoginUser() {
        // The logout request is fire-and-forget on the io scheduler and both result and error are
        // ignored, so the local cleanup below runs without waiting for the server.
        ApiClient.getInstance().create(UserApiService.class)
                .accountLogout()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(result -> { }, throwable -> { });
        // 更新账号本地缓存
        UserInfoBean currentUser = SPFactory.createUserSP().getCurrentUser();
        // Removes the saved account whose idCode matches the current user; the break right after
        // remove stops the for-each loop before its iterator advances again over the changed list,
        // so only the first match is removed.
        List<UserInfoBean> accounts = SPFactory.createUserSP().getAccounts();
        if(EmptyUtil.isNotEmpty(accounts)){
            for (UserInfoBean uInfo:accounts) {
                if(currentUser.getIdCode() == uInfo.getIdCode()){
                    accounts.remove(uInfo);
                    break;
                }
            }
            // The list is written back even when no entry matched.
            SPFactory.createUserSP().saveAccounts(accounts);
        }

        // The current user is deleted last, because the loop above still needs its idCode.
        SPFactory.createUserSP().delCurrUser();
    }

    /**
     * 退出登录
     */
    @Override
    public void logout() {
        // The teardown and navigation only happen when logged in; otherwise only the token3 status
        // reset at the end runs.
        if(SPFactory.createUserSP().isLogin()){
            H5TxDataManager.getInstance().clearH5TxCache();//清除上个用户存好的历史记录
            WXConfigManager.getInstance().clearWeexTag();
            // Called before clearCurrLoginUser deletes the current user from the store, while the
            // token it reads is still stored.
            unbindCID();
            AccountProviderManager.getInstance().refreshUser(); //刷新更改用户信息
            WXConfigManager.getInstance().stopSchedule();
            ScaleHelper.unbindAll();
            LibBuriedPointManager.createSessionId();
            clearCurrLoginUser();
            CRouterHelper.getInstance().build("/login/login").withString("EXTRA_KEY_FROM_LOGOUT", "1")
                    .navigation();
        }
        // Runs on every call, whether or not a user was logged in.
        UserInfoBean.resetUseToken3LogicStatus();
    }

    @Override
    public void showExpiredSessionLogoutDialog() {
        // The work is posted to the UI thread. Nothing is shown when there is no top activity,
        // when it is the login screen, when a dialog is already held, or when the page is
        // finishing.
        ThreadUtil.runOnUiThread(() -> {
            Activity activity = UIStackHelper.getInstance().getLastActivity();
            if (activity == null
                    || activity instanceof LoginActivity
                    || expiredSessionDialog != null
                    || CommonUtil.pageIsFinished(activity)) {
                return;
            }
            showExpiredSessionDialog(activity);
        });
    }

    private void confirmExpiredSessionLogout() {
        ACGMsgManager.getInstance().sendMessage("close_live_page", "");
        // Sampled before logout() runs, because logout deletes the current user and would change
        // what isLogin reports.
        boolean alreadyLoggedOut = !SPFactory.createUserSP().isLogin();
        logout();
        // 未登录时 logout 不会跳转，这里补跳登录页
        if (alreadyLoggedOut) {
            CRouterHelper.getInstance().build("/login/login")
                    .withString("EXTRA_KEY_FROM_LOGOUT", "1")
                    .navigation();
        }
        // Toggle models are deleted in both cases, after navigation to the login page has been
        // requested.
        InitToggleDao.deleteAllModel();
    }

    /**
     * Activity 销毁时，清理当前失效会话弹窗引用。
     */
    public static void onExpiredSessionActivityDestroyed(Activity activity) {
        // Only the destruction of the activity that owns the held dialog clears it; other
        // activities leave it alone.
        if (expiredSessionDialog == null || expiredSessionDialog.getOwnerActivity() != activity) {
            return;
        }
        final VTNDialog dialogToDismiss = expiredSessionDialog;
        // The static reference is cleared before dismissing, so the dismiss listener's identity
        // check no longer matches and a new dialog can be shown later.
        expiredSessionDialog = null;
        if (dialogToDismiss.isShowing()) {
            dialogToDismiss.dismiss();
        }
    }

    private void showExpiredSessionDialog(Activity activity) {
        // Repeats the caller's checks so this method guards itself if called directly.
        if (CommonUtil.pageIsFinished(activity) || expiredSessionDialog != null) {
            return;
        }

        // AutoCancel=false + cancelable=false：弹窗不可取消，只能点击按钮重新登录。
        final VTNDialog dialog = new VTNDialog.Builder(activity)
                .setTitle(R.string.account_modified)
                .setContent(R.string.account_modified_desc)
                .setAutoCancel(false)
                .setCancelable(false)
                .setPositiveButton(R.string.app_retry_login, (d, which) -> {
                    d.dismiss();
                    confirmExpiredSessionLogout();
                })
                .create();
        dialog.setOwnerActivity(activity);
        // The identity check keeps a late dismiss of an older dialog from clearing the reference
        // to a newer one.
        dialog.setOnDismissListener(d -> {
            if (expiredSessionDialog == dialog) {
                expiredSessionDialog = null;
            }
        });
        // Assigned before show so repeated requests see it. If show throws BadTokenException, it
        // is reset so the next expiry can show a dialog again.
        expiredSessionDialog = dialog;
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException ignore) {
            // 页面已不可用时忽略弹窗显示失败，避免引用残留。
            expiredSessionDialog = null;
        }
    }

    @Override
    public void changeMobile() {
        // Both account changes share one completion path and differ only in the title and content
        // string resources.
        completeAccountChange(R.string.bind_success, R.string.bind_phone_declare);
    }

    @Override
    public void changeEmail() {
        completeAccountChange(R.string.module_user_email_change_success, R.string.module_user_email_change_declare);
    }

    private void completeAccountChange(int title, int content) {
        AccountProviderManager.getInstance().refreshUser();
        // The dialog host is taken with peek on the stack fetched before popToFirst; an empty
        // stack shows no dialog.
        Stack<Activity> activities = UIStackHelper.getInstance().getAll();
        UIStackHelper.getInstance().popToFirst();

        Activity activity = activities.isEmpty() ? null : activities.peek();
        if (activity != null) {
            new VTNDialog.Builder(activity)
                    .setTitle(title)
                    .setContent(content)
                    .setPositiveButton(R.string.module_user_dialog_risk_confirm, null)
                    .show();
        }
    }

    @Override
    public void loginSuccess() {
        H5TxDataManager.getInstance().clearH5TxCache();
        // Casts the context stored by init to Application to restart the schedule.
        WXConfigManager.getInstance().restartSchedule((Application) mContext);
        SDEventManager.post(EnumEventTag.LOGIN_SUCCESS.ordinal());
        EventBus.getDefault().post(new HomePageRefreshEvent(true));

        setPushStatus();
        ScaleHelper.init(null);
    }

    public void setPushStatus() {
        // Syncs only when an individualizationStatus value is stored. The key is removed only on a
        // successful upload, so after a failure it stays for a later call.
        if (!SPUtils.getInstance().contains("individualizationStatus")) {
            return;
        }
        int individualizationStatus = SPUtils.getInstance().getInt("individualizationStatus");
        // If pushStatus was never stored, SPUtils returns its default of -1.
        int pushStatus = SPUtils.getInstance().getInt("pushStatus");
        PermissionMgModel model = new PermissionMgModel();
        model.setSwitchStatus(pushStatus, individualizationStatus)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<>(new INetCacheCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        SPUtils.getInstance().remove("individualizationStatus");
                    }

                }));
    }

    @Override
    public void switchUser() {
        // Unbinds every binding, then initialises again with no argument, the same call made after
        // login.
        ScaleHelper.unbindAll();
        ScaleHelper.init(null);
    }

    /**
     * Set by init and null until then.
     */
    private Context mContext;

    @Override
    public void init(Context context) {
        mContext = context;
    }

    @Override
    public void unbindCID() {
        // No unbind request is sent without a stored token.
        String token = SPFactory.createUserSP().getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        ApiClient.getInstance()
                .create(UserApiService.class)
                .unbindCID(token, ACGAppProduct.current().getPushPlatformId())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseRespEntity>(new INetCallBack<BaseRespEntity>() {

                    @Override
                    public void onSuccess(BaseRespEntity baseRespEntity) {
                    }

                    @Override
                    public void onFailed(String code, BaseRespEntity baseRespEntity) {
                    }
                }) {
                    // Holds the subscription handle so the subscriber disposes itself after the
                    // first response or error; the super calls run first so BaseSubscriber's own
                    // handling still happens.
                    private Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        this.disposable = d;
                    }

                    @Override
                    public void onNext(BaseRespEntity baseRespEntity) {
                        super.onNext(baseRespEntity);
                        if (!disposable.isDisposed()) {
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (!disposable.isDisposed()) {
                            disposable.dispose();
                        }
                    }
                });
    }

}
