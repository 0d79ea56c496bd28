package com.prisatia.indiancallerdetail;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.prisatia.indiancallerdetail";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "googlePlayStore";
  public static final int VERSION_CODE = 27;
  public static final String VERSION_NAME = "3.5.3";
  public static final String ADMOB_BANNER_AD = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
  public static final String ADMOB_INTERSTITIAL_AD = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
  public static final boolean ENABLE_G_ANALYTICS = true;
}
