package com.garvoro.accompany;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.garvoro.accompany";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "accompany";
  public static final int VERSION_CODE = 11;
  public static final String VERSION_NAME = "1.1.0";
}
