/*
 * Drives the scan functions end to end through a freshly handshaken client that is unbound after
 * each test. Barcodes are queued with ScanManager.holdBarcode, then read by single, continuous,
 * collection and trigger scans. Returned reads are compared as JSON text, and posted reads as the
 * events the client receives.
 */
package jp.co.galmemex.biz.util.poweruptool.casiopoweruptool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import device.sdk.ScanManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScanFunctionsTest {
  private BoundClient mClient;

  @Before
  public void setUp() throws Exception {
    mClient = BoundClient.handshaken();
  }

  @After
  public void tearDown() {
    mClient.unbind();
  }

  /**
   * Queues the text as UTF-8 bytes, matching the service's default decoding charset.
   */
  private static void hold(String symbology, String data) {
    ScanManager.holdBarcode(symbology, data.getBytes(StandardCharsets.UTF_8));
  }

  /**
   * Waits for the expected number of events, then idles 100 ms longer so that any surplus event
   * also arrives and fails the exact comparison.
   */
  private void assertEvents(String[]... expected) {
    mClient.awaitEvents(expected.length);
    BoundClient.idle(100);
    assertArrayEquals(expected, mClient.events.toArray());
  }

  @Test
  public void singleScanReturnsTheBarcodeOrNothingAfterItsTimeout() throws Exception {
    hold("QR", "hello");
    // A held code comes back as a one-element array of data and symbology. With nothing held, the
    // 300 ms call ends with an empty array.
    assertEquals("[{\"data\":\"hello\",\"symbology\":\"QR\"}]",
        mClient.call("startScanBarcode", 1000));
    assertEquals("[]", mClient.call("startScanBarcode", 300));
  }

  @Test
  public void singleScanDecodesWithTheChosenCharset() throws Exception {
    // The lower-case name "shift-jis" is accepted, and the Shift_JIS bytes then decode back to the
    // original Japanese text.
    assertEquals("true", mClient.call("setCharsetEncoding", "shift-jis"));
    ScanManager.holdBarcode("QR", "日本語".getBytes(Charset.forName("Shift_JIS")));
    assertEquals("[{\"data\":\"日本語\",\"symbology\":\"QR\"}]",
        mClient.call("startScanBarcode", 1000));
  }

  @Test
  public void continuousScanPostsEachReadHoldsBackRepeatsAndStops() throws Exception {
    hold("CODE128", "A-1");
    hold("CODE128", "A-1");
    hold("EAN13", "4901234567894");
    // Three reads are held but only two events arrive, because the repeated A-1 is held back.
    // While the continuous scan runs, a single scan answers null instead of reading.
    mClient.call("startScanBarcodeContinuous", 10);
    assertEvents(new String[] {"ReadBarcode", "{\"data\":\"A-1\",\"symbology\":\"CODE128\"}"},
        new String[] {"ReadBarcode", "{\"data\":\"4901234567894\",\"symbology\":\"EAN13\"}"});
    assertEquals("null", mClient.call("startScanBarcode", 100));

    // After the stop, a held code posts no event within 200 ms and stays queued, so the next
    // single scan reads it.
    mClient.call("stopScanBarcode");
    hold("QR", "after stop");
    BoundClient.idle(200);
    assertEquals(2, mClient.events.size());
    assertEquals("[{\"data\":\"after stop\",\"symbology\":\"QR\"}]",
        mClient.call("startScanBarcode", 1000));
  }

  @Test
  public void collectionScanPostsOneEventAndListsTheCodes() throws Exception {
    // Neither the pair 1, 3 nor the pair 2, 11 posts anything within 100 ms, and all three held
    // codes remain for the next call.
    mClient.call("startScanBarcodeCollection", 1, 3);
    mClient.call("startScanBarcodeCollection", 2, 11);
    hold("QR", "first");
    hold("QR", "second");
    hold("QR", "third");
    BoundClient.idle(100);
    assertEquals(0, mClient.events.size());

    // Method 2 with a count of 3 and a 5000 ms limit gathers the three codes into one event with
    // null data. The codes are fetched separately, as data only, with no symbology.
    mClient.call("startScanBarcodeCollection", 2, 3, 5000);
    assertEvents(new String[] {"ReadBarcodeCollection", null});
    assertEquals("[{\"data\":\"first\"},{\"data\":\"second\"},{\"data\":\"third\"}]",
        mClient.call("getBarcodeCollection"));

    // the codes are split on the delimiter as it is written and decoded with the chosen charset
    assertEquals("true", mClient.call("setDelimiter", "."));
    assertEquals("true", mClient.call("setCharsetEncoding", "shift-jis"));
    ScanManager.holdBarcode("QR", "日本".getBytes(Charset.forName("Shift_JIS")));
    ScanManager.holdBarcode("QR", "語".getBytes(Charset.forName("Shift_JIS")));
    // The second collection posts another event, and the list now holds only its own two codes.
    mClient.call("startScanBarcodeCollection", 2, 2, 5000);
    assertEvents(new String[] {"ReadBarcodeCollection", null},
        new String[] {"ReadBarcodeCollection", null});
    assertEquals("[{\"data\":\"日本\"},{\"data\":\"語\"}]", mClient.call("getBarcodeCollection"));
  }

  @Test
  public void collectionModePostsTheReadsOfTheHardwareTrigger() throws Exception {
    // With the trigger key on and collection mode 0, a trigger press posts an ordinary ReadBarcode
    // event.
    mClient.call("setTriggerKeyEnable", true);
    assertEquals("true", mClient.call("setCollectionMode", 0));
    hold("QR", "pressed");
    ScanManager.pressTrigger();
    assertEvents(new String[] {"ReadBarcode", "{\"data\":\"pressed\",\"symbology\":\"QR\"}"});

    // codeCount left out takes its @OptionalInt value 2
    assertEquals("true", mClient.call("setCollectionMode", 2));
    assertEquals("[{\"method\":2,\"codeCount\":2}]", mClient.call("getCollectionMode"));
    // Mode 3 refuses a code count of 11 but accepts 2, and getCollectionMode reports that pair.
    assertEquals("false", mClient.call("setCollectionMode", 3, 11));
    assertEquals("true", mClient.call("setCollectionMode", 3, 2));
    assertEquals("[{\"method\":3,\"codeCount\":2}]", mClient.call("getCollectionMode"));
    hold("QR", "one");
    hold("QR", "two");
    // In mode 3 with a count of 2, one press gathers both held codes into a single
    // ReadBarcodeCollection event, which follows the earlier ReadBarcode.
    ScanManager.pressTrigger();
    assertEvents(new String[] {"ReadBarcode", "{\"data\":\"pressed\",\"symbology\":\"QR\"}"},
        new String[] {"ReadBarcodeCollection", null});
    assertEquals("[{\"data\":\"one\"},{\"data\":\"two\"}]", mClient.call("getBarcodeCollection"));
  }
}
