package com.tv.video;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.velmeria.mfys";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "Vivo";
  public static final int VERSION_CODE = 20220114;
  public static final String VERSION_NAME = "3.0.1.6";
  public static final String BASE_URL = "${app.baseUrl}";
  public static final String COMPANY = "Example Media Co., Ltd.";
  public static final boolean DEV_DEBUG = false;
}
