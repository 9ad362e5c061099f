// Stand-in for the terminal's device SDK: the terminal's identity, read from system properties
// (device.model, device.partNumber, device.serial, device.androidVersion, device.imageVersion) so
// that other models can be tried. By default a supported imager terminal on Android 11.
package device.sdk;

import android.os.RemoteException;

public class Information {
  public String getModelName() throws RemoteException {
    return System.getProperty("device.model", "DT-X450");
  }

  public String getPartNumber() throws RemoteException {
    return System.getProperty("device.partNumber", "DT-X450-20");
  }

  public String getSerialNumber() throws RemoteException {
    return System.getProperty("device.serial", "0000000001");
  }

  public String getAndroidVersion() throws RemoteException {
    return System.getProperty("device.androidVersion", "11");
  }

  public String getAndroidImageVersion() throws RemoteException {
    return System.getProperty("device.imageVersion", "46.05.001");
  }
}
