package com.welravel.vampirechess;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.welravel.vampirechess";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 36342;
  public static final String VERSION_NAME = "20230216.1";
}
