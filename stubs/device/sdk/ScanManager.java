// Stand-in for the terminal's device SDK: the scanner of the one device that every instance
// shares. No engine is rebuilt: it keeps the settings it is given (aDecodeSetDefaultAll forgets
// them, so the defaults below apply again), reports the engine state to DecodeStateCallbacks and
// reads the barcodes that holdBarcode places in front of it when the trigger goes on.
package device.sdk;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import device.common.DecodeResult;
import device.common.DecodeStateCallback;
import device.common.EngineConfig;

public class ScanManager {
  private static final String ACTION_USERMSG = "device.common.USERMSG";
  private static final String READ_FAIL = "READ_FAIL";
  private static final int IMAGER_COLS = 1280;
  private static final int IMAGER_ROWS = 800;
  private static final byte PLAIN_GREY = (byte) 0x80;
  private static final int STATE_OPENED = 2;
  private static final int STATE_CLOSED = 4;

  // Symbology name, driver symbology type, AIM identifier (letter and modifier).
  private static final Object[][] SYMBOLOGIES = {
      {"AZTEC", 3, "z0"}, {"CODABAR", 10, "F0"}, {"CODABLOCKF", 11, "O4"},
      {"CODE128", 13, "C0"}, {"CODE32", 15, "A0"}, {"CODE39", 16, "A0"}, {"CODE93", 18, "G0"},
      {"COMPOSITE", 19, "e0"}, {"DATAMATRIX", 21, "d1"}, {"EAN13", 25, "E0"}, {"EAN8", 26, "E4"},
      {"GS1_128", 24, "C1"}, {"GS1_DATABAR", 62, "e0"}, {"HANXIN", 64, "h0"}, {"ITF", 33, "I0"},
      {"ISBT", 34, "C4"}, {"MAXICODE", 38, "U0"}, {"MICRO_PDF", 40, "L0"}, {"MSI", 42, "M0"},
      {"PDF417", 45, "L0"}, {"QR", 49, "Q1"}, {"UPCA", 56, "E0"}, {"UPCE", 57, "E0"}};

  private static final Map<String, Object> sSettings = new ConcurrentHashMap<>();
  private static final Map<Integer, Integer> sParameters = new LinkedHashMap<>();
  private static final List<DecodeStateCallback> sCallbacks = new ArrayList<>();
  private static final ArrayDeque<Object[]> sHeldBarcodes = new ArrayDeque<>();
  private static final DecodeResult sLastResult = new DecodeResult();
  private static final Timer sTimer = new Timer("ScanManager", true);
  private static int sDecodeEnable = 0;
  private static TimerTask sPendingRead = null;
  private static long sTriggerTime = 0;
  private static int sCaptured = 0;
  private static int sStreamSize = (IMAGER_COLS / 2) * (IMAGER_ROWS / 2);
  private static boolean sStreaming = false;

  /** A user holds a barcode in front of the scanner; it is read at the next trigger. */
  public static synchronized void holdBarcode(String symbologyName, byte[] data) {
    sHeldBarcodes.add(new Object[] {symbologyName, data});
    if (sPendingRead != null) {
      readHeldBarcodes();
    }
  }

  /** A user presses the hardware trigger; nothing happens while the trigger key is disabled. */
  public static synchronized void pressTrigger() {
    if (getInt("triggerEnable", 1) == 1) {
      triggerOn();
    }
  }

  private static int getInt(String key, int defaultValue) {
    return (Integer) sSettings.getOrDefault(key, defaultValue);
  }

  private static String getString(String key, String defaultValue) {
    return (String) sSettings.getOrDefault(key, defaultValue);
  }

  private static void triggerOn() {
    triggerOff();
    if (sDecodeEnable != 1) {
      return;
    }
    sTriggerTime = System.currentTimeMillis();
    sPendingRead = new TimerTask() {
      @Override
      public void run() {
        synchronized (ScanManager.class) {
          if (sPendingRead == this) {
            deliver(READ_FAIL, null);
          }
        }
      }
    };
    sTimer.schedule(sPendingRead, getInt("triggerTimeout", 5000));
    readHeldBarcodes();
  }

  private static void triggerOff() {
    if (sPendingRead != null) {
      sPendingRead.cancel();
      sPendingRead = null;
    }
  }

