/*
 * Switches Wi-Fi and reports its state through the system WifiManager, looked up on each call.
 */
package jp.co.galmemex.biz.util.poweruptool.functions.android;

import android.content.Context;
import android.net.wifi.WifiManager;

import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.annotation.Invocable;

/**
 * Switches Wi-Fi on and off.
 */
public class WifiFunctions {

  private final Context mContext;

  public WifiFunctions(Context context) {
    mContext = context;
  }

  /**
   * @return true when the change was accepted.
   */
  @Invocable
  public boolean setWifiEnabled(boolean enabled) {
    // The manager's own answer is passed on, so true means the request was taken, not that the
    // radio has already changed state.
    return getWifiManager().setWifiEnabled(enabled);
  }

  @Invocable
  public boolean getWifiEnabled() {
    return getWifiManager().isWifiEnabled();
  }

  private WifiManager getWifiManager() {
    // The manager comes from the application context, so it is not tied to a shorter-lived context
    // that may have been passed in.
    return (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
  }
}
