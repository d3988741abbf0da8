package com.dalverix.library.filemanager;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
   public static final boolean DEBUG = false;
   public static final String LIBRARY_PACKAGE_NAME = "com.dalverix.library.filemanager";
   public static final String BUILD_TYPE = "release";
   public static final int APP_INDEX_DC = 1;
   public static final int APP_INDEX_ABM = 2;
   public static final int APP_INDEX_DATATREE = 3;
   public static final int APP_INDEX_MODULE = 4;
}