  // Multi-step (3) and package (4) modes read the multi-scan number of barcodes at once, joined
  // by the separator; the other modes read one.
  private static void readHeldBarcodes() {
    final int mode = getInt("triggerMode", 0);
    final int count = (mode == 3 || mode == 4) ? getInt("multiScanNumber", 2) : 1;
    if (sHeldBarcodes.size() < count) {
      return;
    }
    final ByteArrayOutputStream data = new ByteArrayOutputStream();
    String symbologyName = null;
    for (int i = 0; i < count; i++) {
      final Object[] barcode = sHeldBarcodes.poll();
      if (i == 0) {
        symbologyName = (String) barcode[0];
      } else {
        data.write(getInt("separator", ','));
      }
      data.writeBytes((byte[]) barcode[1]);
    }
    deliver(symbologyName, data.toByteArray());
  }

  private static void deliver(String symbologyName, byte[] data) {
    triggerOff();
    sLastResult.recycle();
    sLastResult.symName = symbologyName;
    sLastResult.decodeValue = data;
    sLastResult.decodeLength = data == null ? 0 : data.length;
    sLastResult.decodeTimeMillisecond = (int) (System.currentTimeMillis() - sTriggerTime);
    for (Object[] symbology : SYMBOLOGIES) {
      if (symbology[0].equals(symbologyName)) {
        final byte[] aim = ((String) symbology[2]).getBytes(StandardCharsets.US_ASCII);
        sLastResult.symType = (Integer) symbology[1];
        sLastResult.letter = aim[0];
        sLastResult.modifier = aim[1];
      }
    }
    final Application application = ActivityThread.currentApplication();
    if (getInt("resultType", 0) == 0 && application != null) {
      application.sendBroadcast(new Intent(ACTION_USERMSG));
    }
  }

  // engine

  public int aDecodeGetDecodeEnable() {
    return sDecodeEnable;
  }

  public void aDecodeSetDecodeEnable(int enable) {
    synchronized (ScanManager.class) {
      sDecodeEnable = enable;
      if (enable != 1) {
        triggerOff();
      }
      for (DecodeStateCallback callback : new ArrayList<>(sCallbacks)) {
        callback.onChangedState(enable == 1 ? STATE_OPENED : STATE_CLOSED);
      }
    }
  }

  public void aRegisterDecodeStateCallback(DecodeStateCallback callback) {
    synchronized (ScanManager.class) {
      sCallbacks.add(callback);
      callback.onChangedState(sDecodeEnable == 1 ? STATE_OPENED : STATE_CLOSED);
    }
  }

  public void aUnregisterDecodeStateCallback(DecodeStateCallback callback) {
    synchronized (ScanManager.class) {
      sCallbacks.remove(callback);
    }
  }

  public String aDecodeGetAPIVersion() {
    return "1.0";
  }

  public int aDecodeAPIGetVersion() {
    return 1;
  }

  public String aDecodeGetModuleVersion() {
    return "IMAGER-1.0";
  }

  public void aDecodeSetDefaultAll() {
    synchronized (ScanManager.class) {
      sSettings.clear();
      sParameters.clear();
    }
  }

  public void aDecodeGetEngineConfig(EngineConfig config) {
    config.imagerCols = IMAGER_COLS;
    config.imagerRows = IMAGER_ROWS;
  }

  // reading

  public void aDecodeSetTriggerOn(int on) {
    synchronized (ScanManager.class) {
      if (on == 1) {
        triggerOn();
      } else {
        triggerOff();
      }
    }
  }

  public void aDecodeGetResult(DecodeResult result) {
    synchronized (ScanManager.class) {
      result.decodeValue = sLastResult.decodeValue == null ? null : sLastResult.decodeValue.clone();
      result.decodeLength = sLastResult.decodeLength;
      result.symType = sLastResult.symType;
      result.symName = sLastResult.symName;
      result.letter = sLastResult.letter;
      result.modifier = sLastResult.modifier;
      result.decodeTimeMillisecond = sLastResult.decodeTimeMillisecond;
    }
  }

  public void aDecodeSetTriggerEnable(int enable) {
    sSettings.put("triggerEnable", enable);
  }

  public int aDecodeGetTriggerEnable() {
    return getInt("triggerEnable", 1);
  }

  public void aDecodeSetTriggerMode(int mode) {
    sSettings.put("triggerMode", mode);
  }

  public int aDecodeGetTriggerMode() {
    return getInt("triggerMode", 0);
  }

  public void aDecodeSetTriggerTimeout(int timeout) {
    sSettings.put("triggerTimeout", timeout);
  }

  public int aDecodeGetTriggerTimeout() {
    return getInt("triggerTimeout", 5000);
  }

  public void aDecodeSetResultType(int type) {
    sSettings.put("resultType", type);
  }

  public int aDecodeGetResultType() {
    return getInt("resultType", 0);
  }

  public void aDecodeSetTerminator(int terminator) {
    sSettings.put("terminator", terminator);
  }

