/*
 * Reads the battery charge as a whole-number percentage from the system battery service, fetched
 * fresh on each call.
 */
package jp.co.galmemex.biz.util.poweruptool.functions.android;

import android.content.Context;
import android.os.BatteryManager;

import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.annotation.Invocable;

/**
 * The battery state.
 */
public class PowerFunctions {

  private final Context mContext;

  public PowerFunctions(Context context) {
    mContext = context;
  }

  /**
   * @return the battery capacity [%].
   */
  @Invocable
  public int getBatteryLevel() {
    final BatteryManager batteryManager =
        (BatteryManager) mContext.getSystemService(Context.BATTERY_SERVICE);
    // The property value is passed back as it is, with no range check or caching.
    return batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
  }
}
