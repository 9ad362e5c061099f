/*
 * Drives the barcode scanner through ScannerLibrary and hands each scan to one registered
 * listener. The constructor registers a receiver for "device.common.USERMSG". Each broadcast reads
 * a ScanResult from the library, splits multi-code data into mResultList, and calls the listener
 * either inline or on the worker looper. start and startScanBarcodeCollection snapshot the
 * device's scanner options into mSavedOptions before overriding them, and stop writes that
 * snapshot back and clears it. dispose must be called to stop scanning and unregister the
 * receiver.
 */
package jp.co.galmemex.biz.util.poweruptool.casiopoweruptool.scan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Pattern;

import jp.dradania.ht.devicelibrary.ScannerLibrary;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.util.Disposable;

public class ScanController implements Disposable {

  /**
   * Collection-mode ids used by setCollectionMode, getCollectionMode and
   * startScanBarcodeCollection. They are translated to and from the library's TRIGGER_MODE
   * constants.
   */
  public static final int TRIGGER_NORMAL = 0;
  public static final int TRIGGER_CONTINUOUS = 1;
  public static final int TRIGGER_MULTI = 2;
  public static final int TRIGGER_PACKAGE = 3;
  public static final int TRIGGER_PRESSDECODE = 4;
  public static final int TRIGGER_RELEASEDECODE = 5;

  /**
   * Output-mode ids accepted by setOutputMode, each translated to a ScannerLibrary OUTPUT
   * constant.
   */
  public static final int OUTPUTTYPE_CLIP = 0;
  public static final int OUTPUTTYPE_KEY = 1;
  public static final int OUTPUTTYPE_USER = 2;
  public static final int OUTPUTTYPE_BROADCAST = 3;

  private final int INTERVAL_SCAN = 100;

  /**
   * Guards the listener and its thread flag. The delivery runnable holds it while onData runs, so
   * setOnDataListener blocks until a running callback returns.
   */
  private final Object mListenerMutex = new Object();

  private final Context mContext;
  private final ScannerLibrary mScannerLib;
  private final Handler mWorkerHandler;
  private OnDataListener mListener = null;
  private boolean mIsListenerCallbackFromWorkerThread = false;

  private final BroadcastReceiver mScanEventReceiver;

  private ScanOptionRestorer mSavedOptions = null;

  /**
   * Replaced, not appended to, on each multi-code result. A single-code scan leaves the previous
   * list in place.
   */
  private ArrayList<String> mResultList = new ArrayList<>();

  private int mOutputMode = OUTPUTTYPE_USER;
  private String m_scanCharsetEncoding = "UTF-8";

  /**
   * Character code used to split multi-code data. The constructor overwrites it with the library's
   * current delimiter, and setDelimiter updates it.
   */
  private int mDelimiter = 44;
  private int mCollectionMode = 0;

