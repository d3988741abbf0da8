package com.dalverix.sdk.getui;

public final class R {

  private R() {
  }

  public static final class string {
    public static final int sdk_getui_app_name = 2131887624;

    private string() {
    }
  }
}
