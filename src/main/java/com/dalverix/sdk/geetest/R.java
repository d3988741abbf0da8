package com.dalverix.sdk.geetest;

public final class R {

  private R() {
  }

  public static final class drawable {
    public static final int loading_test = 2131231699;

    private drawable() {
    }
  }
}
