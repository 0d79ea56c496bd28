package in.manish.libutil;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "in.manish.libutil";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "googlePlayStore";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
  public static final String MARKET_INTENT ="market://details?id=";
  public static final String MARKET_APP_PAGE ="https://market.android.com/details?id=";
  public static final String MARKET_DEV_APPS ="https://play.google.com/store/apps/developer?id=free_app";
  public static final boolean SHOWLOG = false;
}
