package com.bravolin.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.bravolin.app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "VTN";
  public static final int VERSION_CODE = 704;
  public static final String VERSION_NAME = "7.0.4";
  public static final String NETWORK_DIAGNOSIS_KEY = "YOUR_NETWORK_DIAGNOSIS_KEY";
  public static final String BUILD_PRODUCT = "VTN";
  public static final String BUILD_ENV = "release";

  public static final String BUGLY_APP_ID_TEST = "YOUR_BUGLY_APP_ID_TEST";
  public static final String BUGLY_APP_ID_PRE = "YOUR_BUGLY_APP_ID_TEST";
  public static final String BUGLY_APP_ID_RELEASE = "YOUR_BUGLY_APP_ID_RELEASE";
}
