/*
 * Holds two flags telling whether the privacy policy and the service agreement must be shown
 * again, and derives from them whether any update is needed and which PolicyUpdateType applies.
 */
package com.bravolin.app.pack_age.entity.splash;

import com.bravolin.app.pack_age.policy.UpgradePolicyHelper;

/**
 * 政策版本更新返回值
 */
public class PolicyUpgradeVersionBean {

    /**
     * 隐私政策
     */
    public boolean isNeedPrivacyPolicy;
    /**
     * 服务协议
     */
    public boolean isNeedServicePolicy;

    public boolean isNeedUpgradePolicy() {
        return isNeedPrivacyPolicy || isNeedServicePolicy;
    }

    /**
     * Both flags set gives UPDATE_ALL, one flag gives the matching single type, and neither gives
     * NOTHING.
     */
    public UpgradePolicyHelper.PolicyUpdateType getPolicyUpdateType() {
        if (isNeedPrivacyPolicy && isNeedServicePolicy) {
            return UpgradePolicyHelper.PolicyUpdateType.UPDATE_ALL;
        } else if (isNeedPrivacyPolicy) {
            return UpgradePolicyHelper.PolicyUpdateType.UPDATE_PRIVACY;
        } else if (isNeedServicePolicy) {
            return UpgradePolicyHelper.PolicyUpdateType.UPDATE_SERVICE;
        } else {
            return UpgradePolicyHelper.PolicyUpdateType.NOTHING;
        }
    }
}
