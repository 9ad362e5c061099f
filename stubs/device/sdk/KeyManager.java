// Stand-in for the terminal's device SDK: the key remapping table and the keypad input mode of
// the one device that every instance shares. It holds an entry for every key code that
// KeyLibrary resolves, normal (1010 to 1018 are the terminal's own keys) and FN layer (2000 to
// 2024), each mapped to itself at first.
package device.sdk;

import android.os.RemoteException;
import android.view.KeyEvent;

import device.common.HiJackData;

public class KeyManager {
  private static final int[][] KEY_CODE_RANGES = {
      {7, 16}, {19, 22}, {24, 25}, {56, 56}, {62, 62}, {66, 66}, {131, 138},
      {1010, 1013}, {1016, 1016}, {1018, 1018}, {2000, 2024}};

  private static HiJackData[] sHiJackData = defaultHiJackData();
  private static int sKeypadMode = 1;

  private static HiJackData[] defaultHiJackData() {
    int count = 0;
    for (int[] range : KEY_CODE_RANGES) {
      count += range[1] - range[0] + 1;
    }
    final HiJackData[] data = new HiJackData[count];
    int id = 0;
    for (int[] range : KEY_CODE_RANGES) {
      for (int keyCode = range[0]; keyCode <= range[1]; keyCode++, id++) {
        data[id] = new HiJackData(id, KeyEvent.keyCodeToString(keyCode), keyCode);
      }
    }
    return data;
  }

  private static HiJackData[] copy(HiJackData[] data) {
    final HiJackData[] copies = new HiJackData[data.length];
    for (int i = 0; i < data.length; i++) {
      copies[i] = new HiJackData(data[i]);
    }
    return copies;
  }

  public HiJackData[] getAllHiJackData() throws RemoteException {
    synchronized (KeyManager.class) {
      return copy(sHiJackData);
    }
  }

  public int setAllHiJackData(HiJackData[] data) throws RemoteException {
    synchronized (KeyManager.class) {
      sHiJackData = copy(data);
      return data.length;
    }
  }

  public void setKeypadMode(int mode) throws RemoteException {
    sKeypadMode = mode;
  }

  public int getKeypadMode() throws RemoteException {
    return sKeypadMode;
  }
}
