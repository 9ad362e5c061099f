// Stand-in for the terminal's device SDK: told of the scanner engine's state (2 open, 4 closed)
// by ScanManager.
package device.common;

public class DecodeStateCallback {
  public void onChangedState(int state) {
  }
}
