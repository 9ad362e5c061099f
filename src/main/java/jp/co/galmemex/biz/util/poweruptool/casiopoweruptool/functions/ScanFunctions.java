/*
 * Drives barcode reading for remote callers through a ScanController in three modes: a blocking
 * single scan, continuous scanning that posts ReadBarcode events, and collection scanning that
 * posts ReadBarcode for each code and ReadBarcodeCollection when a result is flagged multiCode.
 * Each mode installs its own OnDataListener on the controller. A null result makes the single and
 * continuous listeners restart the scan and ends a collection run. mIsContinuousScanActive stops a
 * new scan from starting while a continuous or collection run is active. Finished runs hand the
 * controller back to m_triggerListener, which setCollectionMode builds. The remaining methods pass
 * reader settings through to the controller.
 */
package jp.co.galmemex.biz.util.poweruptool.casiopoweruptool.functions;

import android.content.Context;
import android.os.ConditionVariable;
import android.util.MutableLong;
import android.util.Pair;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import jp.dradania.ht.devicelibrary.ScannerLibrary;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.annotation.Invocable;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.annotation.OptionalInt;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.v1.ExternalServiceStub;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.util.Disposable;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.protocol.EventInfo;
import jp.co.galmemex.biz.util.poweruptool.casiopoweruptool.scan.ScanController;
import jp.co.galmemex.biz.util.poweruptool.casiopoweruptool.scan.ScanResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScanFunctions implements Disposable {

  private final Context mContext;
  private final ScannerLibrary mScannerLib;
  private final ScanController mController;
  private final ExternalServiceStub mStub;
  /**
   * Set by the continuous and collection starters and cleared on stop or when a run finishes;
   * while it is true, the single, continuous and collection starters return early.
   */
  private boolean mIsContinuousScanActive = false;
  /**
   * Count of codes read in the current multi or package run; reset to 0 whenever a run starts or
   * ends.
   */
  private int mReadCodeCount = 0;

  public ScanFunctions(Context context, ScannerLibrary scannerLib, ExternalServiceStub stub) {
    mContext = context;
    mScannerLib = scannerLib;
    mStub = stub;
    mController = new ScanController(context, scannerLib, stub.getWorkerThreadLooper());
  }

  @Override
  public void dispose() {
    mController.dispose();
  }

  /**
   * スキャンを1回行い、読み取り結果を返します。
   * @param timeout タイムアウト時間[ms]。0以下の場合は7秒。
   * @return 読み取り結果。連続スキャン中はnull。
   */
  @Invocable
  public JSONArray startScanBarcode(int timeout) {
    // 連続スキャン中は何もしない
    if (mIsContinuousScanActive) {
      // continuous scan is running.
      return null;
    }
    // The listener passes its result to this waiting call through an AtomicReference, and the
    // ConditionVariable wakes the wait loop below when data arrives.
    final AtomicReference<ScanResult> readResult = new AtomicReference<>();
    final ConditionVariable finishCondition = new ConditionVariable();
    ScanController.OnDataListener listener = (result) -> {
      // A null result only restarts the scan, so waiting goes on until the first non-null result
      // or the deadline.
      if (result == null) {
        mController.start();
      } else {
        readResult.set(result);
        finishCondition.open();
      }
    };

    mController.setOnDataListener(listener);
    mController.start();

    long time = System.currentTimeMillis();

    // Example: a timeout of 0 becomes 7000, so a call starting at time T waits until T + 7000 ms
    // at most.
    if (timeout <= 0) {
      timeout = 7000;   // default time out value is 7 seconds.
    }
    long timeoutmsec = time + timeout;
    // block returns false when its wait runs out; the remaining time is recomputed on each pass,
    // so the loop ends once the absolute deadline passes or the condition opens.
    while (true) {
      long now = System.currentTimeMillis();
      long waittime = timeoutmsec - now;
      if (waittime <= 0)
        break;

      if (finishCondition.block(waittime)) {
        break;
      }
    }
    // The trigger-key listener is put back before stopping, so later results go to it instead of
    // to this call's listener.
    mController.setOnDataListener(m_triggerListener);
    mController.stop();
    // After a timeout the array is empty; otherwise it holds one object from ScanResult.toJSON.
    JSONArray array = new JSONArray();
    if (readResult.get() != null) {
      JSONObject jobj = readResult.get().toJSON();
      array.put(jobj);
    }

    return array;
  }

  /**
   * 連続スキャンを開始します。
   * 読み取り結果はEventInfoとして送信されます。
   * @param interval 同じバーコードを再送信するまでの間隔（100ms単位）。0以下の場合は再送信しない。
   */
  @Invocable
  public void startScanBarcodeContinuous(int interval) {
    if (mIsContinuousScanActive) {
      return;
    }
    // The interval is in 100 ms units; for example, 5 gives 500 ms between repeat events for the
    // same code, and 0 or less suppresses repeats entirely.
    final int ms = interval * 100;
    MutableLong lastRead = new MutableLong(0);
    AtomicReference<byte[]> lastCode = new AtomicReference<byte[]>(new byte[0]);
    ScanController.OnDataListener listener = (result) -> {
      if (result == null) {
        mController.start();
      } else {
        do {  // dummy loop for real goto!
          long now = System.currentTimeMillis();
          boolean eventOut = false;
          // Different raw bytes always produce an event, but the same bytes produce one only once
          // ms has passed since the last post; with ms 500 and a post at 1000, a repeat at 1400 is
          // dropped and one at 1500 is posted.
          if (!Arrays.equals(result.rawData, lastCode.get())) {
            // read code different from last code. alway event output.
            eventOut = true;
          } else if (ms > 0) {
            // read code is same as last code. output if the event interval time is over.
            if (now >= lastRead.value + ms) {
              // process event at threshold pass of continuous time.
              eventOut = true;
            }
          }

          // lastCode and lastRead change only when an event is posted, so the interval counts from
          // the last post, not from the last read.
          if (eventOut) {
            lastCode.set(result.rawData);
            lastRead.value = now;
            mStub.postEvent(new EventInfo("ReadBarcode", result.toJSON().toString()));
          }
        } while (false);
        // continuous. do not wait. start new scan.
        mController.start();
      }
    };

    mController.setOnDataListener(listener, true);
    // The flag is set before the controller starts, so startScanBarcode and a second continuous
    // start return early from here on.
    mIsContinuousScanActive = true;
    mController.start();
  }

  /**
   * スキャンを停止します。
  */
  @Invocable
  public void stopScanBarcode() {
    // Does nothing unless a continuous or collection run is active; a single scan ends through its
    // own result or timeout.
    if (!mIsContinuousScanActive) {
      return;
    }
    mController.setOnDataListener(m_triggerListener);
    mController.stop();
    mIsContinuousScanActive = false;
  }

  /**
   * Trigger-key listener built by setCollectionMode and put back by the other modes when they
   * finish; it stays null until setCollectionMode has been called.
   */
  ScanController.OnDataListener m_triggerListener = null;

  @Invocable
  public boolean setCollectionMode(int method, @OptionalInt(2) int codeCount) {
    // Builds the trigger-key listener, stores it as m_triggerListener and passes method and
    // codeCount to the controller; no scan is started here.
    final MutableLong lastRead = new MutableLong(0);
    final AtomicReference<byte[]> lastCode = new AtomicReference<byte[]>(new byte[0]);
    ScanController.OnDataListener listener = (result) -> {
      // A null result ends a multi or package run and resets the count, while normal mode ignores
      // it.
      if (result == null) {
        switch (method) {
          case ScanController.TRIGGER_NORMAL:
            break;
          case ScanController.TRIGGER_MULTI:
            // fall through
          case ScanController.TRIGGER_PACKAGE:
            mController.stop();
            mIsContinuousScanActive = false;
            mReadCodeCount = 0;
            break;
          default:
            break;
        }
      } else {
        do {  // dummy loop for real goto!
          long now = System.currentTimeMillis();
          boolean eventOut = true;
          if (!Arrays.equals(result.rawData, lastCode.get())) {
            // read code different from last code. alway event output.
            eventOut = true;
          }

          if (eventOut) {
            lastCode.set(result.rawData);
            lastRead.value = now;
            // A multiCode result ends the run at once with a ReadBarcodeCollection event. Other
            // results post ReadBarcode, and in multi or package mode they count towards codeCount;
            // with codeCount 3, the third code stops the controller.
            if (result.multiCode) {
              mStub.postEvent(new EventInfo("ReadBarcodeCollection"));
              mController.stop();
              mIsContinuousScanActive = false;
              mReadCodeCount = 0;
            } else {
              mStub.postEvent(new EventInfo("ReadBarcode", result.toJSON().toString()));
              switch (method) {
                case ScanController.TRIGGER_NORMAL:
                  break;
                case ScanController.TRIGGER_MULTI:
                  // fall through
                case ScanController.TRIGGER_PACKAGE:
                  mReadCodeCount++;
                  if (mReadCodeCount >= codeCount) {
                    mController.stop();
                    mIsContinuousScanActive = false;
                    mReadCodeCount = 0;
                  }
                  break;
                default:
                  break;
              }
            }
          }
        } while (false);
        // Normal mode stops the controller after every non-null result.
        if (method == ScanController.TRIGGER_NORMAL) {
          mController.stop();
        }
      }
    };
    // Kept in the field so that single, continuous and collection scans can restore this listener
    // when they end.
    m_triggerListener = listener;
    mReadCodeCount = 0;
    mController.setOnDataListener(listener, true);
    return mController.setCollectionMode(method, codeCount);
  }
  @Invocable
  public JSONArray getCollectionMode() {
    // The controller's pair is reported as a one-element array whose object holds method and
    // codeCount.
    Pair<Integer, Integer> coldata = mController.getCollectionMode();
    JSONArray array = new JSONArray();
    JSONObject jobj = new JSONObject();
    try {
      jobj.put("method", coldata.first);
      jobj.put("codeCount", coldata.second);
    } catch (JSONException e) {
    }
    array.put(jobj);

    return array;
  }
  @Invocable
  public void startScanBarcodeCollection(int method, int codeCount, @OptionalInt(0) int timeout) {
    if (mIsContinuousScanActive) {
      return;
    }

    // Only the multi and package methods are accepted, with 2..10 codes; any other input returns
    // without starting.
    switch (method) {
      case ScanController.TRIGGER_MULTI:
        break;
      case ScanController.TRIGGER_PACKAGE:
        break;
      default:
        return;
    }
    if (codeCount < 2 || codeCount > 10) {
      return;
    }

    // The timeout is clamped: 0 or less becomes 7000 ms, 500 becomes 1000 ms, and 15000 becomes
    // 10000 ms.
    if (timeout <= 0) {
      timeout = 7000;   // default time out value is 7 seconds.
    } else if (timeout < 1000) {
      timeout = 1000;   // min time 1 second.
    } else if (timeout > 10000) {
      timeout = 10000;  // max time 10 seconds.
    }
    final MutableLong lastRead = new MutableLong(0);
    final AtomicReference<byte[]> lastCode = new AtomicReference<byte[]>(new byte[0]);
    ScanController.OnDataListener listener = (result) -> {
      // Unlike a single scan, a null result here ends the collection and resets the counter.
      // When the collection ends, later results go to m_triggerListener, not to this listener.
      if (result == null) {
        mController.setOnDataListener(m_triggerListener);
        mController.stop();
        mIsContinuousScanActive = false;
        mReadCodeCount = 0;
      } else {
        do {  // dummy loop for real goto!
          long now = System.currentTimeMillis();
          boolean eventOut = true;
          if (!Arrays.equals(result.rawData, lastCode.get())) {
            // read code different from last code. alway event output.
            eventOut = true;
          }

          if (eventOut) {
            lastCode.set(result.rawData);
            lastRead.value = now;

            // A multiCode result finishes the run at once. Otherwise each code is posted and
            // counted, and reaching codeCount (the second code when codeCount is 2) stops the run
            // and brings back m_triggerListener.
            if (result.multiCode) {
              mStub.postEvent(new EventInfo("ReadBarcodeCollection"));
              mController.setOnDataListener(m_triggerListener);
              mController.stop();
              mIsContinuousScanActive = false;
              mReadCodeCount = 0;
            } else {
              mStub.postEvent(new EventInfo("ReadBarcode", result.toJSON().toString()));
              mReadCodeCount++;
              if (mReadCodeCount >= codeCount) {
                // stop scan
                mController.setOnDataListener(m_triggerListener);
                mController.stop();
                mIsContinuousScanActive = false;
                mReadCodeCount = 0;
              }
            }
          }
        } while (false);
      }
    };

    // The counter and flag are set before the controller starts, so the listener counts from zero
    // and other starts are blocked.
    mReadCodeCount = 0;
    mController.setOnDataListener(listener, true);
    mIsContinuousScanActive = true;
    // Method, count and the clamped timeout go to the controller, which delivers results to the
    // listener installed above.
    mController.startScanBarcodeCollection(method, codeCount, timeout);
  }
  @Invocable
  public JSONArray getBarcodeCollection() {
    // Each collected string becomes an object with a single data key; a null list gives an empty
    // array.
    ArrayList<String> barcodeCollection = mController.getBarcodeCollection();
    JSONArray array = new JSONArray();
    if (barcodeCollection != null) {
      for (String bc : barcodeCollection) {
        JSONObject jobj = new JSONObject();
        try {
          jobj.put("data", bc);
        } catch (JSONException e) {
        }
        array.put(jobj);
      }
    }
    return array;
  }

  @Invocable
  public boolean setOutputMode(int mode) {
    return mController.setOutputMode(mode);
  }
  @Invocable
  public int getOutputMode() {
    return mController.getOutputMode();
  }
  @Invocable
  public boolean setDelimiter(String value) {
    // Like the range, security, out-of-spec and charset methods below, this returns false when no
    // scanner library was supplied; the matching getters return -1, or an empty string for the
    // charset.
    if (mScannerLib == null) {
      return false;
    }

    // Only the first character is used, encoded as US-ASCII, so a character outside ASCII becomes
    // '?'; an empty string is rejected.
    if (value.equals("")) {
      return false;
    } else {
      byte[] array = value.getBytes(StandardCharsets.US_ASCII);
      return mController.setDelimiter(array[0]);
    }
  }
  @Invocable
  public int getDelimiter() {
    return mController.getDelimiter();
  }

  @Invocable
  public boolean setRangeExtension(int type, boolean enable) {
    if (mScannerLib == null) {
      return false;
    }

    return mController.setRangeExtension(type, enable);
  }
  @Invocable
  public int getRangeExtension(int type) {
    if (mScannerLib == null) {
      return -1;
    }

    return mController.getRangeExtension(type);
  }
  @Invocable
  public boolean setSecurityLevel(int level) {
    if (mScannerLib == null) {
      return false;
    }

    return mController.setSecurityLevel(level);
  }
  @Invocable
  public int getSecurityLevel() {
    if (mScannerLib == null) {
      return -1;
    }

    return mController.getSecurityLevel();
  }
  @Invocable
  public boolean setScanOutOfSpec(int id, boolean enable) {
    if (mScannerLib == null) {
      return false;
    }

    return mController.setScanOutOfSpec(id, enable);
  }
  @Invocable
  public int getScanOutOfSpec(int id) {
    if (mScannerLib == null) {
      return -1;
    }

    return mController.getScanOutOfSpec(id);
  }

  @Invocable
  public boolean setCharsetEncoding(String value) {
    if (mScannerLib == null) {
      return false;
    }

    return mController.setCharsetEncoding(value);
  }
  @Invocable
  public String getCharsetEncoding() {
    if (mScannerLib == null) {
      return "";
    }

    return mController.getCharsetEncoding();
  }
}
