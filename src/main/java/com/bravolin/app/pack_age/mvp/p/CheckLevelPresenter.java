/*
 * Keeps the locally stored user's brandProviderLevel in step with the server. getLevelInfo sets
 * the level to 1 when logged out; otherwise it fetches the level, posts a home-page refresh event
 * if the level changed, and saves the user. It then calls getLevelInfoSuccess on the view if one
 * is attached, even when the request fails. refreshLevel runs only when logged in, updates the
 * same field without calling the view, and also pushes the updated user to the message queue. Both
 * write through SPFactory's user store and then call refreshUser.
 */
package com.bravolin.app.pack_age.mvp.p;

import com.bravolin.app.pack_age.entity.UserLevelResp;
import com.bravolin.app.pack_age.mvp.m.CheckLevelModel;
import com.bravolin.app.pack_age.mvp.v.CheckLevelView;
import com.bravolin.app.pack_age.router.module.login.manager.AccountProviderManager;
import com.bravolin.app.pack_age.utils.MQUtils;
import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.cms.event.HomePageRefreshEvent;
import com.dalverix.library.framework.base.BasePresenter;
import com.dalverix.library.framework.base.callback.INetCallBack;
import com.dalverix.library.mq.utils.CommonMsgUtils;
import com.dc.cache.SPFactory;

import org.greenrobot.eventbus.EventBus;

public class CheckLevelPresenter extends BasePresenter<CheckLevelView> {

    private CheckLevelModel model = new CheckLevelModel();

    public CheckLevelPresenter(CheckLevelView view) {
        super(view);
    }

    public void getLevelInfo() {
        // The logged-out path makes no network request, yet the view still gets the success
        // callback.
        if (!SPFactory.createUserSP().isLogin()) {
            if (getView() != null) {
                //非登录，手动降级
                UserInfoBean currentUser = AccountProviderManager.getInstance().getUserInfo();
                if (currentUser != null) {
                    // Level 1 is the value written for logged-out users before the user is saved
                    // and reloaded.
                    currentUser.brandProviderLevel = 1;
                    SPFactory.createUserSP().setCurrentUser(currentUser);
                    AccountProviderManager.getInstance().refreshUser();
                }
                getView().getLevelInfoSuccess();
            }
            return;
        }

        loadNetData(model.getUserLevel(), new INetCallBack<UserLevelResp>() {
            @Override
            public void onSuccess(UserLevelResp userLevelResp) {
                if (getView() != null) {
                    UserInfoBean currentUser = AccountProviderManager.getInstance().getUserInfo();
                    if (currentUser != null) {
                        // The comparison has to happen before the field is overwritten on the next
                        // line; for example, stored 1 and server 2 posts the event, while 2 and 2
                        // does not.
                        if (currentUser.brandProviderLevel != userLevelResp.data.brandProviderLevel) {
                            EventBus.getDefault().post(new HomePageRefreshEvent(true));
                        }
                        currentUser.brandProviderLevel = userLevelResp.data.brandProviderLevel;
                        SPFactory.createUserSP().setCurrentUser(currentUser);
                        AccountProviderManager.getInstance().refreshUser();
                    }

                    getView().getLevelInfoSuccess();
                }
            }

            // Failure still reports success to the view, and the stored level stays unchanged.
            @Override
            public void onFailed(String msg, UserLevelResp attach) {
                if (getView() != null) {
                    getView().getLevelInfoSuccess();
                }
            }
        });
    }

    public void refreshLevel() {
        boolean login = SPFactory.createUserSP().isLogin();
        if (!login) {
            return;
        }
        loadNetData(model.getUserLevel(), new INetCallBack<UserLevelResp>() {
            @Override
            public void onSuccess(UserLevelResp userLevelResp) {
                if (getView() != null) {
                    // A null response is ignored, leaving the stored level as it was.
                    if (userLevelResp == null) {
                        return;
                    }
                    UserInfoBean currentUser = AccountProviderManager.getInstance().getUserInfo();
                    if (currentUser != null) {
                        currentUser.brandProviderLevel = userLevelResp.data.brandProviderLevel;
                        SPFactory.createUserSP().setCurrentUser(currentUser);
                        // Unlike getLevelInfo, this sends the updated user as a map over the
                        // message queue and posts no home-page event.
                        CommonMsgUtils.sendRefreshUserInfoToMQ(MQUtils.convertUserInfoBeanBeanToMap(currentUser));
                        AccountProviderManager.getInstance().refreshUser();
                    }
                }
            }

            // Failures are ignored, so the stored level keeps its previous value.
            @Override
            public void onFailed(String msg, UserLevelResp attach) {

            }
        });
    }
}
