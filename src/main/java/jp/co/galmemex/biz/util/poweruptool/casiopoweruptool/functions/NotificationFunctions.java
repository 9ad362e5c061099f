/*
 * Exposes the scanner's notification settings to remote callers: buzzer and vibrator on or off for
 * each read outcome through ScannerLibrary, and an LED blink pattern sent as a broadcast. The
 * setters read the current library value, set or clear the one bit chosen by the position
 * argument, and write the whole value back. The getters compare the current value with
 * single-position and all-on constants. The context is used only for the LED broadcast, and
 * dispose releases nothing.
 */
package jp.co.galmemex.biz.util.poweruptool.casiopoweruptool.functions;

import android.content.Context;
import android.content.Intent;

import jp.dradania.ht.devicelibrary.ScannerLibrary;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.annotation.Invocable;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.util.Disposable;

public class NotificationFunctions implements Disposable {
 /**
  * Colour indices accepted by startLED; the switch there maps each one to an opaque ARGB value.
  */
 public static final int LED_BLACK   = 0;
 public static final int LED_GREEN   = 1;
 public static final int LED_RED     = 2;
 public static final int LED_YELLOW  = 3;
 public static final int LED_CYAN    = 4;
 public static final int LED_MAGENTA = 5;
 public static final int LED_BLUE    = 6;
 public static final int LED_WHITE   = 7;

  private final Context mContext;
  private final ScannerLibrary mScannerLib;

  public NotificationFunctions(Context context, ScannerLibrary scannerLib) {
    mContext = context;
    mScannerLib = scannerLib;
  }
  @Override
  public void dispose() {
  }

  /**
   * 報知ブザーの設定
   * @param value 報知位置
   * @param enabled true:有効（音を出す） false:無効（音を出さない）
   * @return 結果
   */
  @Invocable
  public boolean setNotificationBuzzer(int value, boolean enabled) {
    boolean ret = false;
    if (mScannerLib == null) {
      return false;
    }
    // Read-modify-write: the current mask is fetched first so that changing one position leaves
    // the other position's bit as it was.
    int currentSound = mScannerLib.getNotificationSound();
    int soundPosition;

    switch (value) {
      case 1:
        soundPosition = ScannerLibrary.CONSTANT.NOTIFICATION.SOUND_SUCCESS_ON;
        break;
      case 2:
        soundPosition = ScannerLibrary.CONSTANT.NOTIFICATION.SOUND_FAIL_ON;
        break;
      // An unknown position gives a zero mask, so both OR and AND-NOT leave the value unchanged
      // and the current setting is simply written back.
      default:
        soundPosition = 0;
        break;
    }

    // Example: enabling position 1 ORs in SOUND_SUCCESS_ON, and disabling it ANDs with the
    // complement, which clears only that bit.
    int updateSound = enabled ? currentSound | soundPosition : currentSound & (~soundPosition);

    // The library reports success as 0, so any other status becomes false.
    ret = mScannerLib.setNotificationSound(updateSound) == 0;
    return ret;
  }

  /**
   * 報知ブザーの取得
   * @param value 報知位置
   * @return true:有効（音を出す）、false:無効（音を出さない）
   */
  @Invocable
  public boolean getNotificationBuzzer(int value) {
    boolean ret = false;
    if (mScannerLib == null) {
      return false;
    }
    int currentSound = mScannerLib.getNotificationSound();

    switch (value) {
      case 1:
        // These are exact comparisons, not bit tests: the result is true only when the stored
        // value equals the single-position constant or SOUND_ALL_ON.
        ret = ((currentSound == ScannerLibrary.CONSTANT.NOTIFICATION.SOUND_SUCCESS_ON)
            || (currentSound == ScannerLibrary.CONSTANT.NOTIFICATION.SOUND_ALL_ON)
        );
        break;
      case 2:
        ret = ((currentSound == ScannerLibrary.CONSTANT.NOTIFICATION.SOUND_FAIL_ON)
            || (currentSound == ScannerLibrary.CONSTANT.NOTIFICATION.SOUND_ALL_ON)
        );
        break;
      default:
        ret = false;   // not support
        break;
    }

    return ret;
  }

