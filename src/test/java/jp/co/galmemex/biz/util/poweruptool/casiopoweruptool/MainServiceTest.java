/*
 * Checks MainService's life cycle through BoundClient. Functions are refused until the handshake.
 * Settings and the scan receiver set up during a session are undone when the client unbinds. The
 * power-control calls answer with JSON null.
 */
package jp.co.galmemex.biz.util.poweruptool.casiopoweruptool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.co.galmemex.biz.util.poweruptool.casiopoweruptool.scan.ScanController;
import jp.dradania.ht.devicelibrary.ScannerLibrary;

@RunWith(RobolectricTestRunner.class)
public class MainServiceTest {
  private BoundClient mClient;

  @Before
  public void setUp() {
    // Puts the scanner settings back to defaults so each test starts from the same values.
    new ScannerLibrary().setDefaultAll();
    mClient = new BoundClient();
  }

  /**
   * Finds the scan broadcast receiver among the application's registered receivers by its intent
   * action.
   */
  private boolean scanReceiverRegistered() {
    return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
        .anyMatch(wrapper -> wrapper.getIntentFilter().hasAction("device.common.USERMSG"));
  }

  @Test
  public void functionsAnswerOnlyAfterHandshakeAndUnbindDisposesThem() throws Exception {
    // Before the handshake the invoke transaction reports an error, which BoundClient returns with
    // the "error: " prefix.
    assertTrue(mClient.call("getVersionName").startsWith("error: "));
    assertEquals(MainService.class.getName(), mClient.handshake());
    assertEquals("\"1.5.0_r2405\"", mClient.call("getVersionName"));

    // Starting a continuous scan after setting key output changes the reported output mode to 2
    // and registers the scan receiver.
    assertEquals("true", mClient.call("setOutputMode", ScanController.OUTPUTTYPE_KEY));
    mClient.call("startScanBarcodeContinuous", 0);
    assertEquals("2", mClient.call("getOutputMode"));
    assertTrue(scanReceiverRegistered());

    // onUnbind answers false, so no rebind is asked for. After destroy, the library's output type
    // is key output again, the trigger key is disabled and the receiver is gone.
    assertFalse(mClient.unbind());
    final ScannerLibrary lib = new ScannerLibrary();
    assertEquals(ScanController.OUTPUTTYPE_KEY, lib.getOutputType());
    assertEquals(0, lib.getTriggerKeyEnable());
    assertFalse(scanReceiverRegistered());
  }

  @Test
  public void powerControlFunctionsAnswerAndActOnNothing() throws Exception {
    mClient.handshake();
    // Both calls succeed with a null result; version info still answers afterwards.
    assertEquals("null", mClient.call("systemReboot"));
    assertEquals("null", mClient.call("systemShutdown"));
    assertEquals("\"1.5.0_r2405\"", mClient.call("getVersionName"));
    mClient.unbind();
  }
}
