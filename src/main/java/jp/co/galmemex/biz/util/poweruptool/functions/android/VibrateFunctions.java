package jp.co.galmemex.biz.util.poweruptool.functions.android;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;

import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.annotation.Invocable;

/**
 * Vibrates the terminal.
 */
public class VibrateFunctions {

  private final Context mContext;

  public VibrateFunctions(Context context) {
    mContext = context;
  }

  /**
   * @param milliseconds vibration time [ms].
   * @return false for 0 or less, or when the terminal has no vibrator.
   */
  @Invocable
  public boolean vibrate(int milliseconds) {
    final Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
    if (milliseconds <= 0 || vibrator == null || !vibrator.hasVibrator()) {
      return false;
    }
    vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
    return true;
  }
}
