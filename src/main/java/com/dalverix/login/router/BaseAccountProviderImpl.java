/*
 * Shared part of the account provider. It reports whether a login screen is open by searching the
 * UI stack. It also warms up the one-key login SDK by asking it for phone information ahead of
 * time.
 */
package com.dalverix.login.router;

import com.dalverix.library.framework.helper.UIStackHelper;
import com.dalverix.login.login.LoginActivity;
import com.dalverix.login.login.QuickLoginActivity;
import com.dalverix.login.utils.NativeBusinessLogger;
import com.dalverix.router.provider.module.login.outin.IAccountProvider;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity;

public abstract class BaseAccountProviderImpl implements IAccountProvider {

  @Override
  public boolean isLoginAction() {
    // Returns true as soon as any one of the three login screens is on the stack: quick login, the
    // SDK one-key page or the normal login page.
    if (UIStackHelper.getInstance().containClass(QuickLoginActivity.class)) {
      return true;
    }
    if (UIStackHelper.getInstance().containClass(ShanYanOneKeyActivity.class)) {
      return true;
    }
    if (UIStackHelper.getInstance().containClass(LoginActivity.class)) {
      return true;
    }
    return false;
  }

  @Override
  public void preGetPhone() {
    // Any exception from the SDK is printed and dropped, so pre-fetching never fails the caller;
    // the outcome is only recorded by the logger.
    try {
      OneKeyLoginManager.getInstance()
          .getPhoneInfo(
              new GetPhoneInfoListener() {
                @Override
                public void getPhoneInfoStatus(int code, String result) {
                  NativeBusinessLogger.addLogger("SY_pre_get_phone", code, result);
                }
              });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
