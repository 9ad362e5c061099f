/*
 * Exercises the setting functions through a client that starts from reset scanner settings and is
 * unbound afterwards. Each setter is paired with its getter: accepted values return true and read
 * back, and refused ones return false and leave the earlier value in place. The checks cover
 * output, engine, scan, symbology, read-notification, LED, key-remapping and input-mode settings.
 */
package jp.co.galmemex.biz.util.poweruptool.casiopoweruptool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.List;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingFunctionsTest {
  private BoundClient mClient;

  @Before
  public void setUp() throws Exception {
    mClient = BoundClient.handshaken();
  }

  @After
  public void tearDown() {
    mClient.unbind();
  }

  @Test
  public void outputSettings() throws Exception {
    // Output mode 3 is accepted and 4 is refused.
    assertEquals("true", mClient.call("setOutputMode", 3));
    assertEquals("3", mClient.call("getOutputMode"));
    assertEquals("false", mClient.call("setOutputMode", 4));

    assertEquals("true", mClient.call("setDelimiter", ";"));
    // getDelimiter answers the character's code, 59 for ';'. An empty delimiter is refused and the
    // previous one is kept.
    assertEquals("59", mClient.call("getDelimiter"));
    assertEquals("false", mClient.call("setDelimiter", ""));
    assertEquals("59", mClient.call("getDelimiter"));

    // "latin1" is accepted and reads back as the canonical "ISO-8859-1". "EUC-JP" is refused and
    // leaves that value unchanged.
    assertEquals("true", mClient.call("setCharsetEncoding", "latin1"));
    assertEquals("\"ISO-8859-1\"", mClient.call("getCharsetEncoding"));
    assertEquals("false", mClient.call("setCharsetEncoding", "EUC-JP"));
    assertEquals("\"ISO-8859-1\"", mClient.call("getCharsetEncoding"));
  }

  @Test
  public void engineParameters() throws Exception {
    // The getter answers 1 for on rather than true, and an argument of 4 is refused.
    assertEquals("true", mClient.call("setRangeExtension", 2, true));
    assertEquals("1", mClient.call("getRangeExtension", 2));
    assertEquals("false", mClient.call("setRangeExtension", 4, true));

    // Level 4 is refused, and the getter still reports 3.
    assertEquals("true", mClient.call("setSecurityLevel", 3));
    assertEquals("false", mClient.call("setSecurityLevel", 4));
    assertEquals("3", mClient.call("getSecurityLevel"));

    assertEquals("true", mClient.call("setScanOutOfSpec", 12, true));
    assertEquals("1", mClient.call("getScanOutOfSpec", 12));
    // The argument 21 is refused, and the range-extension value set earlier is unaffected.
    assertEquals("false", mClient.call("setScanOutOfSpec", 21, true));
    assertEquals("1", mClient.call("getRangeExtension", 2));
  }

  @Test
  public void scanOptions() throws Exception {
    // After the reset, the trigger key starts disabled.
    assertEquals("false", mClient.call("getTriggerKeyEnable"));
    assertEquals("true", mClient.call("setTriggerKeyEnable", true));
    assertEquals("true", mClient.call("getTriggerKeyEnable"));
    assertEquals("true", mClient.call("setAimerMode", true));

    assertEquals("false", mClient.call("getCenterMode"));
    // While center mode is off, area size is refused and reads -1. Once it is on, 7 is accepted
    // and 11 is refused.
    assertEquals("false", mClient.call("setAreaSize", 7));
    assertEquals("-1", mClient.call("getAreaSize"));
    assertEquals("true", mClient.call("setCenterMode", true));
    assertEquals("true", mClient.call("getCenterMode"));
    assertEquals("true", mClient.call("setAreaSize", 7));
    assertEquals("7", mClient.call("getAreaSize"));
    assertEquals("false", mClient.call("setAreaSize", 11));
  }

  @Test
  public void symbologySettings() throws Exception {
    // Disabling symbology 1 leaves symbology 2 enabled, and symbology 9 takes both a maximum and a
    // minimum length.
    assertEquals("true", mClient.call("setSymbologyEnable", 1, false));
    assertEquals("false", mClient.call("getSymbologyEnable", 1));
    assertEquals("true", mClient.call("getSymbologyEnable", 2));
    assertEquals("true", mClient.call("setSymbologyMax", 9, 40));
    assertEquals("40", mClient.call("getSymbologyMax", 9));
    assertEquals("true", mClient.call("setSymbologyMin", 9, 4));
    assertEquals("4", mClient.call("getSymbologyMin", 9));

    // Symbologies 6, 19 and 28 refuse these settings, and their getters answer false or 0.
    assertEquals("false", mClient.call("setSymbologyEnable", 6, true));
    assertEquals("false", mClient.call("getSymbologyEnable", 6));
    assertEquals("false", mClient.call("setSymbologyMax", 19, 40));
    assertEquals("0", mClient.call("getSymbologyMax", 19));
    assertEquals("false", mClient.call("setSymbologyMin", 28, 4));
    assertEquals("0", mClient.call("getSymbologyMin", 28));
  }

  @Test
  public void readNotification() throws Exception {
    // the default sounds on a good read only: position 1
    assertEquals("true", mClient.call("getNotificationBuzzer", 1));
    // Position 2 starts off and can be switched on apart from position 1.
    assertEquals("false", mClient.call("getNotificationBuzzer", 2));
    assertEquals("true", mClient.call("setNotificationBuzzer", 2, true));
    assertEquals("true", mClient.call("getNotificationBuzzer", 2));
    assertEquals("true", mClient.call("setNotificationBuzzer", 1, false));
    assertEquals("false", mClient.call("getNotificationBuzzer", 1));
    // Setting position 3 is accepted yet reads back false, and it does not turn position 1 back
    // on.
    assertEquals("true", mClient.call("setNotificationBuzzer", 3, true));
    assertEquals("false", mClient.call("getNotificationBuzzer", 1));
    assertEquals("false", mClient.call("getNotificationBuzzer", 3));

    // Vibrator positions 1 and 2 switch on separately, and position 0 reads false.
    assertEquals("true", mClient.call("setNotificationVibrator", 1, true));
    assertEquals("true", mClient.call("getNotificationVibrator", 1));
    assertEquals("false", mClient.call("getNotificationVibrator", 2));
    assertEquals("true", mClient.call("setNotificationVibrator", 2, true));
    assertEquals("true", mClient.call("getNotificationVibrator", 2));
    assertEquals("false", mClient.call("getNotificationVibrator", 0));
  }

  @Test
  public void ledSendsItsBroadcastOnlyForValidValues() throws Exception {
    // Clearing the recorded broadcasts means only this test's LED broadcasts are counted.
    final List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
    sent.clear();
    // Only the first two calls pass the checks. LED 8, an on time of 5001 ms, a negative off time
    // and counts of 0 or 11 are refused, so exactly two broadcasts go out.
    assertEquals("true", mClient.call("startLED", 7, 500, 0, 3));
    assertEquals("true", mClient.call("startLED", 2, 0, 5000, 10));
    assertEquals("false", mClient.call("startLED", 8, 500, 500, 1));
    assertEquals("false", mClient.call("startLED", 1, 5001, 500, 1));
    assertEquals("false", mClient.call("startLED", 1, 500, -1, 1));
    assertEquals("false", mClient.call("startLED", 1, 500, 500, 0));
    assertEquals("false", mClient.call("startLED", 1, 500, 500, 11));
    assertEquals(2, sent.size());
    // The first broadcast carries LED 7's colour value and the given count and times, and LED 2
    // maps to a different colour value.
    final Intent white = sent.get(0);
    assertEquals("casio.intent.action.LED", white.getAction());
    assertEquals(0xffffffff, white.getIntExtra("ledColor", 0));
    assertEquals(3, white.getIntExtra("ledCount", 0));
    assertEquals(500, white.getIntExtra("ledOnMS", -1));
    assertEquals(0, white.getIntExtra("ledOffMS", -1));
    assertEquals(0xffff0000, sent.get(1).getIntExtra("ledColor", 0));
  }

  @Test
  public void keyRemapping() throws Exception {
    // An unmapped key answers its own code, 131, and mapping it to 0 restores that default.
    assertEquals("131", mClient.call("getUserDefineKey", 131));
    assertEquals("true", mClient.call("setUserDefineKey", 131, 29));
    assertEquals("29", mClient.call("getUserDefineKey", 131));
    assertEquals("true", mClient.call("setUserDefineKey", 131, 0));
    assertEquals("131", mClient.call("getUserDefineKey", 131));

    // Keys 999 and 4 cannot be remapped, and their getters answer -1.
    assertEquals("false", mClient.call("setUserDefineKey", 999, 29));
    assertEquals("-1", mClient.call("getUserDefineKey", 999));
    assertEquals("false", mClient.call("setUserDefineKey", 4, 29));
    assertEquals("-1", mClient.call("getUserDefineKey", 4));
  }

  @Test
  public void inputMode() throws Exception {
    // Input modes 2 and 4 are accepted, while 5 is refused and 4 stays; the last call sets mode 1.
    assertEquals("true", mClient.call("setInputMode", 2));
    assertEquals("2", mClient.call("getInputMode"));
    assertEquals("true", mClient.call("setInputMode", 4));
    assertEquals("4", mClient.call("getInputMode"));
    assertEquals("false", mClient.call("setInputMode", 5));
    assertEquals("4", mClient.call("getInputMode"));
    assertEquals("true", mClient.call("setInputMode", 1));
  }
}
