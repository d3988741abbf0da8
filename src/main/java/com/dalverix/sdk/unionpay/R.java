package com.dalverix.sdk.unionpay;

public final class R {

  private R() {
  }

  public static final class string {
    public static final int sdk_unionpay_app_name = 2131887636;

    public static final int sdk_unionpay_not_install_wechat = 2131887637;

    private string() {
    }
  }

  public static final class style {
    public static final int UPPay = 2131952519;

    private style() {
    }
  }
}
