/*
 * Prints what a series of scanner, key and system library calls return under Robolectric,
 * asserting nothing, so the output shows the results on the terminal the device properties
 * describe. The scanner is opened first and closed only at the very end.
 */
package jp.dradania.ht.devicelibrary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Shows some of the device library's own calls that the service never makes:
 * mvn -q test -Dtest=LibraryExample
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {
  @Test
  public void run() throws Exception {
    final ScannerLibrary scanner = new ScannerLibrary();
    System.out.println("openScanner: " + scanner.openScanner());
    System.out.println("getImageDataSize: " + scanner.getImageDataSize());
    // The buffer is sized from getImageDataSize so that it holds one whole picture.
    System.out.println("captureImage: " + scanner.captureImage(new byte[scanner.getImageDataSize()]));
    // The default terminal is an imager, so this prints the code that a laser-only call returns
    // there.
    System.out.println("setLaserSwingWidth(WIDE) on an imager model: "
        + scanner.setLaserSwingWidth(ScannerLibrary.CONSTANT.SWING_WIDTH.WIDE));

    final KeyLibrary keys = new KeyLibrary();
    final KeyLibrary.ApplicationInfo app = new KeyLibrary.ApplicationInfo();
    app.packageName = "com.example.inventory";
    app.activityName = "com.example.inventory.MainActivity";
    System.out.println("setLaunchApplication(F1): "
        + keys.setLaunchApplication(KeyLibrary.CONSTANT.KEYID.F1, app));
    // A fresh ApplicationInfo is filled in by getLaunchApplication, so the printout shows whether
    // F1 now names the package and activity set above.
    final KeyLibrary.ApplicationInfo read = new KeyLibrary.ApplicationInfo();
    System.out.println("getLaunchApplication(F1): "
        + keys.getLaunchApplication(KeyLibrary.CONSTANT.KEYID.F1, read)
        + " " + read.packageName + "/" + read.activityName);

    final SystemLibrary system = new SystemLibrary();
    System.out.println("getModelName: " + system.getModelName());
    System.out.println("getNavigationBarState: " + system.getNavigationBarState());
    System.out.println("closeScanner: " + scanner.closeScanner());
  }
}
