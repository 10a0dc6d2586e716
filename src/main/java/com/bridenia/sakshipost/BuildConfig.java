package com.bridenia.sakshipost;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.sakshipost.mobile.android";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "sakshipost";
  public static final int VERSION_CODE = 18300;
  public static final String VERSION_NAME = "1.8.3";
}
