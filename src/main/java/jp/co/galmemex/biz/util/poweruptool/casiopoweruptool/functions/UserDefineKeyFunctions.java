/*
 * Remaps hardware keys and switches the keypad input mode through KeyLibrary. Callers identify a
 * key by its key code. mHardKeyList, filled once in the constructor, turns that code into a
 * KeyLibrary key id before every remap or lookup call. Input modes travel as ids 1–4 and are
 * converted to library constants on the way in and back again on the way out. Each instance
 * creates and owns its own KeyLibrary.
 */
package jp.co.galmemex.biz.util.poweruptool.casiopoweruptool.functions;

import android.content.Context;
import android.os.RemoteException;
import android.view.KeyEvent;

import java.util.HashMap;

import jp.dradania.ht.devicelibrary.KeyLibrary;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.annotation.Invocable;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.util.Disposable;

public class UserDefineKeyFunctions implements Disposable {

  private final Context mContext;
  private final KeyLibrary mKeyLibrary;

  /**
   * Maps key code to library key id. It is written only by initHardKeyList and afterwards only
   * read.
   */
  private final HashMap<Integer, Integer> mHardKeyList = new HashMap<>();

  public UserDefineKeyFunctions(final Context context) {
    mContext = context;
    mKeyLibrary = new KeyLibrary();

    // Must run before any lookup, because with an empty map every key resolves to -1 and every
    // call fails.
    initHardKeyList();
  }

  @Override
  public void dispose() {
  }


  @Invocable
  public boolean setUserDefineKey(final int keyId, final int keyCode) {
    // Stays -2 if the library throws RemoteException, so a failed remote call reports false.
    int result = -2;
    // The keyId argument is a key code such as KeyEvent.KEYCODE_ENTER; codes missing from the map
    // are refused before any library call.
    final int internalKeyId = convertKeyCodeToKeyId(keyId);
    if (internalKeyId == -1) {
      return false;
    }

    try {
      // A keyCode of 0 means restore the key's default mapping rather than assign code 0.
      if (keyCode == 0) {
        result = mKeyLibrary.setDefaultKeyCode(internalKeyId);
      } else {
        result = mKeyLibrary.setUserKeyCode(internalKeyId, keyCode);
      }
    } catch(RemoteException e) {
    }
    // Only a 0 return from the library counts as success.
    return result == 0;
  }

  @Invocable
  public int getUserDefineKey(final int keyId) {
    // -1 is returned for an unknown key and also when RemoteException is thrown; otherwise the
    // library's value is passed through unchanged.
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
    int result = -1;
    final int mode = mKeyLibrary.getInputMode();
    // Library modes 2 and 3 map to ids 3 and 2 respectively.
    if (mode == KeyLibrary.CONSTANT.RETURN.ERROR_FUNCTION
        || mode == KeyLibrary.CONSTANT.RETURN.ERROR_NOTSUPPORTED) {
      // Besides the two error returns, any unrecognised library mode also leaves -1.
      result = -1;
    } else if (mode == KeyLibrary.CONSTANT.INPUT_MODE.NUMERIC) {
      result = 1;
    } else if (mode == KeyLibrary.CONSTANT.INPUT_MODE.LOWERCASE) {
      result = 3;
    } else if (mode == KeyLibrary.CONSTANT.INPUT_MODE.UPPERCASE) {
      result = 2;
    } else if (mode == KeyLibrary.CONSTANT.INPUT_MODE.FN) {
      result = 4;
    }
    return result;
  }

  @Invocable
  public boolean setInputMode(int mode) {
    // Ids match getInputMode's output: 1 numeric, 2 uppercase, 3 lowercase, 4 FN. true reports
    // only that the id was recognised, because the library's result is not read.
    switch (mode) {
      case 1:
        mKeyLibrary.setInputMode(KeyLibrary.CONSTANT.INPUT_MODE.NUMERIC);
        break;

      case 2:
        mKeyLibrary.setInputMode(KeyLibrary.CONSTANT.INPUT_MODE.UPPERCASE);
        break;

      case 3:
        mKeyLibrary.setInputMode(KeyLibrary.CONSTANT.INPUT_MODE.LOWERCASE);
        break;

      case 4:
        mKeyLibrary.setInputMode(KeyLibrary.CONSTANT.INPUT_MODE.FN);
        break;

      default:
        return false;
    }
    return true;
  }


  private int convertKeyCodeToKeyId(final int keyId) {
    // A missing key gives null, which is mapped to -1 before unboxing. KEYCODE_ENTER, for example,
    // resolves to KEYID.ENTER.
    final Integer keyCode = mHardKeyList.get(keyId);
    if (keyCode == null) {
      return -1;
    } else {
      return keyCode;
    }
  }

