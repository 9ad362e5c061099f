/*
 * Exposes scanner reader options to remote callers through the shared ScannerLibrary: the trigger
 * key, the aimer, the centering window and its detection-area size. Each setter turns its argument
 * into a library call and reports success when the library returns 0. The getters compare the
 * library value with the ENABLE constant. The area size can be read or written only while the
 * centering window is enabled, so setCenterMode(true) has to come first.
 */
package jp.co.galmemex.biz.util.poweruptool.casiopoweruptool.functions;

import android.content.Context;

import jp.dradania.ht.devicelibrary.ScannerLibrary;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.annotation.Invocable;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.util.Disposable;

public class ScanOptionFunctions implements Disposable {

  private final Context mContext;
  private final ScannerLibrary mScannerLib;

  public ScanOptionFunctions(Context context, ScannerLibrary scannerLib) {
    mContext = context;
    mScannerLib = scannerLib;
  }
  @Override
  public void dispose() {
  }

  /**
   * 本体のトリガーのに対する設定と取得
   */
  @Invocable
  public boolean setTriggerKeyEnable(boolean enabled) {
    boolean ret = false;
    if (mScannerLib == null) {
      return false;
    }

    // Opens the scanner first when it is not open, so this setter does not depend on an earlier
    // openScanner call.
    if (!mScannerLib.isScannerOpen()) {
      mScannerLib.openScanner();
    }
    ret = mScannerLib.setTriggerKeyEnable(enabled ? ScannerLibrary.CONSTANT.TRIGGERKEY.ENABLE
        : ScannerLibrary.CONSTANT.TRIGGERKEY.DISABLE) == 0;
    return ret;
  }
  @Invocable
  public boolean getTriggerKeyEnable() {
    boolean ret = false;
    if (mScannerLib == null) {
      return false;
    }
    // Any value other than ENABLE reads as false.
    ret = mScannerLib.getTriggerKeyEnable() == ScannerLibrary.CONSTANT.TRIGGERKEY.ENABLE;
    return ret;
  }

  @Invocable
  public boolean setAimerMode(boolean enabled) {
    // Chooses AIMER_ON or AIMER_OFF and reports true only when the library returns 0.
    return (enabled ? mScannerLib.turnAimerOn(ScannerLibrary.CONSTANT.CONTROL.AIMER_ON)
        : mScannerLib.turnAimerOn(ScannerLibrary.CONSTANT.CONTROL.AIMER_OFF)) == 0;
  }
  @Invocable
  public boolean setCenterMode(boolean enabled) {
    boolean ret = false;
    if (mScannerLib == null) {
      return false;
    }

    ret = ((enabled
        ? mScannerLib.setCenteringWindow(ScannerLibrary.CONSTANT.CENTERING_WINDOW_MODE.ENABLE) :
        mScannerLib.setCenteringWindow(ScannerLibrary.CONSTANT.CENTERING_WINDOW_MODE.DISABLE)) == 0);
    return ret;
  }

  @Invocable
  public boolean getCenterMode() {
    boolean ret = false;
    if (mScannerLib == null) {
      return false;
    }
    ret = mScannerLib.getCenteringWindow() == ScannerLibrary.CONSTANT.CENTERING_WINDOW_MODE.ENABLE;
    return ret;
  }

  @Invocable
  public boolean setAreaSize(int size) {
    boolean ret = false;
    // When the centering window is not enabled, this returns false without calling
    // setDetectionAreaSize.
    int active = mScannerLib.getCenteringWindow();
    if (active != ScannerLibrary.CONSTANT.CENTERING_WINDOW_MODE.ENABLE) {
      return false;
    }
    ret = mScannerLib.setDetectionAreaSize(size) == 0;
    return ret;
  }

  @Invocable
  public int getAreaSize() {
    int ret = -1;
    int active = mScannerLib.getCenteringWindow();
    if (active != ScannerLibrary.CONSTANT.CENTERING_WINDOW_MODE.ENABLE) {
      return -1;
    }
    int size = mScannerLib.getDetectionAreaSize();
    // A negative size from the library is reported as -1, the same value used when the window is
    // disabled.
    if (size >= 0) {
      ret = size;
    }
    return ret;
  }
}