  public ScanController(Context context, ScannerLibrary scannerLib, Looper workerLooper) {
    mContext = context;
    mScannerLib = scannerLib;
    // Runs callbacks on the supplied looper when the listener asks for worker-thread delivery.
    mWorkerHandler = new Handler(workerLooper);
    mScanEventReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        // May be null; the listener is still called, with null.
        final ScanResult result = ScanResult.fromScanner(mScannerLib);
        if (result != null) {
          // Records the charset in effect now, so later decoding of this result uses the same
          // encoding as the split below.
          result.m_charset = m_scanCharsetEncoding;
        }

        if (result != null) {
          if (result.multiCode) {
            // Decoded with the chosen charset, as ScanResult.toJSON does.
            String str = new String(result.rawData, Charset.forName(m_scanCharsetEncoding));
            // The delimiter is quoted, so it is never read as a regular expression; split drops
            // trailing empty pieces.
            String[] splitArray = str.split(Pattern.quote(String.valueOf((char)mDelimiter)));

            int count = mScannerLib.getNumberOfBarcodes();
            // Pieces are trimmed only when the library reports more than one barcode; with a count
            // of 1 or less, every piece is kept.
            if (splitArray.length > count && count > 1) {
              splitArray = Arrays.copyOf(splitArray, count);
            }
            mResultList = new ArrayList<String>(Arrays.asList(splitArray));
          }
        }

        final Runnable runnable = () -> {
          synchronized (mListenerMutex) {
            if (mListener != null) {
              mListener.onData(result);
            }
          }
        };
        // The flag is read outside the mutex, so it reflects its value when the broadcast arrives.
        if (mIsListenerCallbackFromWorkerThread) {
          mWorkerHandler.post(runnable);
        } else {
          runnable.run();
        }
      }
    };
    {
      final IntentFilter intentFilter = new IntentFilter();
      intentFilter.addAction("device.common.USERMSG");
      // Registered on the constructor's context, which is the same object dispose later
      // unregisters from.
      context.registerReceiver(mScanEventReceiver, intentFilter);
    }

    // Seeds the split delimiter from the device, so splitting matches even if setDelimiter is
    // never called.
    mDelimiter = scannerLib.getDelimiter();
  }

  @Override
  public void dispose() {
    // Restores the scanner options before the receiver is removed. A second dispose would make
    // unregisterReceiver throw IllegalArgumentException.
    stop();
    mContext.unregisterReceiver(mScanEventReceiver);
  }

  public void setOnDataListener(OnDataListener listener) {
    setOnDataListener(listener, false);
  }

  /**
   * Opens the scanner if needed even when no scan has started, so setting a listener alone powers
   * it up.
   */
  public void setOnDataListener(OnDataListener listener, boolean isListenerCallbackFromWorkerThread) {
    if (!mScannerLib.isScannerOpen()) {
      mScannerLib.openScanner();
    }

    synchronized (mListenerMutex) {
      mListener = listener;
      mIsListenerCallbackFromWorkerThread = isListenerCallbackFromWorkerThread;
    }
  }

  public void start() {
    // Restores any earlier snapshot first, so the snapshot taken below holds the device's own
    // settings rather than values this class set.
    stop();

    if (!mScannerLib.isScannerOpen()) {
      mScannerLib.openScanner();
    }

    mScannerLib.turnAimerOn(ScannerLibrary.CONSTANT.CONTROL.AIMER_OFF);

    if (mSavedOptions == null) {
      mSavedOptions = ScanOptionRestorer.save(mScannerLib);
    }

    mScannerLib.setOutputType(OUTPUTTYPE_USER);
    mScannerLib.setSuffix(ScannerLibrary.CONSTANT.SUFFIX.NONE);
    mScannerLib.setTriggerKeyEnable(ScannerLibrary.CONSTANT.TRIGGERKEY.ENABLE);
    mScannerLib.setTriggerKeyMode(ScannerLibrary.CONSTANT.TRIGGER_MODE.NORMAL);
    // The trigger is switched on last, after every option is in place.
    mScannerLib.setTriggerKeyOn(ScannerLibrary.CONSTANT.CONTROL.TRIGGER_ON);
  }

  public void stop() {
    // The trigger goes off even when there is no snapshot. Options are restored only once per
    // snapshot.
    mScannerLib.setTriggerKeyOn(ScannerLibrary.CONSTANT.CONTROL.TRIGGER_OFF);

    if (mSavedOptions != null) {
      mSavedOptions.restore(mScannerLib);
      mSavedOptions = null;
    }
  }

  public boolean setCollectionMode(int collectionModeId, int codeCount) {
    // The 2–10 range applies only to multi and package modes; other modes ignore codeCount.
    // (TRIGGER_MULTI, 1) returns false without touching the library.
    if ((collectionModeId == TRIGGER_MULTI || collectionModeId == TRIGGER_PACKAGE)
        && (codeCount < 2 || codeCount > 10)) {
      return false;
    }

    boolean result = true;
    switch (collectionModeId) {
      case TRIGGER_NORMAL:
        mScannerLib.setTriggerKeyMode(ScannerLibrary.CONSTANT.TRIGGER_MODE.NORMAL);
        break;

      case TRIGGER_CONTINUOUS:
        mScannerLib.setTriggerKeyMode(ScannerLibrary.CONSTANT.TRIGGER_MODE.CONTINUOUS);
        break;

      case TRIGGER_PRESSDECODE:
        mScannerLib.setTriggerKeyMode(ScannerLibrary.CONSTANT.TRIGGER_MODE.PRESS_DECODING);
        break;

      case TRIGGER_RELEASEDECODE:
        mScannerLib.setTriggerKeyMode(ScannerLibrary.CONSTANT.TRIGGER_MODE.RELEASE_DECODING);
        break;

      case TRIGGER_MULTI:
        mScannerLib.setTriggerKeyMode(ScannerLibrary.CONSTANT.TRIGGER_MODE.MULTI_STEP);
        mScannerLib.setNumberOfBarcodes(codeCount);
        break;

      case TRIGGER_PACKAGE:
        mScannerLib.setTriggerKeyMode(ScannerLibrary.CONSTANT.TRIGGER_MODE.PACKAGE);
        mScannerLib.setNumberOfBarcodes(codeCount);
        break;

      default:
        result = false;
        break;
    }

    if (result) {
        // Recorded only after a recognised mode was applied.
        mCollectionMode = collectionModeId;
    }
    return result;
  }

  public Pair<Integer, Integer> getCollectionMode() {
    // Read back from the library, not from mCollectionMode, so changes made outside this class
    // show up here. An unknown trigger mode yields (-1, -1).
    final int triggerMode = mScannerLib.getTriggerKeyMode();
    final int codeCount = mScannerLib.getNumberOfBarcodes();

    int resmode = -1;

    switch (triggerMode) {
      case ScannerLibrary.CONSTANT.TRIGGER_MODE.NORMAL:
        resmode = TRIGGER_NORMAL;
        break;
      case ScannerLibrary.CONSTANT.TRIGGER_MODE.CONTINUOUS:
        resmode = TRIGGER_CONTINUOUS;
        break;
      case ScannerLibrary.CONSTANT.TRIGGER_MODE.MULTI_STEP:
        resmode = TRIGGER_MULTI;
        break;
      case ScannerLibrary.CONSTANT.TRIGGER_MODE.PACKAGE:
        resmode = TRIGGER_PACKAGE;
        break;
      case ScannerLibrary.CONSTANT.TRIGGER_MODE.PRESS_DECODING:
        resmode = TRIGGER_PRESSDECODE;
        break;
      case ScannerLibrary.CONSTANT.TRIGGER_MODE.RELEASE_DECODING:
        resmode = TRIGGER_RELEASEDECODE;
        break;
      default:
        return new Pair<>(-1, -1);
    }
    return new Pair<>(resmode, codeCount);
  }

  public void startScanBarcodeCollection(int collectionModeId, int codeCount, int timeoutMSec) {
    // Invalid arguments return silently; the caller gets no signal that nothing started.
    if (collectionModeId != TRIGGER_MULTI && collectionModeId != TRIGGER_PACKAGE) {
      return;
    }

    if (codeCount < 2 || codeCount > 10) {
      return;
    }

    stop();

    if (!mScannerLib.isScannerOpen()) {
      mScannerLib.openScanner();
    }

    if (mSavedOptions == null) {
      mSavedOptions = ScanOptionRestorer.save(mScannerLib);
    }

    mScannerLib.setOutputType(OUTPUTTYPE_USER);
    mScannerLib.setSuffix(ScannerLibrary.CONSTANT.SUFFIX.NONE);
    mScannerLib.setTriggerKeyEnable(ScannerLibrary.CONSTANT.TRIGGERKEY.ENABLE);
    // Only collection sessions set a timeout. stop puts back the saved one.
    mScannerLib.setTriggerKeyTimeout(timeoutMSec);

    if (collectionModeId == TRIGGER_MULTI) {
      mScannerLib.setTriggerKeyMode(ScannerLibrary.CONSTANT.TRIGGER_MODE.MULTI_STEP);
      mScannerLib.setNumberOfBarcodes(codeCount);
    } else if (collectionModeId == TRIGGER_PACKAGE){
      mScannerLib.setTriggerKeyMode(ScannerLibrary.CONSTANT.TRIGGER_MODE.PACKAGE);
      mScannerLib.setNumberOfBarcodes(codeCount);
    }

    mScannerLib.setTriggerKeyOn(ScannerLibrary.CONSTANT.CONTROL.TRIGGER_ON);
  }

  public ArrayList<String> getBarcodeCollection() {
    // Returns the live list, which a later multi-code scan replaces with a new one.
    return mResultList;
  }

  public boolean setOutputMode(int modeId) {
    if (mScannerLib == null) {
      return false;
    }

    switch(modeId) {
      case ScanController.OUTPUTTYPE_CLIP:
        mOutputMode = ScanController.OUTPUTTYPE_CLIP;
        mScannerLib.setOutputType(ScannerLibrary.CONSTANT.OUTPUT.CLIP);
        break;

      case ScanController.OUTPUTTYPE_KEY:
        mOutputMode = ScanController.OUTPUTTYPE_KEY;
        mScannerLib.setOutputType(ScannerLibrary.CONSTANT.OUTPUT.KEY);
        break;

      case ScanController.OUTPUTTYPE_USER:
        mOutputMode = ScanController.OUTPUTTYPE_USER;
        mScannerLib.setOutputType(ScannerLibrary.CONSTANT.OUTPUT.USER);
        break;

      case ScanController.OUTPUTTYPE_BROADCAST:
        mOutputMode = ScanController.OUTPUTTYPE_BROADCAST;
        mScannerLib.setOutputType(ScannerLibrary.CONSTANT.OUTPUT.BROADCAST);
        break;

      default:
        return false;
    }

    return true;
  }

  public int getOutputMode() {
    if (mScannerLib == null) {
      return -1;
    }

    // Returns the library's own output constant, not the OUTPUTTYPE id stored in mOutputMode.
    return mScannerLib.getOutputType();
  }

  public boolean setDelimiter(int delimiter) {
    if (mScannerLib == null) {
      return false;
    }

    // Only codes 0–127 are accepted. On success both the device and the local split delimiter
    // change.
    if (delimiter < 0 || delimiter > 127) {
      return false;
    }

    mScannerLib.setDelimiter(delimiter);
    mDelimiter = delimiter;
    return true;
  }

  public int getDelimiter() {
    if (mScannerLib == null) {
      return -1;
    }

    return mScannerLib.getDelimiter();
  }

  public boolean setRangeExtension(int code, boolean status) {
    if (mScannerLib == null) {
      return false;
    }

    int val = ScannerLibrary.CONSTANT.RANGE_EXTENSION.ENABLE;
    if (status == false) {
      val = ScannerLibrary.CONSTANT.RANGE_EXTENSION.DISABLE;
    }

    int ret = mScannerLib.setRangeExtension(code, val);
    // Only a -1 return is treated as failure.
    return ret != -1;
  }

  public int getRangeExtension(int code) {
    if (mScannerLib == null) {
      return -1;
    }

    return mScannerLib.getRangeExtension(code);
  }

  public boolean setSecurityLevel(int level) {
    if (mScannerLib == null) {
      return false;
    }

    // Accepts levels 0 through 3 only.
    if (level < 0 || level > 3) {
      return false;
    }

    int ret = mScannerLib.setSecurityLevel(level);
    return ret != -1;
  }

  public int getSecurityLevel() {
    if (mScannerLib == null) {
      return -1;
    }

    return mScannerLib.getSecurityLevel();
  }

  public boolean setScanOutOfSpec(int codeType, boolean setting) {
    if (mScannerLib == null) {
      return false;
    }

    int val = ScannerLibrary.CONSTANT.OUTOFSPEC.DISABLE;
    if (setting) {
      val = ScannerLibrary.CONSTANT.OUTOFSPEC.ENABLE;
    }

    return mScannerLib.setScanOutOfSpec(codeType, val) != -1;
  }

  public int getScanOutOfSpec(int codeType) {
    if (mScannerLib == null) {
      return -1;
    }

    return mScannerLib.getScanOutOfSpec(codeType);
  }

  public boolean setCharsetEncoding(String encode) {
    if(mScannerLib == null) {
      return false;
    }

    // Aliases are folded to one canonical name, and cp1252 is stored as ISO-8859-1. An unknown
    // name leaves the setting unchanged, and a null name throws NullPointerException.
    if(encode.equalsIgnoreCase("ISO-8859-1") || encode.equalsIgnoreCase("latin1") || encode.equalsIgnoreCase("cp1252")) {
      m_scanCharsetEncoding = "ISO-8859-1";
    } else if(encode.equalsIgnoreCase("SHIFTJIS") || encode.equalsIgnoreCase("SHIFT_JIS") || encode.equalsIgnoreCase("SHIFT-JIS")) {
      m_scanCharsetEncoding = "Shift_JIS";
    } else if(encode.equalsIgnoreCase("UTF8") || encode.equalsIgnoreCase("UTF_8") || encode.equalsIgnoreCase("UTF-8")) {
      m_scanCharsetEncoding = "UTF-8";
    } else {
      return false;
    }

    return true;
  }

  public String getCharsetEncoding() {
    if(mScannerLib == null) {
      return "";
    }

    // Returns only the three canonical names, or "" when there is no library.
    if(m_scanCharsetEncoding.equals("ISO-8859-1")) {
      return "ISO-8859-1";
    } else if(m_scanCharsetEncoding.equals("Shift_JIS")) {
      return "Shift_JIS";
    } else if(m_scanCharsetEncoding.equals("UTF-8")) {
      return "UTF-8";
    }
    return "";
  }

  /**
   * onData can receive null when no result could be read from the scanner.
   */
  public interface OnDataListener {
    void onData(ScanResult scanResult);
  }

}
