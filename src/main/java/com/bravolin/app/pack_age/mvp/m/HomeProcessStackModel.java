/*
 * Exposes the home dialog-chain requests on one API service: member level check, login points, VIP
 * upgrade and trial, upgrade reminders and the policy-version check. Each method returns the
 * service's Observable unchanged, so subscribing is up to the caller.
 */
package com.bravolin.app.pack_age.mvp.m;

import com.bravolin.app.pack_age.api.HomeProcessStackApiService;
import com.bravolin.app.pack_age.entity.BaseEntity;
import com.bravolin.app.pack_age.entity.HomeIntegralResponse;
import com.bravolin.app.pack_age.entity.UpgradeBlackPlusUpgradeEntity;
import com.bravolin.app.pack_age.entity.UpgradeRemindInfo;
import com.bravolin.app.pack_age.entity.UpgradeVipResult;
import com.bravolin.app.pack_age.entity.splash.PolicyUpgradeVersionBean;
import com.dalverix.library.network.ApiClient;
import com.dalverix.library.network.base.BaseModel;
import com.dalverix.library.network.base.entity.WrapperRespEntity;
import com.dc.cache.SPFactory;

import io.reactivex.Observable;

public class HomeProcessStackModel extends BaseModel {
    private HomeProcessStackApiService tabApiServer;

    public HomeProcessStackModel() {
        // The service is created once per model instance from the shared API client.
        tabApiServer = ApiClient.getInstance().create(HomeProcessStackApiService.class);
    }

    public Observable<String> checkLevel() {
        // This is the only call here that passes arguments: the stored user token plus fixed group
        // and platform strings.
        return tabApiServer.checkLevel(SPFactory.createUserSP().getToken(),"ABM","android");
    }

    public Observable<HomeIntegralResponse> queryLoginPoint() {
        return tabApiServer.queryLoginPoint();
    }

    public Observable<UpgradeVipResult> upgradeToVip() {
        return tabApiServer.upgradeToVip();
    }

    /**
     * vip升级黑钻信息
     */
    public Observable<WrapperRespEntity<UpgradeBlackPlusUpgradeEntity>> getUpgradeBlackPlusInfo() {
        return tabApiServer.getUpgradeBlackPlusInfo();
    }

    /**
     * vip升级提醒
     */
    public Observable<WrapperRespEntity<UpgradeRemindInfo>> getUpgradeRemind() {
        return tabApiServer.getUpgradeRemind();
    }

    /**
     * 领取试用vip
     */
    public Observable<BaseEntity> receiveTrialVIP() {
        return tabApiServer.receiveTrialVIP();
    }

    public Observable<WrapperRespEntity<PolicyUpgradeVersionBean>> checkPolicyIsNeedUpgrade() {
        return tabApiServer.checkPolicyIsNeedUpgrade();
    }
}
