package jp.co.galmemex.biz.util.poweruptool.casiopoweruptool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainServiceTest {
  @Test
  public void smoke() throws Exception {
    BoundClient client = new BoundClient();
    System.out.println("before: " + client.call("getVersionName"));
    assertEquals(MainService.class.getName(), client.handshake());
    System.out.println("after: " + client.call("getVersionName"));
    System.out.println(client.call("getOutputMode"));
    device.sdk.ScanManager.holdBarcode("QR", "hello".getBytes());
    System.out.println(client.call("startScanBarcode", 1000));
    System.out.println(client.call("startScanBarcode", 300));
    client.unbind();
  }
}
