package jp.co.galmemex.biz.util.poweruptool.casiopoweruptool;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import java.nio.charset.StandardCharsets;
import java.util.List;

import device.sdk.ScanManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: binds MainService as a client app would and runs the calls given on the command
 * line, for instance
 * mvn -q test -Dtest=ServiceClient -Dbarcodes="QR:hello;EAN13:4901234567894"
 *     -Dcalls="startScanBarcode [1000]; startLED [7, 500, 500, 3]"
 * -Dbarcodes: symbology:data pairs held in front of the scanner, separated by ';'.
 * -Dcalls: calls separated by ';', each a function name and its arguments as a JSON array;
 * "pressTrigger" presses the terminal's hardware trigger.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceClient {
  @Test
  public void run() throws Exception {
    final Application application = RuntimeEnvironment.getApplication();
    final BoundClient client = new BoundClient();
    client.setEventListener((name, data) -> System.out.println("event " + name + " " + data));
    System.out.println("handshake: " + client.handshake());
    for (String barcode : System.getProperty("barcodes", "").split(";")) {
      final String[] parts = barcode.trim().split(":", 2);
      if (parts.length == 2) {
        ScanManager.holdBarcode(parts[0], parts[1].getBytes(StandardCharsets.UTF_8));
      }
    }
    int broadcasts = shadowOf(application).getBroadcastIntents().size();
    for (String call : System.getProperty("calls", "").split(";")) {
      final String text = call.trim();
      if (text.isEmpty()) {
        continue;
      }
      final int space = text.indexOf(' ');
      final String name = space < 0 ? text : text.substring(0, space);
      final String args = space < 0 ? "[]" : text.substring(space + 1);
      if (name.equals("pressTrigger")) {
        ScanManager.pressTrigger();
        System.out.println("pressTrigger");
      } else {
        System.out.println(name + " " + args + " -> " + client.callJson(name, args));
      }
      // Lets the reads that the call started arrive before the next call.
      BoundClient.idle(300);
      final List<Intent> sent = shadowOf(application).getBroadcastIntents();
      for (; broadcasts < sent.size(); broadcasts++) {
        final Intent intent = sent.get(broadcasts);
        final Bundle extras = intent.getExtras();
        final StringBuilder text2 = new StringBuilder("broadcast " + intent.getAction());
        if (extras != null) {
          for (String key : extras.keySet()) {
            text2.append(' ').append(key).append('=').append(extras.get(key));
          }
        }
        System.out.println(text2);
      }
    }
    client.unbind();
    System.out.println("unbound");
  }
}
