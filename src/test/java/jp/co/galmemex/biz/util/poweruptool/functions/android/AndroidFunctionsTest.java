/*
 * Calls the Android function classes by name through the bound service and checks their JSON
 * answers. Robolectric's shadow system services are used both to set up battery, network and
 * vibrator states and to read back what the calls changed. Results arrive as JSON text, so
 * booleans and numbers are compared as strings.
 */
package jp.co.galmemex.biz.util.poweruptool.functions.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Vibrator;

import jp.co.galmemex.biz.util.poweruptool.casiopoweruptool.BoundClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class AndroidFunctionsTest {
  /**
   * Shadows set through this context's services are what the service's calls read, as the battery
   * and network tests show.
   */
  private final Context mContext = RuntimeEnvironment.getApplication();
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
  public void versionInfo() throws Exception {
    assertEquals("\"1.5.0_r2405\"", mClient.call("getVersionName"));
    assertEquals("2405", mClient.call("getVersionCode"));
  }

  @Test
  public void wifi() throws Exception {
    assertEquals("true", mClient.call("setWifiEnabled", false));
    assertEquals("false", mClient.call("getWifiEnabled"));
    assertEquals("true", mClient.call("setWifiEnabled", true));
    assertEquals("true", mClient.call("getWifiEnabled"));
  }

  @Test
  public void volumeWithinTheStreamRange() throws Exception {
    // The maximum is read from the shadow audio service rather than written in, so the bound
    // checks follow its actual value.
    final int max = ((AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE))
        .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    assertEquals("true", mClient.call("setVolume", max));
    assertEquals(String.valueOf(max), mClient.call("getVolume"));
    assertEquals("true", mClient.call("setVolume", 0));
    // Out-of-range values on either side are refused and leave the volume at 0.
    assertEquals("false", mClient.call("setVolume", max + 1));
    assertEquals("false", mClient.call("setVolume", -1));
    assertEquals("0", mClient.call("getVolume"));
  }

  @Test
  public void vibrate() throws Exception {
    final Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
    assertEquals("true", mClient.call("vibrate", 200));
    // The shadow records the last duration, and the refused calls leave it at 200, showing that no
    // vibration started.
    assertEquals(200, shadowOf(vibrator).getMilliseconds());
    assertEquals("false", mClient.call("vibrate", 0));
    shadowOf(vibrator).setHasVibrator(false);
    assertEquals("false", mClient.call("vibrate", 300));
    assertEquals(200, shadowOf(vibrator).getMilliseconds());
  }

  @Test
  public void batteryLevel() throws Exception {
    // Sets the capacity on the shadow battery service that getBatteryLevel reads.
    shadowOf((BatteryManager) mContext.getSystemService(Context.BATTERY_SERVICE))
        .setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 42);
    assertEquals("42", mClient.call("getBatteryLevel"));
  }

  @Test
  public void networkConnected() throws Exception {
    final ConnectivityManager connectivityManager =
        (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    // A connected Wi-Fi network info makes the call answer true, and with no active network it
    // answers false.
    shadowOf(connectivityManager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
        NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
        NetworkInfo.State.CONNECTED));
    assertEquals("true", mClient.call("isNetworkConnected"));
    shadowOf(connectivityManager).setActiveNetworkInfo(null);
    assertEquals("false", mClient.call("isNetworkConnected"));
  }
}
