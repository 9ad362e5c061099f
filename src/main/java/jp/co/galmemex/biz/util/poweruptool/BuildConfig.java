package jp.co.galmemex.biz.util.poweruptool;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "jp.co.galmemex.biz.util.poweruptool.casiopoweruptool";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "casioDTX400_";
  public static final int VERSION_CODE = 2405;
  public static final String VERSION_NAME = "1.5.0_r2405";
  public static final String FLAVOR_vendor = "casioDTX400";
  public static final String FLAVOR_variation = "_";
}
