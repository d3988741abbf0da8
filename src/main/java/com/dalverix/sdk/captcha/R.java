package com.dalverix.sdk.captcha;

public final class R {

  private R() {
  }

  public static final class id {
    public static final int container = 2131296609;

    private id() {
    }
  }

  public static final class layout {
    public static final int captcha_dialog = 2131492953;

    private layout() {
    }
  }
}
