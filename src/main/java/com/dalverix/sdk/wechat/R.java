package com.dalverix.sdk.wechat;

public final class R {

  private R() {
  }

  public static final class string {
    public static final int sdk_wechat_app_name = 2131887638;

    public static final int sdk_wechat_not_install_wechat = 2131887639;

    private string() {
    }
  }
}
