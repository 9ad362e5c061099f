/*
 * Tests KeyLibrary directly, without the service. It covers key remapping on the normal and Fn
 * layers, application launch assignments on both layers, and the input mode. Success returns 0,
 * and unsupported keys or values return ERROR_NOTSUPPORTED. The two layers are stored apart, and
 * each test puts back the keys and mode it changes.
 */
package jp.dradania.ht.devicelibrary;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;

import jp.dradania.ht.devicelibrary.KeyLibrary.CONSTANT;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyLibraryTest {
  private final KeyLibrary mKeys = new KeyLibrary();

  @Test
  public void userKeyCodesOnBothLayers() throws Exception {
    // F1 defaults to the Android F1 key code. A key can also be set to KEYCODE_BLANK, and
    // setDefaultKeyCode restores the default.
    assertEquals(KeyEvent.KEYCODE_F1, mKeys.getUserKeyCode(CONSTANT.KEYID.F1));
    assertEquals(0, mKeys.setUserKeyCode(CONSTANT.KEYID.F1, KeyEvent.KEYCODE_A));
    assertEquals(KeyEvent.KEYCODE_A, mKeys.getUserKeyCode(CONSTANT.KEYID.F1));
    assertEquals(0, mKeys.setUserKeyCode(CONSTANT.KEYID.F2, CONSTANT.KEYCODE.KEYCODE_BLANK));
    assertEquals(CONSTANT.KEYCODE.KEYCODE_BLANK, mKeys.getUserKeyCode(CONSTANT.KEYID.F2));
    assertEquals(0, mKeys.setDefaultKeyCode(CONSTANT.KEYID.F1));
    assertEquals(0, mKeys.setDefaultKeyCode(CONSTANT.KEYID.F2));
    assertEquals(KeyEvent.KEYCODE_F1, mKeys.getUserKeyCode(CONSTANT.KEYID.F1));

    // KEY1's Fn layer has its own default, 2009, and changing it leaves the normal layer's code
    // for KEY1 untouched.
    assertEquals(2009, mKeys.getFnUserKeyCode(CONSTANT.KEYID.KEY1));
    assertEquals(0, mKeys.setFnUserKeyCode(CONSTANT.KEYID.KEY1, KeyEvent.KEYCODE_B));
    assertEquals(KeyEvent.KEYCODE_B, mKeys.getFnUserKeyCode(CONSTANT.KEYID.KEY1));
    assertEquals(KeyEvent.KEYCODE_1, mKeys.getUserKeyCode(CONSTANT.KEYID.KEY1));
    assertEquals(0, mKeys.setFnDefaultKeyCode(CONSTANT.KEYID.KEY1));
    assertEquals(2009, mKeys.getFnUserKeyCode(CONSTANT.KEYID.KEY1));

    // VOLUMEUP has no Fn mapping, BACK cannot be read, and key id 35 is not supported.
    assertEquals(CONSTANT.RETURN.ERROR_NOTSUPPORTED,
        mKeys.setFnUserKeyCode(CONSTANT.KEYID.VOLUMEUP, KeyEvent.KEYCODE_B));
    assertEquals(CONSTANT.RETURN.ERROR_NOTSUPPORTED, mKeys.getUserKeyCode(CONSTANT.KEYID.BACK));
    assertEquals(CONSTANT.RETURN.ERROR_NOTSUPPORTED, mKeys.setDefaultKeyCode(35));
  }

  @Test
  public void launchApplicationsOnBothLayers() throws Exception {
    final KeyLibrary.ApplicationInfo app = new KeyLibrary.ApplicationInfo();
    app.packageName = "com.example.stock";
    app.activityName = "com.example.stock.Main";
    // A launch set on F3's normal layer is not visible on its Fn layer, which reads back empty
    // strings.
    assertEquals(0, mKeys.setLaunchApplication(CONSTANT.KEYID.F3, app));
    assertEquals(0, mKeys.setFnLaunchApplication(CONSTANT.KEYID.KEY0, app));
    final KeyLibrary.ApplicationInfo read = new KeyLibrary.ApplicationInfo();
    assertEquals(0, mKeys.getLaunchApplication(CONSTANT.KEYID.F3, read));
    assertEquals("com.example.stock", read.packageName);
    assertEquals("com.example.stock.Main", read.activityName);
    assertEquals(0, mKeys.getFnLaunchApplication(CONSTANT.KEYID.F3, read));
    assertEquals("", read.packageName);

    // Clearing empties both names, and clearing F3 does not touch the Fn assignment on KEY0.
    assertEquals(0, mKeys.clearLaunchApplication(CONSTANT.KEYID.F3));
    assertEquals(0, mKeys.getLaunchApplication(CONSTANT.KEYID.F3, read));
    assertEquals("", read.activityName);
    assertEquals(0, mKeys.getFnLaunchApplication(CONSTANT.KEYID.KEY0, read));
    assertEquals("com.example.stock", read.packageName);
    assertEquals(0, mKeys.clearFnLaunchApplication(CONSTANT.KEYID.KEY0));
    assertEquals(CONSTANT.RETURN.ERROR_NOTSUPPORTED,
        mKeys.getFnLaunchApplication(CONSTANT.KEYID.VOLUMEDOWN, read));
  }

  @Test
  public void inputMode() {
    // The invalid mode 5 is refused and the FN mode stays; the test ends by setting NUMERIC.
    assertEquals(0, mKeys.setInputMode(CONSTANT.INPUT_MODE.FN));
    assertEquals(CONSTANT.INPUT_MODE.FN, mKeys.getInputMode());
    assertEquals(CONSTANT.RETURN.ERROR_NOTSUPPORTED, mKeys.setInputMode(5));
    assertEquals(CONSTANT.INPUT_MODE.FN, mKeys.getInputMode());
    assertEquals(0, mKeys.setInputMode(CONSTANT.INPUT_MODE.NUMERIC));
  }
}
