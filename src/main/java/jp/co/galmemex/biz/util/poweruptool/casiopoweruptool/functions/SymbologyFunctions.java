package jp.co.galmemex.biz.util.poweruptool.casiopoweruptool.functions;

import android.content.Context;

import jp.dradania.ht.devicelibrary.ScannerLibrary;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.annotation.Invocable;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.util.Disposable;

/**
 * Exposes the scanner library's per-symbology settings to invocation. Every symbology id goes
 * through convertSymbologyIdToNative before reaching the library.
 */
public class SymbologyFunctions implements Disposable {

  private final Context mContext;
  private final ScannerLibrary mScannerLib;

  public SymbologyFunctions(final Context context,
                            final ScannerLibrary scannerLib) {
    mContext = context;
    mScannerLib = scannerLib;
  }

  @Override
  public void dispose() {
  }


  @Invocable
  public boolean setSymbologyEnable(final int symbologyId, final boolean enable) {
    boolean result = true;
    final int codeType = convertSymbologyIdToNative(symbologyId);
    // A library result of 0 is treated as success.
    result = enable ? (mScannerLib.setSymbologyEnable(codeType, 1) == 0) :
      (mScannerLib.setSymbologyEnable(codeType, 0) == 0);
    return result;
  }

  @Invocable
  public boolean getSymbologyEnable(final int symbologyId) {
    boolean enable = false;

    final int codeType = convertSymbologyIdToNative(symbologyId);
    // Only a library value of 1 counts as enabled, so any other value, including an error code,
    // reads as false.
    enable = mScannerLib.getSymbologyEnable(codeType) == 1;

    return enable;
  }

  @Invocable
  public boolean setSymbologyMax(final int symbologyId, final int value) {
    boolean result = true;
    final int codeType = convertSymbologyIdToNative(symbologyId);
    // The mapping returns -1 for an unsupported id, and such ids are rejected before any library
    // call.
    if (codeType < 0) {
      return false;
    }
    result = mScannerLib.setSymbologyMax(codeType, value) == 0;
    return result;
  }

  @Invocable
  public int getSymbologyMax(final int symbologyId) {
    int maxCodeLength = 0;
    final int codeType = convertSymbologyIdToNative(symbologyId);
    maxCodeLength = mScannerLib.getSymbologyMax(codeType);
    // Zero or negative library results are reported as 0, so 0 stands for both an empty length and
    // a failed read.
    if (maxCodeLength <= 0) {
      maxCodeLength = 0;
    }
    return maxCodeLength;
  }

  @Invocable
  public boolean setSymbologyMin(final int symbologyId, final int value) {
    boolean result = true;
    final int codeType = convertSymbologyIdToNative(symbologyId);
    if (codeType < 0) {
      return false;
    }
    result = mScannerLib.setSymbologyMin(codeType, value) == 0;
    return result;
  }

  @Invocable
  public int getSymbologyMin(final int symbologyId) {
    int minCodeLength = 0;
    final int codeType = convertSymbologyIdToNative(symbologyId);
    minCodeLength = mScannerLib.getSymbologyMin(codeType);
    if (minCodeLength <= 0) {
      minCodeLength = 0;
    }
    return minCodeLength;
  }


  // Maps a symbology id to the scanner library's code type; -1 if unsupported.
  private static int convertSymbologyIdToNative(final int id) {
    // Ids 6, 7, 8 and 19, and any id outside 1-27, have no case and map to -1.
    int res = -1;
    switch (id) {
      case 1:       res = 10; break;
      case 2:       res = 11; break;
      case 3:       res = 23; break;
      case 4:       res = 22; break;
      case 5:       res = 1; break;
      case 9:       res = 15; break;
      case 10:      res = 16; break;
      case 11:      res = 4; break;
      case 12:      res = 7; break;
      case 13:      res = 6; break;
      case 14:      res = 2; break;
      case 15:      res = 5; break;
      case 16:      res = 19; break;
      case 17:      res = 21; break;
      case 18:      res = 13; break;
      case 20:      res = 3; break;
      case 21:      res = 8; break;
      case 22:      res = 14; break;
      case 23:      res = 12; break;
      case 24:      res = 17; break;
      case 25:      res = 20; break;
      case 26:      res = 9; break;
      case 27:      res = 18; break;
    }
    return res;
  }

}