  /**
   * 報知バイブレータの設定
   * @param value 報知位置
   * @param enabled true:有効（震わせる）、false:無効（震わせない）
   * @return 結果
   */
  @Invocable
  public boolean setNotificationVibrator(int value, boolean enabled) {
    boolean ret = false;
    if (mScannerLib == null) {
      return false;
    }
    // Same read-modify-write as the buzzer setter, applied to the vibrator mask; positions 1 and 2
    // select the success and fail bits, and any other position writes the value back unchanged.
    int currentVibrator = mScannerLib.getNotificationVibrator();
    int vibratorPosition;

    switch (value) {
      case 1:
        vibratorPosition = ScannerLibrary.CONSTANT.NOTIFICATION.VIBRATOR_SUCCESS_ON;
        break;
      case 2:
        vibratorPosition = ScannerLibrary.CONSTANT.NOTIFICATION.VIBRATOR_FAIL_ON;
        break;
      default:
        vibratorPosition = 0;
        break;
    }

    int updateVibrator = enabled ? currentVibrator | vibratorPosition : currentVibrator & (~vibratorPosition);

    ret = mScannerLib.setNotificationVibrator(updateVibrator) == 0;
    return ret;
  }


  /**
   * 報知バイブレータの取得
   * @param value 報知位置
   * @return true:有効（震わせる）、false:無効（震わせない）
   */
  @Invocable
  public boolean getNotificationVibrator(int value) {
    boolean ret = false;
    if (mScannerLib == null) {
      return false;
    }
    int currentVibrator = mScannerLib.getNotificationVibrator();

    switch (value) {
      case 1:
        // As in the buzzer getter, only equality with the position constant or VIBRATOR_ALL_ON
        // gives true.
        ret = ((currentVibrator == ScannerLibrary.CONSTANT.NOTIFICATION.VIBRATOR_SUCCESS_ON)
            || (currentVibrator == ScannerLibrary.CONSTANT.NOTIFICATION.VIBRATOR_ALL_ON)
        );
        break;
      case 2:
        ret = ((currentVibrator == ScannerLibrary.CONSTANT.NOTIFICATION.VIBRATOR_FAIL_ON)
            || (currentVibrator == ScannerLibrary.CONSTANT.NOTIFICATION.VIBRATOR_ALL_ON)
        );
        break;
      default:
        ret = false;   // not support
        break;
    }

    return ret;
  }

  /**
   * LEDの制御
   * @param color 点灯色
   * @param onTime 1回あたりの点灯時間。 [ms]
   * @param offTime 1回あたりの消灯時間。[ms]
   * @param count 点灯回数
   * @return 結果
   */
  @Invocable
  public boolean startLED(int color, int onTime, int offTime, int count) {
    int ledColor;
    // Colours are opaque ARGB values (alpha 0xff). Any other index is rejected.
    switch (color) {
      case LED_BLACK:
        ledColor = 0xff000000;
        break;
      case LED_GREEN:
        ledColor = 0xff00ff00;
        break;
      case LED_RED:
        ledColor = 0xffff0000;
        break;
      case LED_YELLOW:
        ledColor = 0xffffff00;
        break;
      case LED_CYAN:
        ledColor = 0xff00ffff;
        break;
      case LED_MAGENTA:
        ledColor = 0xffff00ff;
        break;
      case LED_BLUE:
        ledColor = 0xff0000ff;
        break;
      case LED_WHITE:
        ledColor = 0xffffffff;
        break;
      default:
        // An index outside 0..7 returns false before the time checks, and nothing is sent.
        return false;   // error.
    }

    // Each time must be within 0..5000 ms and the count within 1..10; for example, onTime 6000 or
    // count 0 returns false and nothing is broadcast.
    if (onTime < 0 || onTime > 5000) {
      return false;
    } else if (offTime < 0 || offTime > 5000) {
      return false;
    } else if (count <= 0 || count > 10) {
      return false;
    }

    // The pattern goes out as a broadcast whose colour, count and on/off times are int extras. A
    // true result means the broadcast was sent, not that any receiver handled it.
    Intent intent = new Intent("casio.intent.action.LED");
    intent.putExtra("ledColor", ledColor);
    intent.putExtra("ledCount", count);
    intent.putExtra("ledOnMS", onTime);
    intent.putExtra("ledOffMS", offTime);
    mContext.sendBroadcast(intent);

    return true;
  }
}
