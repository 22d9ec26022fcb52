package com.renrenex.cleanupme;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.renrenex.cleanupme";
  public static final String BUILD_TYPE = "release";
  public static final String YANDEX_METRIKA_ID = "YOUR_YANDEX_METRIKA_API_KEY";
  public static final String MY_SERVICE_CHAN_ID = "CleanUpMe";
  public static final String MY_SERVICE_CHAN_NAME = "CleanUpMe";
  public static final String MY_SERVICE_NOTIFICATION_TITLE = "CleanUp Me";
  public static final int MY_SERVICE_PORT = 43217;
  public static final String VERSION_NAME = "38.0";
  public static final int MY_SERVICE_ICON = android.R.drawable.btn_star;
  public static final int VERSION_CODE = 38;
}