  // Maps hardware key codes to the library's key ids.
  private void initHardKeyList() {
    // The trigger keys use the library's own KEYCODE constants, while the remaining keys use
    // Android KeyEvent codes.
    mHardKeyList.put(KeyLibrary.CONSTANT.KEYCODE.KEYCODE_TRIGGER_RIGHT, KeyLibrary.CONSTANT.KEYID.RIGHTTRIGGER);
    mHardKeyList.put(KeyLibrary.CONSTANT.KEYCODE.KEYCODE_TRIGGER_LEFT, KeyLibrary.CONSTANT.KEYID.LEFTTRIGGER);
    mHardKeyList.put(KeyEvent.KEYCODE_APP_SWITCH, KeyLibrary.CONSTANT.KEYID.APPSWITCH);
    mHardKeyList.put(KeyEvent.KEYCODE_BACK, KeyLibrary.CONSTANT.KEYID.BACK);
    mHardKeyList.put(KeyEvent.KEYCODE_FUNCTION, KeyLibrary.CONSTANT.KEYID.FUNCTION);
    mHardKeyList.put(KeyEvent.KEYCODE_VOLUME_UP, KeyLibrary.CONSTANT.KEYID.VOLUMEUP);
    mHardKeyList.put(KeyEvent.KEYCODE_VOLUME_DOWN, KeyLibrary.CONSTANT.KEYID.VOLUMEDOWN);
    mHardKeyList.put(KeyEvent.KEYCODE_1, KeyLibrary.CONSTANT.KEYID.KEY1);
    mHardKeyList.put(KeyEvent.KEYCODE_2, KeyLibrary.CONSTANT.KEYID.KEY2);
    mHardKeyList.put(KeyEvent.KEYCODE_3, KeyLibrary.CONSTANT.KEYID.KEY3);
    mHardKeyList.put(KeyEvent.KEYCODE_4, KeyLibrary.CONSTANT.KEYID.KEY4);
    mHardKeyList.put(KeyEvent.KEYCODE_5, KeyLibrary.CONSTANT.KEYID.KEY5);
    mHardKeyList.put(KeyEvent.KEYCODE_6, KeyLibrary.CONSTANT.KEYID.KEY6);
    mHardKeyList.put(KeyEvent.KEYCODE_7, KeyLibrary.CONSTANT.KEYID.KEY7);
    mHardKeyList.put(KeyEvent.KEYCODE_8, KeyLibrary.CONSTANT.KEYID.KEY8);
    mHardKeyList.put(KeyEvent.KEYCODE_9, KeyLibrary.CONSTANT.KEYID.KEY9);
    mHardKeyList.put(KeyEvent.KEYCODE_0, KeyLibrary.CONSTANT.KEYID.KEY0);
    mHardKeyList.put(KeyEvent.KEYCODE_F1, KeyLibrary.CONSTANT.KEYID.F1);
    mHardKeyList.put(KeyEvent.KEYCODE_F2, KeyLibrary.CONSTANT.KEYID.F2);
    mHardKeyList.put(KeyEvent.KEYCODE_F3, KeyLibrary.CONSTANT.KEYID.F3);
    mHardKeyList.put(KeyEvent.KEYCODE_F4, KeyLibrary.CONSTANT.KEYID.F4);
    mHardKeyList.put(KeyEvent.KEYCODE_F5, KeyLibrary.CONSTANT.KEYID.F5);
    mHardKeyList.put(KeyEvent.KEYCODE_F6, KeyLibrary.CONSTANT.KEYID.F6);
    mHardKeyList.put(KeyEvent.KEYCODE_F7, KeyLibrary.CONSTANT.KEYID.F7);
    mHardKeyList.put(KeyEvent.KEYCODE_F8, KeyLibrary.CONSTANT.KEYID.F8);
    mHardKeyList.put(KeyLibrary.CONSTANT.KEYCODE.KEYCODE_TRIGGER_CENTER, KeyLibrary.CONSTANT.KEYID.CENTERTRIGGER);
    mHardKeyList.put(KeyLibrary.CONSTANT.KEYCODE.KEYCODE_TRIGGER_BACK, KeyLibrary.CONSTANT.KEYID.BACKTRIGGER);
    mHardKeyList.put(KeyEvent.KEYCODE_DEL, KeyLibrary.CONSTANT.KEYID.CLEAR);
    mHardKeyList.put(KeyEvent.KEYCODE_ENTER, KeyLibrary.CONSTANT.KEYID.ENTER);
    mHardKeyList.put(KeyEvent.KEYCODE_PERIOD, KeyLibrary.CONSTANT.KEYID.PERIOD);
    mHardKeyList.put(KeyEvent.KEYCODE_DPAD_UP, KeyLibrary.CONSTANT.KEYID.UP);
    mHardKeyList.put(KeyEvent.KEYCODE_DPAD_DOWN, KeyLibrary.CONSTANT.KEYID.DOWN);
    mHardKeyList.put(KeyEvent.KEYCODE_DPAD_LEFT, KeyLibrary.CONSTANT.KEYID.LEFT);
    mHardKeyList.put(KeyEvent.KEYCODE_DPAD_RIGHT, KeyLibrary.CONSTANT.KEYID.RIGHT);
  }
}
