/*
 * Fetches the signed-in user's level from the server and, when it differs from the locally cached
 * level, writes the new level into the matching saved account before passing the response on
 * unchanged. The user is read once when getUserLevel is called, and that same object is compared
 * inside the map step, so the comparison uses the account that was active when the request was
 * built.
 */
package com.bravolin.app.pack_age.mvp.m;

import com.bravolin.app.pack_age.api.UserApiService;
import com.bravolin.app.pack_age.entity.UserLevelResp;
import com.bravolin.app.pack_age.router.module.login.manager.AccountProviderManager;
import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.library.network.ApiClient;
import com.dalverix.library.network.base.BaseModel;
import com.dc.cache.SPFactory;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

public class CheckLevelModel extends BaseModel {

    /**
     * Created once per model instance in the constructor and reused for every request.
     */
    private UserApiService tabApiServer;

    public CheckLevelModel() {
        if (tabApiServer == null) {
            tabApiServer = ApiClient.getInstance().create(UserApiService.class);
        }
    }

    public Observable<UserLevelResp> getUserLevel() {

        UserInfoBean user = AccountProviderManager.getInstance().getUserInfo();
        // A missing user sends an empty token instead of stopping before the request.
        return tabApiServer.getUserLevel(user == null ? "" : user.getToken())
                .map(new Function<UserLevelResp, UserLevelResp>() {
                    @Override
                    public UserLevelResp apply(UserLevelResp userLevelResp) throws Exception {
                        // Only a level change triggers the read-modify-write of the stored account
                        // list; for example, a cached level of 1 and a response level of 2 updates
                        // storage, while equal values skip it entirely.
                        if (user != null && user.brandProviderLevel != userLevelResp.data.brandProviderLevel) {
                            List<UserInfoBean> accounts = SPFactory.createUserSP().getAccounts();

                            if (accounts != null && accounts.size() > 0) {
                                for (UserInfoBean account : accounts) {
                                    // Matching relies on UserInfoBean.equals; both the string
                                    // level and the numeric field are set, so either form reads
                                    // the new value.
                                    if (user.equals(account)) {
                                        account.setLevel(String.valueOf(userLevelResp.data.brandProviderLevel));
                                        account.brandProviderLevel = userLevelResp.data.brandProviderLevel;
                                    }
                                }
                            }
                            // Writes back the whole list, including the accounts left unchanged.
                            SPFactory.createUserSP().saveAccounts(accounts);
                        }

                        return userLevelResp;
                    }
                });
    }
}
