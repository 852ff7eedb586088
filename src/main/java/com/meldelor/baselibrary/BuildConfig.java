package com.meldelor.baselibrary;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.meldelor.baselibrary";
  public static final String BUILD_TYPE = "release";
  public static final boolean ISEMULATION = true;
  public static final boolean ISENV = false;
  /**
   * OAID Version .
   */
  public static final int OAID_VERSION = 1;
  public static final String CHECK_TIME = "2023-05-20";
}
