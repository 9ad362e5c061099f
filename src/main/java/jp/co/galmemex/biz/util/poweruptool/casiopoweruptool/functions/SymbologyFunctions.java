/*
 * Exposes per-symbology scanner settings (enabled flag, minimum and maximum code length) as
 * invocable calls. Each method first translates the caller's symbology id to a ScannerLibrary code
 * type with convertSymbologyIdToNative, then makes one library call and turns its int result into
 * a boolean or a non-negative length. The library object is handed in by the caller and shared.
 * dispose releases nothing here.
 */
package jp.co.galmemex.biz.util.poweruptool.casiopoweruptool.functions;

import android.content.Context;

import jp.dradania.ht.devicelibrary.ScannerLibrary;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.annotation.Invocable;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.util.Disposable;

public class SymbologyFunctions implements Disposable {

  private final Context mContext;
  /**
   * Received from the constructor and never opened or closed by this class; every call goes
   * straight to it.
   */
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
    // An id with no mapping comes back as -1 and is passed on as is; success means the library
    // returned exactly 0.
    final int codeType = convertSymbologyIdToNative(symbologyId);
    result = enable
      ? (mScannerLib.setSymbologyEnable(codeType, ScannerLibrary.CONSTANT.SYMBOLOGY_PARAMETER.ENABLE) == 0)
      : (mScannerLib.setSymbologyEnable(codeType, ScannerLibrary.CONSTANT.SYMBOLOGY_PARAMETER.DISABLE) == 0);
    return result;
  }

  @Invocable
  public boolean getSymbologyEnable(final int symbologyId) {
    boolean enable = false;

    final int codeType = convertSymbologyIdToNative(symbologyId);
    // True only when the library reports exactly ENABLE, so DISABLE and any other return value
    // both read as false.
    enable = mScannerLib.getSymbologyEnable(codeType)
        == ScannerLibrary.CONSTANT.SYMBOLOGY_PARAMETER.ENABLE;

    return enable;
  }

  @Invocable
  public boolean setSymbologyMax(final int symbologyId, final int value) {
    boolean result = true;
    final int codeType = convertSymbologyIdToNative(symbologyId);
    // Unmapped ids are turned away here with false, so the library never sees -1 as a code type.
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
    // Any non-positive library result is reported as 0: a result of -1 comes back as 0, while 12
    // comes back as 12.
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
    // As in setSymbologyMax, only a 0 return from the library counts as success.
    result = mScannerLib.setSymbologyMin(codeType, value) == 0;
    return result;
  }

  @Invocable
  public int getSymbologyMin(final int symbologyId) {
    int minCodeLength = 0;
    final int codeType = convertSymbologyIdToNative(symbologyId);
    minCodeLength = mScannerLib.getSymbologyMin(codeType);
    // Same clamping as getSymbologyMax: -1 becomes 0, and positive lengths pass through unchanged.
    if (minCodeLength <= 0) {
      minCodeLength = 0;
    }
    return minCodeLength;
  }


  // Maps a symbology id to the scanner library's code type; -1 if unsupported.
  private static int convertSymbologyIdToNative(final int id) {
    // Ids 1–5, 9–18 and 20–27 have a mapping. Ids 6, 7, 8 and 19, anything above 27, zero and
    // negatives keep -1.
    int res = -1;
    switch (id) {
      case 1:       res = ScannerLibrary.CONSTANT.SYMBOLOGY.EAN13; break;
      case 2:       res = ScannerLibrary.CONSTANT.SYMBOLOGY.EAN8; break;
      case 3:       res = ScannerLibrary.CONSTANT.SYMBOLOGY.UPCE; break;
      case 4:       res = ScannerLibrary.CONSTANT.SYMBOLOGY.UPCA; break;
      case 5:       res = ScannerLibrary.CONSTANT.SYMBOLOGY.AZTEC; break;
      case 9:       res = ScannerLibrary.CONSTANT.SYMBOLOGY.ITF; break;
      case 10:      res = ScannerLibrary.CONSTANT.SYMBOLOGY.ISBT; break;
      case 11:      res = ScannerLibrary.CONSTANT.SYMBOLOGY.CODE128; break;
      case 12:      res = ScannerLibrary.CONSTANT.SYMBOLOGY.CODE93; break;
      case 13:      res = ScannerLibrary.CONSTANT.SYMBOLOGY.CODE39; break;
      case 14:      res = ScannerLibrary.CONSTANT.SYMBOLOGY.CODABAR; break;
      case 15:      res = ScannerLibrary.CONSTANT.SYMBOLOGY.CODE32; break;
      case 16:      res = ScannerLibrary.CONSTANT.SYMBOLOGY.MSI; break;
      case 17:      res = ScannerLibrary.CONSTANT.SYMBOLOGY.QR; break;
      case 18:      res = ScannerLibrary.CONSTANT.SYMBOLOGY.GS1_DATABAR; break;
      case 20:      res = ScannerLibrary.CONSTANT.SYMBOLOGY.CODABLOCKF; break;
      case 21:      res = ScannerLibrary.CONSTANT.SYMBOLOGY.COMPOSITE; break;
      case 22:      res = ScannerLibrary.CONSTANT.SYMBOLOGY.HANXIN; break;
      case 23:      res = ScannerLibrary.CONSTANT.SYMBOLOGY.GS1_128; break;
      case 24:      res = ScannerLibrary.CONSTANT.SYMBOLOGY.MAXICODE; break;
      case 25:      res = ScannerLibrary.CONSTANT.SYMBOLOGY.PDF417; break;
      case 26:      res = ScannerLibrary.CONSTANT.SYMBOLOGY.DATAMATRIX; break;
      case 27:      res = ScannerLibrary.CONSTANT.SYMBOLOGY.MICRO_PDF; break;
    }
    return res;
  }

}
