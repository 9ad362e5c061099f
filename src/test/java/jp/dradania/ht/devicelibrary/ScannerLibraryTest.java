/*
 * Checks ScannerLibrary's return codes and stored values on the default imager terminal and,
 * through the device properties, on laser and other models. Every test starts from setUp's
 * library, reset to defaults and opened. ScanManager keeps the scanner's settings and open state
 * in static fields, so they carry from one instance and test to the next unless they are reset.
 * Barcode reads work by holding a barcode in ScanManager and then switching the trigger on.
 */
package jp.dradania.ht.devicelibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import device.sdk.ScanManager;
import jp.dradania.ht.devicelibrary.ScannerLibrary.CONSTANT;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScannerLibraryTest {
  /**
   * Setters return these codes. When a getter's call fails, it returns the code in place of a
   * value.
   */
  private static final int SUCCESS = CONSTANT.RETURN.SUCCESS;
  private static final int ERROR_PARAMETER = CONSTANT.RETURN.ERROR_PARAMETER;
  private static final int ERROR_UNSUPPORTED = CONSTANT.RETURN.ERROR_UNSUPPORTED;
  private static final int ERROR_NOTOPENED = CONSTANT.RETURN.ERROR_NOTOPENED;

  private ScannerLibrary mLib;

  @Before
  public void setUp() {
    mLib = new ScannerLibrary();
    // Called so that settings a previous test left in the shared ScanManager go back to their
    // defaults before the scanner is opened.
    mLib.setDefaultAll();
    assertEquals(SUCCESS, mLib.openScanner());
  }

  @After
  public void tearDown() {
    // Removes the model and part number that on() may have set, so later tests see Information's
    // defaults again: model DT-X450, part number DT-X450-20.
    System.clearProperty("device.model");
    System.clearProperty("device.partNumber");
  }

  /** A library on a terminal of another model or part number. */
  private static ScannerLibrary on(String model, String partNumber) {
    System.setProperty("device.model", model);
    System.setProperty("device.partNumber", partNumber);
    return new ScannerLibrary();
  }

  /**
   * DT-X400-10 is the laser terminal for these tests: laser calls are expected to succeed on it,
   * and imager-only calls to give ERROR_UNSUPPORTED.
   */
  private static ScannerLibrary onLaser() {
    return on("DT-X400", "DT-X400-10");
  }

  @Test
  public void scannerEngine() {
    assertTrue(mLib.isScannerOpen());
    // Expected to join ScanManager's two version calls, "1.0" and 1, with a slash. The laser
    // terminal below gives only "1", and IT-G600 gives an empty string.
    assertEquals("1.0/1", mLib.getAPIVersion());
    assertEquals("IMAGER-1.0", mLib.getModuleVersion());
    // 999 and 10001 lie just outside 1000 and 10000 and are rejected. Yet 0 is accepted below, so
    // zero is allowed as a value of its own rather than as the low end of that range.
    assertEquals(ERROR_PARAMETER, mLib.setTriggerKeyStartupTime(999));
    assertEquals(ERROR_PARAMETER, mLib.setTriggerKeyStartupTime(10001));
    assertEquals(SUCCESS, mLib.setTriggerKeyStartupTime(2500));
    assertEquals(2500, mLib.getTriggerKeyStartupTime());
    assertEquals(SUCCESS, mLib.setTriggerKeyStartupTime(0));
    assertEquals(0, mLib.getTriggerKeyStartupTime());
    // Puts the startup time set above back to its default.
    assertEquals(SUCCESS, mLib.setDefaultAll());

    assertEquals(SUCCESS, mLib.closeScanner());
    assertFalse(mLib.isScannerOpen());
    assertEquals(SUCCESS, mLib.openScanner());

    assertEquals("1", onLaser().getAPIVersion());
    assertEquals("", on("IT-G600", "IT-G600-WC01").getAPIVersion());
    // On IT-G600 and TC-000 the scanner cannot be opened at all.
    assertEquals(ERROR_UNSUPPORTED, on("IT-G600", "IT-G600-WC01").openScanner());
    assertEquals(ERROR_UNSUPPORTED, on("TC-000", "TC-000-1").openScanner());
  }

  @Test
  public void scanResult() {
    final ScannerLibrary.ScanResult result = new ScannerLibrary.ScanResult();
    assertEquals(ERROR_PARAMETER, mLib.getScanResult(null));
    // ScanManager queues the held barcode and reads it as soon as the trigger goes on, taking one
    // barcode in the default trigger mode, so the result is ready without waiting.
    ScanManager.holdBarcode("QR", "hello".getBytes(StandardCharsets.UTF_8));
    mLib.setTriggerKeyOn(CONSTANT.CONTROL.TRIGGER_ON);
    assertEquals(SUCCESS, mLib.getScanResult(result));
    assertArrayEquals("hello".getBytes(StandardCharsets.UTF_8), result.value);
    // The length is the 5 bytes of "hello". The aimID 'Q' is the letter of ScanManager's AIM
    // identifier "Q1" for QR.
    assertEquals(5, result.length);
    assertEquals(CONSTANT.SYMBOLOGY.QR, result.symbologyID);
    assertEquals("QR", result.symbologyName);
    assertEquals('Q', result.aimID);

    ScanManager.holdBarcode("UPCE", "01234565".getBytes(StandardCharsets.UTF_8));
    mLib.setTriggerKeyOn(CONSTANT.CONTROL.TRIGGER_ON);
    mLib.getScanResult(result);
    assertEquals(CONSTANT.SYMBOLOGY.UPCE, result.symbologyID);

    // 1000 ms is the shortest timeout accepted. With no barcode held, ScanManager delivers a
    // failed read with no data once that time runs out.
    mLib.setTriggerKeyTimeout(1000);
    mLib.setTriggerKeyOn(CONSTANT.CONTROL.TRIGGER_ON);
    // The loop starts because result still holds the UPCE read. It ends once the failed read,
    // about 1000 ms after the trigger, clears the value; the 3000 ms limit bounds the wait.
    final long end = System.currentTimeMillis() + 3000;
    while (result.value != null && System.currentTimeMillis() < end) {
      mLib.getScanResult(result);
    }
    // ScanManager names the failed read READ_FAIL, with no data and symbology type 0. The test
    // expects this to surface as a null value, a null name and symbology 0.
    assertNull(result.value);
    assertNull(result.symbologyName);
    assertEquals(0, result.symbologyID);
  }

  @Test
  public void notificationSettings() {
    assertEquals(SUCCESS, mLib.setNotificationLED(CONSTANT.NOTIFICATION.LED_OFF));
    assertEquals(CONSTANT.NOTIFICATION.LED_OFF, mLib.getNotificationLED());
    // The LED takes only 0 and 1. The vibrator and sound take 0 through 3, and 4 fails for both.
    assertEquals(ERROR_PARAMETER, mLib.setNotificationLED(2));
    for (int mode = 0; mode <= 3; mode++) {
      assertEquals(SUCCESS, mLib.setNotificationVibrator(mode));
      assertEquals(mode, mLib.getNotificationVibrator());
      assertEquals(SUCCESS, mLib.setNotificationSound(mode));
      assertEquals(mode, mLib.getNotificationSound());
    }
    assertEquals(ERROR_PARAMETER, mLib.setNotificationVibrator(4));
    assertEquals(ERROR_PARAMETER, mLib.setNotificationSound(4));
    // On IT-G600 even reading the sound setting fails, so the getter returns the error code
    // itself.
    assertEquals(ERROR_UNSUPPORTED, on("IT-G600", "IT-G600-WC01").getNotificationSound());
  }

  @Test
  public void lights() {
    assertEquals(SUCCESS, mLib.setLightMode(CONSTANT.LIGHT_MODE.INTERMITTENT_AIMER_ON));
    assertEquals(CONSTANT.LIGHT_MODE.INTERMITTENT_AIMER_ON, mLib.getLightMode());
    // 6 is rejected as a light mode. The aimer and illumination switches take only on and off, so
    // 2 and -1 fail.
    assertEquals(ERROR_PARAMETER, mLib.setLightMode(6));
    assertEquals(SUCCESS, mLib.turnAimerOn(CONSTANT.CONTROL.AIMER_ON));
    assertEquals(ERROR_PARAMETER, mLib.turnAimerOn(2));
    assertEquals(SUCCESS, mLib.turnIlluminationOn(CONSTANT.CONTROL.ILLUMINATION_OFF));
    assertEquals(ERROR_PARAMETER, mLib.turnIlluminationOn(-1));
    // Lights are imager functions, so a laser terminal gives ERROR_UNSUPPORTED for both calls.
    assertEquals(ERROR_UNSUPPORTED, onLaser().setLightMode(CONSTANT.LIGHT_MODE.ALL_ON));
    assertEquals(ERROR_UNSUPPORTED, onLaser().turnAimerOn(CONSTANT.CONTROL.AIMER_ON));
  }

  @Test
  public void imageCapture() {
    // 1280 * 800 is the picture size of ScanManager's imager, 1,024,000 bytes.
    assertEquals(1280 * 800, mLib.getImageDataSize());
    // A buffer smaller than the picture is filled to its own length: 250000 of the 1024000 bytes.
    assertEquals(250000, mLib.captureImage(new byte[250000]));
    final byte[] image = new byte[mLib.getImageDataSize()];
    // The whole picture is expected here, even though part of one was captured just before.
    assertEquals(image.length, mLib.captureImage(image));
    final byte[] grey = new byte[image.length];
    Arrays.fill(grey, (byte) 0x80);
    // Every byte is ScanManager's plain grey 0x80.
    assertArrayEquals(grey, image);
    assertEquals(ERROR_PARAMETER, mLib.captureImage(null));
    // The 1039361-byte buffer is larger than the 1,024,000-byte picture and is expected to be
    // rejected as well.
    assertEquals(ERROR_PARAMETER, mLib.captureImage(new byte[1039361]));

    mLib.closeScanner();
    // The size is still known with the scanner closed, while capturing is not. IT-G400 is expected
    // to report its own size, 532480.
    assertEquals(1024000, mLib.getImageDataSize());
    assertEquals(532480, on("IT-G400", "IT-G400-20").getImageDataSize());
    assertEquals(ERROR_NOTOPENED, mLib.captureImage(image));
    assertEquals(ERROR_UNSUPPORTED, onLaser().getImageDataSize());
  }

  @Test
  public void imageStream() {
    // The default stream frame is half the imager each way: 640 by 400, or 256000 bytes.
    assertEquals(640 * 400, mLib.getStreamDataSize());
    // Right and bottom are treated as inclusive here, so 0 to 639 by 0 to 399 is the full 640 by
    // 400 frame.
    final Rect area = new Rect(0, 0, 639, 399);
    assertEquals(640 * 400, mLib.getStreamDataSize(area, CONSTANT.RESOLUTION.FULL));
    // Each side is divided, so a sixteenth is 160 by 100, or 16000 bytes.
    assertEquals(640 * 400 / 16, mLib.getStreamDataSize(area, CONSTANT.RESOLUTION.ONE_SIXTEENTH));
    // With inclusive edges, columns 0 to 1280 make 1281 columns, one more than the imager has, so
    // the area is rejected.
    assertEquals(ERROR_PARAMETER, mLib.getStreamDataSize(new Rect(0, 0, 1280, 799), 0));
    assertEquals(ERROR_PARAMETER, mLib.getStreamDataSize(area, 3));
    // An area whose left equals its right is also expected to be rejected.
    assertEquals(ERROR_PARAMETER, mLib.initializeStream(new Rect(10, 0, 10, 799), 0));

    // At QUARTER each side halves to 320 by 200, so a frame is 64000 bytes.
    assertEquals(SUCCESS, mLib.initializeStream(area, CONSTANT.RESOLUTION.QUARTER));
    assertEquals(SUCCESS, mLib.startStream());
    // A buffer one byte short of a frame is rejected. A larger buffer gets exactly one 64000-byte
    // frame.
    assertEquals(ERROR_PARAMETER, mLib.readStream(new byte[640 * 400 / 4 - 1]));
    assertEquals(640 * 400 / 4, mLib.readStream(new byte[640 * 400]));
    assertEquals(SUCCESS, mLib.stopStream());
    // After stopStream a read returns 0 bytes, not an error.
    assertEquals(0, mLib.readStream(new byte[640 * 400]));
    assertEquals(SUCCESS, mLib.deinitializeStream());
    // After deinitializeStream the frame is back to 256000 bytes, so 255999 (1280 * 800 / 4 - 1)
    // is one byte short.
    assertEquals(ERROR_PARAMETER, mLib.readStream(new byte[1280 * 800 / 4 - 1]));

    mLib.closeScanner();
    assertEquals(256000, mLib.getStreamDataSize());
    // IT-G400 is expected to offer no stream at all.
    assertEquals(ERROR_UNSUPPORTED, on("IT-G400", "IT-G400-20").initializeStream(area, 0));
    assertEquals(ERROR_UNSUPPORTED, on("IT-G400", "IT-G400-20").getStreamDataSize(area, 0));
  }

  @Test
  public void symbologies() {
    // ALL disables every symbology at once, as the two reads below show.
    assertEquals(SUCCESS, mLib.setSymbologyEnable(CONSTANT.SYMBOLOGY.ALL, 0));
    assertEquals(0, mLib.getSymbologyEnable(CONSTANT.SYMBOLOGY.UPCE));
    assertEquals(0, mLib.getSymbologyEnable(CONSTANT.SYMBOLOGY.AZTEC));
    assertEquals(SUCCESS, mLib.setSymbologyEnable(CONSTANT.SYMBOLOGY.QR, 1));
    assertEquals(1, mLib.getSymbologyEnable(CONSTANT.SYMBOLOGY.QR));
    assertEquals(ERROR_PARAMETER, mLib.setSymbologyEnable(CONSTANT.SYMBOLOGY.QR, 2));
    // 24 is rejected as a symbology ID, and ALL is accepted only by the setter.
    assertEquals(ERROR_PARAMETER, mLib.setSymbologyEnable(24, 1));
    assertEquals(ERROR_PARAMETER, mLib.getSymbologyEnable(CONSTANT.SYMBOLOGY.ALL));

    // These defaults match ScanManager's fixed minimum of 1 and maximum of 80.
    assertEquals(80, mLib.getSymbologyMaxDefault(CONSTANT.SYMBOLOGY.CODE39));
    assertEquals(1, mLib.getSymbologyMinDefault(CONSTANT.SYMBOLOGY.CODE39));
    assertEquals(SUCCESS, mLib.setSymbologyMax(CONSTANT.SYMBOLOGY.CODE39, 30));
    assertEquals(30, mLib.getSymbologyMax(CONSTANT.SYMBOLOGY.CODE39));
    assertEquals(SUCCESS, mLib.setSymbologyMin(CONSTANT.SYMBOLOGY.CODE39, 3));
    assertEquals(3, mLib.getSymbologyMin(CONSTANT.SYMBOLOGY.CODE39));
    // Lengths are set one symbology at a time, so ALL is rejected here.
    assertEquals(ERROR_PARAMETER, mLib.setSymbologyMax(CONSTANT.SYMBOLOGY.ALL, 30));

    // Check counts up to 10 are accepted and 11 is rejected. Laser terminals do not offer check
    // counts.
    assertEquals(SUCCESS, mLib.setSymbologyCheckCount(CONSTANT.SYMBOLOGY.ITF, 10));
    assertEquals(10, mLib.getSymbologyCheckCount(CONSTANT.SYMBOLOGY.ITF));
    assertEquals(ERROR_PARAMETER, mLib.setSymbologyCheckCount(CONSTANT.SYMBOLOGY.ITF, 11));
    assertEquals(ERROR_UNSUPPORTED, onLaser().setSymbologyCheckCount(CONSTANT.SYMBOLOGY.ITF, 1));

    // ScanManager reports 2 local properties per symbology, so indexes 0 and 1 exist and index 2
    // fails for both set and get.
    assertEquals(SUCCESS, mLib.setSymbologyProperty(CONSTANT.SYMBOLOGY.MSI, 1, 1));
    assertEquals(1, mLib.getSymbologyProperty(CONSTANT.SYMBOLOGY.MSI, 1));
    assertEquals(ERROR_PARAMETER, mLib.setSymbologyProperty(CONSTANT.SYMBOLOGY.MSI, 2, 1));
    assertEquals(ERROR_PARAMETER, mLib.getSymbologyProperty(CONSTANT.SYMBOLOGY.MSI, 2));
  }

  @Test
  public void output() {
    // Output type and suffix both take 0 through 3, and 4 fails for both.
    for (int type = 0; type <= 3; type++) {
      assertEquals(SUCCESS, mLib.setOutputType(type));
      assertEquals(type, mLib.getOutputType());
      assertEquals(SUCCESS, mLib.setSuffix(type));
      assertEquals(type, mLib.getSuffix());
    }
    assertEquals(ERROR_PARAMETER, mLib.setOutputType(4));
    assertEquals(ERROR_PARAMETER, mLib.setSuffix(4));
    assertEquals(SUCCESS, mLib.setInverseMode(CONSTANT.INVERSE.AUTO));
    assertEquals(CONSTANT.INVERSE.AUTO, mLib.getInverseMode());
    assertEquals(ERROR_PARAMETER, mLib.setInverseMode(3));
  }

  @Test
  public void trigger() {
    assertEquals(SUCCESS, mLib.setTriggerKeyEnable(CONSTANT.TRIGGERKEY.DISABLE));
    assertEquals(CONSTANT.TRIGGERKEY.DISABLE, mLib.getTriggerKeyEnable());
    assertEquals(ERROR_PARAMETER, mLib.setTriggerKeyEnable(2));
    // All six trigger modes, 0 through 5, are accepted on the default imager terminal.
    for (int mode = 0; mode <= 5; mode++) {
      assertEquals(SUCCESS, mLib.setTriggerKeyMode(mode));
      assertEquals(mode, mLib.getTriggerKeyMode());
    }
    assertEquals(ERROR_PARAMETER, mLib.setTriggerKeyMode(6));
    // Multi-step on IT-G400 and package on the laser terminal are rejected as parameters, not as
    // unsupported.
    assertEquals(ERROR_PARAMETER,
        on("IT-G400", "IT-G400-20").setTriggerKeyMode(CONSTANT.TRIGGER_MODE.MULTI_STEP));
    assertEquals(ERROR_PARAMETER, onLaser().setTriggerKeyMode(CONSTANT.TRIGGER_MODE.PACKAGE));

    assertEquals(SUCCESS, mLib.setNumberOfBarcodes(10));
    assertEquals(10, mLib.getNumberOfBarcodes());
    // ScanManager's multi-scan default is 2 barcodes. A count of 1 is rejected, while 10 is
    // accepted.
    assertEquals(ERROR_PARAMETER, mLib.setNumberOfBarcodes(1));
    assertEquals(SUCCESS, mLib.setDelimiter(127));
    assertEquals(127, mLib.getDelimiter());
    // The delimiter goes up to 127 and 128 fails. Laser terminals have no delimiter.
    assertEquals(ERROR_PARAMETER, mLib.setDelimiter(128));
    assertEquals(ERROR_UNSUPPORTED, onLaser().setDelimiter(44));
    assertEquals(SUCCESS, mLib.setTriggerKeyTimeout(10000));
    assertEquals(10000, mLib.getTriggerKeyTimeout());
    // 999 is just under the 1000 ms timeout that scanResult uses.
    assertEquals(ERROR_PARAMETER, mLib.setTriggerKeyTimeout(999));
    assertEquals(SUCCESS, mLib.setTriggerKeyOn(CONSTANT.CONTROL.TRIGGER_OFF));
    assertEquals(ERROR_PARAMETER, mLib.setTriggerKeyOn(2));
  }

  @Test
  public void autoPowerOff() {
    // The auto power-off time spans 0 to 65535, the unsigned 16-bit range, and 65536 fails.
    assertEquals(SUCCESS, mLib.setScannerAPO(65535));
    assertEquals(65535, mLib.getScannerAPO());
    assertEquals(SUCCESS, mLib.setScannerAPO(0));
    assertEquals(0, mLib.getScannerAPO());
    assertEquals(ERROR_PARAMETER, mLib.setScannerAPO(65536));
    assertEquals(ERROR_UNSUPPORTED, onLaser().setScannerAPO(10));
  }

  @Test
  public void centering() {
    assertEquals(SUCCESS, mLib.setCenteringWindow(CONSTANT.CENTERING_WINDOW_MODE.ENABLE));
    assertEquals(CONSTANT.CENTERING_WINDOW_MODE.ENABLE, mLib.getCenteringWindow());
    // 2 fails for the centering window, and 11 fails for the detection area size, whose top
    // accepted value is 10.
    assertEquals(ERROR_PARAMETER, mLib.setCenteringWindow(2));
    assertEquals(SUCCESS, mLib.setDetectionAreaSize(10));
    assertEquals(10, mLib.getDetectionAreaSize());
    assertEquals(ERROR_PARAMETER, mLib.setDetectionAreaSize(11));
    assertEquals(ERROR_UNSUPPORTED, onLaser().getCenteringWindow());
  }

  @Test
  public void laserOnlyOnLaserPartNumbers() {
    // The default terminal, part number DT-X450-20, is an imager, so laser calls fail there,
    // getters included.
    assertEquals(ERROR_UNSUPPORTED, mLib.setLaserSwingWidth(CONSTANT.SWING_WIDTH.WIDE));
    assertEquals(ERROR_UNSUPPORTED, mLib.getLaserHighlightMode());
    // The laser instance is never opened itself. Its calls are expected to follow the open state
    // that mLib set in setUp, since ScanManager holds one open state for all instances.
    final ScannerLibrary laser = onLaser();
    for (int width = 0; width <= 3; width++) {
      assertEquals(SUCCESS, laser.setLaserSwingWidth(width));
      assertEquals(width, laser.getLaserSwingWidth());
    }
    assertEquals(ERROR_PARAMETER, laser.setLaserSwingWidth(4));
    assertEquals(SUCCESS, laser.setLaserHighlightMode(CONSTANT.LASER_HIGHLIGHT_MODE.ENABLE));
    assertEquals(CONSTANT.LASER_HIGHLIGHT_MODE.ENABLE, laser.getLaserHighlightMode());
    assertEquals(ERROR_PARAMETER, laser.setLaserHighlightMode(2));
    // DT-X450 with part number DT-X450-10 counts as laser, so the part number decides, not the
    // model.
    assertEquals(SUCCESS, on("DT-X450", "DT-X450-10").setLaserSwingWidth(0));
  }

  @Test
  public void internalParameters() {
    // The multi-key set below is expected to keep key 1, giving 3 parameters in the order they
    // were first set.
    assertEquals(SUCCESS, mLib.setInternalParameter(1, 11));
    assertEquals(SUCCESS, mLib.setInternalParameter(2, new int[] {2, 3}, new int[] {22, 33}));
    final int[] keys = new int[10];
    final int[] values = new int[10];
    assertEquals(3, mLib.getInternalParameter(keys, values));
    assertArrayEquals(new int[] {1, 2, 3}, Arrays.copyOf(keys, 3));
    assertArrayEquals(new int[] {11, 22, 33}, Arrays.copyOf(values, 3));
    assertEquals(22, mLib.getInternalParameter(2));
    final int[] eight = {4, 5, 6, 7, 8, 9, 10, 11};
    // Neither rejected call changes the table, which still holds 3 entries below.
    assertEquals(ERROR_PARAMETER, mLib.setInternalParameter(8, eight, eight));
    assertEquals(ERROR_PARAMETER, mLib.setInternalParameter(11, new int[11], new int[11]));
    assertEquals(3, mLib.getInternalParameter(keys, values));
    // Raw commands belong to laser terminals; the same call succeeds on the laser instance below.
    assertEquals(ERROR_UNSUPPORTED, mLib.setInternalParameter(new byte[] {1}));

    assertEquals(SUCCESS, mLib.setRangeExtension(CONSTANT.SYMBOLOGY.CODABAR, 1));
    assertEquals(1, mLib.getRangeExtension(CONSTANT.SYMBOLOGY.CODABAR));
    // Range extension is available for CODABAR but not for QR.
    assertEquals(ERROR_UNSUPPORTED, mLib.setRangeExtension(CONSTANT.SYMBOLOGY.QR, 1));
    assertEquals(ERROR_PARAMETER, mLib.setRangeExtension(CONSTANT.SYMBOLOGY.CODABAR, 2));
    assertEquals(SUCCESS, mLib.setSecurityLevel(2));
    assertEquals(2, mLib.getSecurityLevel());
    assertEquals(ERROR_PARAMETER, mLib.setSecurityLevel(4));
    // Enabling out-of-spec reading for GS1_128 is expected to store 2 under parameter key
    // 1073807875. It also reads back as enabled for CODE128. QR has no such setting.
    assertEquals(SUCCESS, mLib.setScanOutOfSpec(CONSTANT.SYMBOLOGY.GS1_128, 1));
    assertEquals(2, mLib.getInternalParameter(1073807875));
    assertEquals(CONSTANT.OUTOFSPEC.ENABLE, mLib.getScanOutOfSpec(CONSTANT.SYMBOLOGY.CODE128));
    assertEquals(ERROR_UNSUPPORTED, mLib.getScanOutOfSpec(CONSTANT.SYMBOLOGY.QR));
    // The settings made since are expected to have added three entries to the 3 above.
    assertEquals(6, mLib.getInternalParameter(keys, values));

    final ScannerLibrary laser = onLaser();
    assertEquals(SUCCESS, laser.setInternalParameter(new byte[] {1}));
    assertEquals(ERROR_UNSUPPORTED, laser.setSecurityLevel(1));
    // Once mLib closes, both instances report ERROR_NOTOPENED, the laser one included.
    mLib.closeScanner();
    assertEquals(ERROR_NOTOPENED, mLib.setInternalParameter(1, 12));
    assertEquals(ERROR_NOTOPENED, mLib.getInternalParameter(1));
    assertEquals(ERROR_NOTOPENED, laser.setInternalParameter(new byte[] {1}));
  }
}
