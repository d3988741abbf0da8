/*
 * Router page for the change-phone path. It ignores the URL and starts a screen from the current
 * top activity: the email change screen for one product, and mobile confirmation for all others.
 */
package com.dalverix.login.router.provider;

import android.app.Activity;
import android.content.Intent;

import com.dalverix.library.datacenter.febase.utils.ACGAppProduct;
import com.dalverix.library.router.page.ICommonPageProvider;
import com.dalverix.login.email.ChangeEmailActivity;
import com.dalverix.login.mobile.ConfirmMobileActivity;
import com.blankj.utilcode.util.ActivityUtils;

public class ChangePhoneProvider extends ICommonPageProvider {
    public static final String ROUTER_PATH_CHANGE_PHONE = "/accountManagement/changePhone";

    @Override
    public void doJump(String url) {
        Activity topActivity = ActivityUtils.getTopActivity();
        // Nothing opens when there is no live top activity to start from.
        if (!ActivityUtils.isActivityAlive(topActivity)) {
            return;
        }
        if (ACGAppProduct.current().isEimele()) {
            topActivity.startActivity(new Intent(topActivity, ChangeEmailActivity.class));
        } else {
            topActivity.startActivity(new Intent(topActivity, ConfirmMobileActivity.class));
        }

    }
}
