package jp.co.galmemex.biz.util.poweruptool.casiopoweruptool.functions;

import android.content.Context;
import android.os.RemoteException;

import java.util.HashMap;

import jp.dradania.ht.devicelibrary.KeyLibrary;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.annotation.Invocable;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.util.Disposable;

/**
 * Reads and remaps hardware keys and the input mode through the key library. Ids passed in are
 * hardware key codes and are translated through mHardKeyList.
 */
public class UserDefineKeyFunctions implements Disposable {

  private final Context mContext;
  private final KeyLibrary mKeyLibrary;

  /**
   * Maps a hardware key code to a library key id. It is filled once in the constructor and not
   * changed afterwards.
   */
  private final HashMap<Integer, Integer> mHardKeyList = new HashMap<>();

  public UserDefineKeyFunctions(final Context context) {
    mContext = context;
    mKeyLibrary = new KeyLibrary();

    initHardKeyList();
  }

  @Override
  public void dispose() {
  }


  @Invocable
  public boolean setUserDefineKey(final int keyId, final int keyCode) {
    // This value stays at -2 if the remote call throws, so a RemoteException yields false.
    int result = -2;
    final int internalKeyId = convertKeyCodeToKeyId(keyId);
    if (internalKeyId == -1) {
      return false;
    }

    try {
      // A keyCode of 0 restores the key's default rather than assigning code 0.
      if (keyCode == 0) {
        result = mKeyLibrary.setDefaultKeyCode(internalKeyId);
      } else {
        result = mKeyLibrary.setUserKeyCode(internalKeyId, keyCode);
      }
    } catch(RemoteException e) {
    }
    return result == 0;
  }

  @Invocable
  public int getUserDefineKey(final int keyId) {
    // Returns -1 both for an unmapped key and when the remote call throws.
    int keyCode = -1;
    final int internalKeyId = convertKeyCodeToKeyId(keyId);
    if (internalKeyId == -1) {
      return -1;
    }

    try {
      keyCode = mKeyLibrary.getUserKeyCode(internalKeyId);
    } catch(RemoteException e) {
    }
    return keyCode;
  }

  @Invocable
  public int getInputMode() {
    // Any library mode outside 1-4 also leaves -1.
    int result = -1;
    final int mode = mKeyLibrary.getInputMode();
    // Library modes 2 and 3 map to ids 3 and 2 respectively.
    if (mode == -2 || mode == -1) {
      result = -1;
    } else if (mode == 1) {
      result = 1;
    } else if (mode == 2) {
      result = 3;
    } else if (mode == 3) {
      result = 2;
    } else if (mode == 4) {
      result = 4;
    }
    return result;
  }

  @Invocable
  public boolean setInputMode(int mode) {
    // This is the inverse of getInputMode: ids 2 and 3 go to library modes 3 and 2, so setting an
    // id and reading it back gives the same id. It returns true for ids 1-4 whatever the library
    // does with the call.
    switch (mode) {
      case 1:
        mKeyLibrary.setInputMode(1);
        break;

      case 2:
        mKeyLibrary.setInputMode(3);
        break;

      case 3:
        mKeyLibrary.setInputMode(2);
        break;

      case 4:
        mKeyLibrary.setInputMode(4);
        break;

      default:
        return false;
    }
    return true;
  }


  /**
   * Returns the library key id for a hardware key code, or -1 when the code has no entry.
   */
  private int convertKeyCodeToKeyId(final int keyId) {
    final Integer keyCode = mHardKeyList.get(keyId);
    if (keyCode == null) {
      return -1;
    } else {
      return keyCode;
    }
  }

  // Maps hardware key codes to the library's key ids.
  private void initHardKeyList() {
    mHardKeyList.put(1011,  1);
    mHardKeyList.put(1012,  2);
    mHardKeyList.put(187,   3);
    mHardKeyList.put(4,     4);
    mHardKeyList.put(119,   5);
    mHardKeyList.put(24,    6);
    mHardKeyList.put(25,    7);
    mHardKeyList.put(8,     8);
    mHardKeyList.put(9,     9);
    mHardKeyList.put(10,    10);
    mHardKeyList.put(11,    11);
    mHardKeyList.put(12,    12);
    mHardKeyList.put(13,    13);
    mHardKeyList.put(14,    14);
    mHardKeyList.put(15,    15);
    mHardKeyList.put(16,    16);
    mHardKeyList.put(7,     17);
    mHardKeyList.put(131,   18);
    mHardKeyList.put(132,   19);
    mHardKeyList.put(133,   20);
    mHardKeyList.put(134,   21);
    mHardKeyList.put(135,   22);
    mHardKeyList.put(136,   23);
    mHardKeyList.put(137,   24);
    mHardKeyList.put(138,   25);
    mHardKeyList.put(1010,  26);
    mHardKeyList.put(1013,  27);
    mHardKeyList.put(67,    28);
    mHardKeyList.put(66,    29);
    mHardKeyList.put(56,    30);
    mHardKeyList.put(19,    31);
    mHardKeyList.put(20,    32);
    mHardKeyList.put(21,    33);
    mHardKeyList.put(22,    34);
  }
}