  public int aDecodeGetTerminator() {
    return getInt("terminator", 0);
  }

  public void aDecodeSetInverse1DMode(int mode) {
    sSettings.put("inverse", mode);
  }

  public int aDecodeGetInverse1DMode() {
    return getInt("inverse", 0);
  }

  public void aDecodeSetMultiScanNumber(int number) {
    sSettings.put("multiScanNumber", number);
  }

  public int aDecodeGetMultiScanNumber() {
    return getInt("multiScanNumber", 2);
  }

  public void aDecodeSetMultiScanSeparator(char separator) {
    sSettings.put("separator", (int) separator);
  }

  public int aDecodeGetMultiScanSeparator() {
    return getInt("separator", ',');
  }

  public void aDecodeSetScanKeyStartUp(int enable) {
    sSettings.put("scanKeyStartUp", enable);
  }

  public int aDecodeGetScanKeyStartUp() {
    return getInt("scanKeyStartUp", 0);
  }

  public void aDecodeSetScanKeyStartUpTime(int millisecond) {
    sSettings.put("scanKeyStartUpTime", millisecond);
  }

  public int aDecodeGetScanKeyStartUpTime() {
    return getInt("scanKeyStartUpTime", 1000);
  }

  // notification

  public void aDecodeSetBeepEnable(int enable) {
    sSettings.put("beepEnable", enable);
  }

  public int aDecodeGetBeepEnable() {
    return getInt("beepEnable", 1);
  }

  public void aDecodeSetBeepSuccessFile(String file) {
    sSettings.put("beepSuccessFile", file);
  }

  public String aDecodeGetBeepSuccessFile() {
    return getString("beepSuccessFile", "/system/media/audio/scanner/ScanSuccess.wav");
  }

  public void aDecodeSetBeepFailFile(String file) {
    sSettings.put("beepFailFile", file);
  }

  public String aDecodeGetBeepFailFile() {
    return getString("beepFailFile", "");
  }

  public void aDecodeSetVibratorEnable(int enable) {
    sSettings.put("vibratorEnable", enable);
  }

  public int aDecodeGetVibratorEnable() {
    return getInt("vibratorEnable", 0);
  }

  public void aDecodeSetVibratorSuccessInterval(int interval) {
    sSettings.put("vibratorSuccessInterval", interval);
  }

  public int aDecodeGetVibratorSuccessInterval() {
    return getInt("vibratorSuccessInterval", 0);
  }

  public void aDecodeSetVibratorFailInterval(int interval) {
    sSettings.put("vibratorFailInterval", interval);
  }

  public int aDecodeGetVibratorFailInterval() {
    return getInt("vibratorFailInterval", 0);
  }

  public void aDecodeSetLedEnable(int enable) {
    sSettings.put("ledEnable", enable);
  }

  public int aDecodeGetLedEnable() {
    return getInt("ledEnable", 1);
  }

  // lights, centering window, power save, laser

  public void aDecodeImageSetLightMode(int mode) {
    sSettings.put("lightMode", mode);
  }

  public int aDecodeImageGetLightMode() {
    return getInt("lightMode", 3);
  }

  public void aDecodeSetAimOn(int on) {
    sSettings.put("aimOn", on);
  }

  public void aDecodeSetIllumOn(int on) {
    sSettings.put("illumOn", on);
  }

  public void aDecodeSetCenterWindowEnable(int enable) {
    sSettings.put("centerWindowEnable", enable);
  }

  public int aDecodeGetCenterWindowEnable() {
    return getInt("centerWindowEnable", 0);
  }

  public void aDecodeSetCenterWindowTolerance(int tolerance) {
    sSettings.put("centerWindowTolerance", tolerance);
  }

  public int aDecodeGetCenterWindowTolerance() {
    return getInt("centerWindowTolerance", 50);
  }

  public void aDecodeSetPowerSaveMode(int mode) {
    sSettings.put("powerSaveMode", mode);
  }

  public int aDecodeGetPowerSaveMode() {
    return getInt("powerSaveMode", 0);
  }

  public void aDecodeSetPowerSaveTimeOut(int second) {
    sSettings.put("powerSaveTimeOut", second);
  }

  public int aDecodeGetPowerSaveTimeOut() {
    return getInt("powerSaveTimeOut", 60);
  }

  public void aDecodeSetScanAngle(int angle) {
    sSettings.put("scanAngle", angle);
  }

  public int aDecodeGetScanAngle() {
    return getInt("scanAngle", 0);
  }

  public void aDecodeSetLaserFocusEnable(int enable) {
    sSettings.put("laserFocus", enable);
  }

  public int aDecodeGetLaserFocusEnable() {
    return getInt("laserFocus", 0);
  }

