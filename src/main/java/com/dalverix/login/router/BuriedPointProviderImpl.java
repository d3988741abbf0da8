/*
 * Reports the logged-in user's identity to the BuriedPointManager analytics singleton, using a
 * UserInfoBean that init reads once from the user preferences. Both identify methods return
 * without doing anything until init has loaded a non-null bean, so init must run before them.
 */
package com.dalverix.login.router;

import android.content.Context;
import android.text.TextUtils;

import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.library.zhugeio.BuriedPointManager;
import com.dalverix.library.zhugeio.model.BuriedPointFactory;
import com.dalverix.router.provider.module.login.outin.IBuriedPointProvider;
import com.dc.cache.SPFactory;

import org.json.JSONObject;

public class BuriedPointProviderImpl implements IBuriedPointProvider {
    private UserInfoBean mBean;

    @Override
    public void homeActOnCreateBuriedPoint(String userId) {
        if (mBean == null) return;

        BuriedPointManager.getInstance().identify(BuriedPointFactory.createIdentify()
            .addUserId(userId)
            .addUserLevel(mBean.getLevel_name())
            .addUserName(TextUtils.isEmpty(mBean.getName()) ? "未实名认证" : mBean.getName())
            .build());
    }

    @Override
    public void identifyBuriedPoint(JSONObject jsonObject) {
        if (mBean == null) return;
        // Keys from the caller's JSON are applied first, then the user id is set from the bean's
        // id code rather than from any passed-in id.
        BuriedPointManager.getInstance().identify(BuriedPointFactory.createIdentify().opt(jsonObject)
                .addUserId(String.valueOf(mBean.getIdCode())).build());
    }

    @Override
    public void init(Context context) {
        // Loads only on the first call that finds no bean, so later calls keep the cached user
        // even if the stored user changes.
        if (mBean == null) {
            mBean = SPFactory.createUserSP().getUser(UserInfoBean.class);
        }
    }
}
