/*
 * Checks SystemLibrary's identity calls and its navigation bar, hot-swap, power-off dialog and
 * quick-settings switches. Control keeps the switches in static fields, so tearDown turns them all
 * back on and clears the version properties for the next test.
 */
package jp.dradania.ht.devicelibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SystemLibraryTest {
  private final SystemLibrary mSystem = new SystemLibrary();

  @After
  public void tearDown() throws Exception {
    System.clearProperty("device.androidVersion");
    System.clearProperty("device.imageVersion");
    mSystem.setNavigationBarState(true);
    mSystem.setHotSwapButtonEnable(true);
    mSystem.setPowerOffDialogEnable(true);
    mSystem.setQuickSettingsEditButtonEnable(true);
  }

  @Test
  public void identityAndNavigationBar() throws Exception {
    // getModelName is expected to give Information's default part number, DT-X450-20, not its
    // model, DT-X450.
    assertEquals("0000000001", mSystem.getCASIOSerial());
    assertEquals("DT-X450-20", mSystem.getModelName());
    assertTrue(mSystem.getNavigationBarState());
    mSystem.setNavigationBarState(false);
    assertFalse(mSystem.getNavigationBarState());
  }

  @Test
  public void switchesOnAndroid11ImagesFrom46_03() throws Exception {
    mSystem.setHotSwapButtonEnable(false);
    mSystem.setPowerOffDialogEnable(false);
    mSystem.setQuickSettingsEditButtonEnable(false);
    assertFalse(mSystem.getHotSwapButtonEnable());
    assertFalse(mSystem.getPowerOffDialogEnable());
    assertFalse(mSystem.getQuickSettingsEditButtonEnable());
    mSystem.setPowerOffDialogEnable(true);
    assertTrue(mSystem.getPowerOffDialogEnable());

    // On image 46.02.100, older than 46.03, setting hot swap is expected to have no effect, as the
    // read after the property is cleared shows. The power-off dialog also reads as off, though it
    // was set on above.
    System.setProperty("device.imageVersion", "46.02.100");
    mSystem.setHotSwapButtonEnable(true);
    assertFalse(mSystem.getPowerOffDialogEnable());
    System.clearProperty("device.imageVersion");
    assertFalse(mSystem.getHotSwapButtonEnable());

    // Android 10 is below 11, so the quick-settings switch stays off and the dialog again reads as
    // off.
    System.setProperty("device.androidVersion", "10");
    mSystem.setQuickSettingsEditButtonEnable(true);
    assertFalse(mSystem.getPowerOffDialogEnable());
    System.clearProperty("device.androidVersion");
    assertFalse(mSystem.getQuickSettingsEditButtonEnable());
  }
}
