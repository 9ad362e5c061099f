/*
 * Gives callers the application's version name and code as fixed at build time, so every call
 * returns the same values.
 */
package jp.co.galmemex.biz.util.poweruptool.functions.android;

import android.content.Context;

import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.annotation.Invocable;
import jp.co.galmemex.biz.util.poweruptool.BuildConfig;

/**
 * The version of this application.
 */
public class VersionInfoFunctions {

  private final Context mContext;

  public VersionInfoFunctions(Context context) {
    mContext = context;
  }

  @Invocable
  public String getVersionName() {
    // Callers receive it as a JSON string, which is why the tests expect it in quotes.
    return BuildConfig.VERSION_NAME;
  }

  @Invocable
  public int getVersionCode() {
    return BuildConfig.VERSION_CODE;
  }
}
