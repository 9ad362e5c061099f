package jp.co.galmemex.biz.util.poweruptool.casiopoweruptool.functions;

import android.content.Context;

import jp.dradania.ht.devicelibrary.ScannerLibrary;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.annotation.Invocable;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.util.Disposable;

/**
 * Trigger, aimer, centering window and detection area settings. Setters report success when the
 * library returns 0.
 */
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

    // The scanner is opened first if it is closed, so the setting is written to an open scanner.
    if (!mScannerLib.isScannerOpen()) {
      mScannerLib.openScanner();
    }
    ret = mScannerLib.setTriggerKeyEnable(enabled ? 1 : 0) == 0;
    return ret;
  }
  @Invocable
  public boolean getTriggerKeyEnable() {
    boolean ret = false;
    if (mScannerLib == null) {
      return false;
    }
    ret = mScannerLib.getTriggerKeyEnable() == 1;
    return ret;
  }

  @Invocable
  public boolean setAimerMode(boolean enabled) {
    // Passes 1 for on and 0 for off. No matching getter is exposed.
    return (enabled ? mScannerLib.turnAimerOn(1) : mScannerLib.turnAimerOn(0)) == 0;
  }
  @Invocable
  public boolean setCenterMode(boolean enabled) {
    boolean ret = false;
    if (mScannerLib == null) {
      return false;
    }

    ret = ((enabled ? mScannerLib.setCenteringWindow(1) :
        mScannerLib.setCenteringWindow(0)) == 0);
    return ret;
  }

  @Invocable
  public boolean getCenterMode() {
    boolean ret = false;
    if (mScannerLib == null) {
      return false;
    }
    ret = mScannerLib.getCenteringWindow() == 1;
    return ret;
  }

  @Invocable
  public boolean setAreaSize(int size) {
    boolean ret = false;
    // The area size is written only while the centering window reads as 1. Otherwise the call
    // returns false without writing.
    int active = mScannerLib.getCenteringWindow();
    if (active != 1) {
      return false;
    }
    ret = mScannerLib.setDetectionAreaSize(size) == 0;
    return ret;
  }

  @Invocable
  public int getAreaSize() {
    int ret = -1;
    // Returns -1 when the centering window is not 1. A negative size from the library is also
    // reported as -1.
    int active = mScannerLib.getCenteringWindow();
    if (active != 1) {
      return -1;
    }
    int size = mScannerLib.getDetectionAreaSize();
    if (size >= 0) {
      ret = size;
    }
    return ret;
  }
}