  /** The laser module's own commands are not rebuilt: the command is taken and dropped. */
  public void aDecodeSendArbitraryCommand(byte[] command) {
  }

  // symbologies, by driver symbology type

  public void aDecodeSymSetEnable(int type, int enable) {
    sSettings.put("symEnable." + type, enable);
  }

  public int aDecodeSymGetEnable(int type) {
    return getInt("symEnable." + type, 1);
  }

  public int aDecodeSymGetDefaultMin(int type) {
    return 1;
  }

  public int aDecodeSymGetDefaultMax(int type) {
    return 80;
  }

  public void aDecodeSymSetMin(int type, int length) {
    sSettings.put("symMin." + type, length);
  }

  public int aDecodeSymGetMin(int type) {
    return getInt("symMin." + type, aDecodeSymGetDefaultMin(type));
  }

  public void aDecodeSymSetMax(int type, int length) {
    sSettings.put("symMax." + type, length);
  }

  public int aDecodeSymGetMax(int type) {
    return getInt("symMax." + type, aDecodeSymGetDefaultMax(type));
  }

  public void aDecodeSymSetRedundancy(int type, int count) {
    sSettings.put("symRedundancy." + type, count);
  }

  public int aDecodeSymGetRedundancy(int type) {
    return getInt("symRedundancy." + type, 0);
  }

  public int aDecodeSymGetLocalPropCount(int type) {
    return 2;
  }

  public void aDecodeSymSetLocalPropEnable(int type, int index, int value) {
    sSettings.put("symProperty." + type + "." + index, value);
  }

  public int aDecodeSymGetLocalPropEnable(int type, int index) {
    return getInt("symProperty." + type + "." + index, 0);
  }

  // internal parameters

  public void aDecodeSetParameter(int key, int value) {
    synchronized (ScanManager.class) {
      sParameters.put(key, value);
    }
  }

  public int aDecodeGetParameter(int key) {
    synchronized (ScanManager.class) {
      return sParameters.getOrDefault(key, 0);
    }
  }

  public void aDecodeSetParameterEx(int count, int[] keys, int[] values) {
    synchronized (ScanManager.class) {
      sParameters.clear();
      for (int i = 0; i < count; i++) {
        sParameters.put(keys[i], values[i]);
      }
    }
  }

  public int aDecodeGetParameterEx(int[] keys, int[] values) {
    synchronized (ScanManager.class) {
      int count = 0;
      for (Map.Entry<Integer, Integer> parameter : sParameters.entrySet()) {
        if (count < keys.length && count < values.length) {
          keys[count] = parameter.getKey();
          values[count] = parameter.getValue();
        }
        count++;
      }
      return count;
    }
  }

  // images: a plain grey picture of the imager's size

  public void aDecodeSetScanImageMode(int mode) {
    sSettings.put("scanImageMode", mode);
    sCaptured = 0;
  }

  public int aDecodeGetScanImageMode() {
    return getInt("scanImageMode", 0);
  }

  /** Gives the next part of the picture; a new one starts once it is all given or the mode is set. */
  public int aDecodeImageCapture(byte[] buffer) {
    synchronized (ScanManager.class) {
      final int length = Math.min(buffer.length, IMAGER_COLS * IMAGER_ROWS - sCaptured);
      // Every byte is the fixed grey 0x80 in this stub, whereas the terminal's scanner returns the
      // pixels its imager sees.
      Arrays.fill(buffer, 0, length, PLAIN_GREY);
      sCaptured = (sCaptured + length) % (IMAGER_COLS * IMAGER_ROWS);
      return length;
    }
  }

  public void aDecodeImageStreamInit() {
    sStreamSize = (IMAGER_COLS / 2) * (IMAGER_ROWS / 2);
  }

  /** The area's right and bottom are exclusive; resolution 1, 2 or 4 divides each side. */
  public boolean aDecodeImageStreamInitEx(Rect area, int resolution) {
    if (area.width() <= 0 || area.height() <= 0 || resolution <= 0) {
      return false;
    }
    sStreamSize = (area.width() / resolution) * (area.height() / resolution);
    return true;
  }

  public void aDecodeImageStreamStart() {
    sStreaming = true;
  }

  public void aDecodeImageStreamStop() {
    sStreaming = false;
  }

  public int aDecodeImageStreamRead(byte[] buffer) {
    if (!sStreaming) {
      return 0;
    }
    final int length = Math.min(buffer.length, sStreamSize);
    // Stream frames are plain grey here too, not live imager pixels.
    Arrays.fill(buffer, 0, length, PLAIN_GREY);
    return length;
  }
}
