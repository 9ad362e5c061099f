/*
 * Wraps the device KeyManager service so callers can remap hardware keys, bind keys to launch an
 * activity, restore keys and switch the keypad input mode, all through small integer key IDs and
 * integer return codes. Each key operation first resolves a key ID plus an internal mode (default
 * or Fn) to a device key code. It then checks that the device's HiJackData list has an entry whose
 * default key code matches, fetches the list again, edits the first matching entry in place and
 * writes the whole array back with setAllHiJackData. Read operations do the same lookup but return
 * fields of the matching entry or copy them into a caller's ApplicationInfo. A RemoteException
 * thrown while reading the list is not caught and reaches the caller, while write failures become
 * CONSTANT.RETURN codes.
 */
package jp.dradania.ht.devicelibrary;

import android.os.Build;
import android.os.RemoteException;
import android.util.Log;
import android.view.KeyEvent;

import device.common.HiJackData;
import device.sdk.KeyManager;

/**
 * An instance keeps only its cached KeyManager; every key method rereads the HiJackData list on
 * each call instead of holding a copy between calls.
 */
public class KeyLibrary {

    /**
     * Log tag used only by the debug lines written in dumpHiJackData.
     */
    private static final String TAG = "KeyLibrary";

    /******************************************
     値一覧
     ******************************************/

    private static final int KEYCODE_CLR = 1018;
    /**
     * Returned in place of KEYCODE_F8 for key ID F8, outside Fn mode, when the device model name
     * contains "x400".
     */
    private static final int KEYCODE_KEYPAD_MODE = 1016;
    /**
     * These four names are written as the convert symbol when setUserKeyCode is given a trigger
     * code: 1011 pairs with RIGHT, 1012 with LEFT, 1010 (center) with FRONT and 1013 (back) with
     * REAR.
     */
    private static String KEYCODE_TRIGGER_RIGHT_NAME  = "KEYCODE_SCAN_RIGHT";
    private static String KEYCODE_TRIGGER_LEFT_NAME  = "KEYCODE_SCAN_LEFT";
    private static String KEYCODE_TRIGGER_FRONT_NAME  = "KEYCODE_SCAN_FRONT";
    private static String KEYCODE_TRIGGER_REAR_NAME  = "KEYCODE_SCAN_REAR";

    /**
     * キー名がブランクの場合に使用される名称
     */
    private static String KEYCODE_BLANK_NAME  = "KEYCODE_BLANK";

    /**
     * デフォルトモード
     */
    private static final int MODE_DEFAULT = 0;

    /**
     * テンキー入力モード
     */
    private static final int MODE_NUMERIC = MODE_DEFAULT;

    /**
     * 英字大文字キー入力モード
     */
    private static final int MODE_UPPER_ALPHA = 1;

    /**
     * 英字小文字キー入力モード
     */
    private static final int MODE_LOWER_ALPHA = 2;

    /**
     * ファンクションキモード
     */
    private static final int MODE_FN = 3;

    /**
     * Fn-layer codes 2000 to 2024, returned by getKeyCodeFromKeyID instead of platform codes when
     * the mode is MODE_FN; for example KEY1 resolves to KEYCODE_FN_1 = 2009 in Fn mode but to
     * KeyEvent.KEYCODE_1 otherwise. A key works in Fn mode only if the device list has an entry
     * whose default code equals the value here.
     */
    private static final int KEYCODE_FN_F1    = 2000;
    private static final int KEYCODE_FN_F2    = 2001;
    private static final int KEYCODE_FN_F3    = 2002;
    private static final int KEYCODE_FN_F4    = 2003;
    private static final int KEYCODE_FN_F5    = 2004;
    private static final int KEYCODE_FN_F6    = 2005;
    private static final int KEYCODE_FN_F7    = 2006;
    private static final int KEYCODE_FN_F8    = 2007;
    private static final int KEYCODE_FN_0     = 2008;
    private static final int KEYCODE_FN_1     = 2009;
    private static final int KEYCODE_FN_2     = 2010;
    private static final int KEYCODE_FN_3     = 2011;
    private static final int KEYCODE_FN_4     = 2012;
    private static final int KEYCODE_FN_5     = 2013;
    private static final int KEYCODE_FN_6     = 2014;
    private static final int KEYCODE_FN_7     = 2015;
    private static final int KEYCODE_FN_8     = 2016;
    private static final int KEYCODE_FN_9     = 2017;
    private static final int KEYCODE_FN_CLR   = 2018;
    private static final int KEYCODE_FN_ENT   = 2019;
    private static final int KEYCODE_FN_PERIOD= 2020;
    private static final int KEYCODE_FN_UP    = 2021;
    private static final int KEYCODE_FN_DOWN  = 2022;
    private static final int KEYCODE_FN_LEFT  = 2023;
    private static final int KEYCODE_FN_RIGHT = 2024;


    /******************************************
     アプリケーション情報
     ******************************************/

    /**
     * 起動されるアプリケーションを指定するためのアプリケーション情報です。
     *
     *
     */
    public static class ApplicationInfo {
        /**
         * Both fields start as empty strings. The set methods copy them into the matching entry,
         * and the get methods overwrite them with that entry's values.
         */
        public String packageName = "";
        public String activityName = "";
    }


    /******************************************
     * 定数定義
     ******************************************/

    /**
     * 定数
     *
     *
     */
    public static class CONSTANT {


        /**
         * キーID 定数
         *
         */
        public static class KEYID {
            /**
             * 右トリガー(KEYCODE_SCAN_RIGHT)
             *
             */
            public static final int RIGHTTRIGGER = 1;

            /**
             * 左トリガー(KEYCODE_SCAN_LEFT)
             *
             */
            public static final int LEFTTRIGGER = 2;

            /**
             * Appスイッチ
             *
             */
            public static final int APPSWITCH = 3;

            /**
             * Backキー
             *
             */
            public static final int BACK = 4;

            /**
             * Functionキー
             *
             */
            public static final int FUNCTION = 5;

            /**
             * 音量＋キー(KEYCODE_VOLUME_UP)
             *
             */
            public static final int VOLUMEUP = 6;

            /**
             * 音量－キー(KEYCODE_VOLUME_DOWN)
             *
             */
            public static final int VOLUMEDOWN = 7;

            /**
             * Number 1キー(KEYCODE_1)
             *
             */
            public static final int KEY1 = 8;

            /**
             * Number 2キー(KEYCODE_2)
             *
             */
            public static final int KEY2 = 9;

            /**
             * Number 3キー(KEYCODE_3)
             *
             */
            public static final int KEY3 = 10;

            /**
             * Number 4キー(KEYCODE_4)
             *
             */
            public static final int KEY4 = 11;

            /**
             * Number 5キー(KEYCODE_5)
             *
             */
            public static final int KEY5 = 12;

            /**
             * Number 6キー(KEYCODE_6)
             *
             */
            public static final int KEY6 = 13;

            /**
             * Number 7キー(KEYCODE_7)
             *
             */
            public static final int KEY7 = 14;

            /**
             * Number 8キー(KEYCODE_8)
             *
             */
            public static final int KEY8 = 15;

            /**
             * Number 9キー(KEYCODE_9)
             *
             */
            public static final int KEY9 = 16;

            /**
             * Number 0キー(KEYCODE_0)
             *
             */
            public static final int KEY0 = 17;

            /**
             * F1(KEYCODE_F1)
             *
             */
            public static final int F1 = 18;

            /**
             * F2(KEYCODE_F2)
             *
             */
            public static final int F2 = 19;

            /**
             * F3(KEYCODE_F3)
             *
             */
            public static final int F3 = 20;

            /**
             * F4(KEYCODE_F4)
             *
             */
            public static final int F4 = 21;

            /**
             * F5
             *
             */
            public static final int F5 = 22;

            /**
             * F6
             *
             */
            public static final int F6 = 23;

            /**
             * F7
             *
             */
            public static final int F7 = 24;

            /**
             * F8
             *
             */
            public static final int F8 = 25;

            /**
             * 中央トリガー
             *
             */
            public static final int CENTERTRIGGER  = 26;

            /**
             * 背面トリガー
             *
             */
            public static final int BACKTRIGGER  = 27;

            /**
             * CLRキー(KEYCODE_CLR)
             *
             */
            public static final int CLEAR  = 28;

            /**
             * Enterキー(KEYCODE_ENTER)
             *
             */
            public static final int ENTER  = 29;

            /**
             * .キー(KEYCODE_PERIOD)
             *
             */
            public static final int PERIOD  = 30;

            /**
             * ↑キー(KEYCODE_DPAD_UP)
             *
             */
            public static final int UP  = 31;

            /**
             * ↓キー(KEYCODE_DPAD_DOWN)
             *
             */
            public static final int DOWN  = 32;

            /**
             * ←キー(KEYCODE_DPAD_LEFT)
             *
             */
            public static final int LEFT  = 33;

            /**
             * →キー(KEYCODE_DPAD_RIGHT)
             *
             */
            public static final int RIGHT  = 34;
        }

        /**
         * 戻り値 定数
         *
         */
        public static class RETURN {
            /**
             * 成功
             */
            public static final int SUCCESS = 0;

            /**
             * サポートされていない
             */
            public static final int ERROR_NOTSUPPORTED = -1;

            /**
             * 失敗
             */
            public static final int ERROR_FUNCTION = -2;
        }


        /**
         * キーコード定数
         *
         */
        public static class KEYCODE {
            /**
             * 右トリガーに単独設定するKeyCode
             */
            public static final int KEYCODE_TRIGGER_RIGHT = 1011;

            /**
             * 左トリガーに単独設定するKeyCode
             */
            public static final int KEYCODE_TRIGGER_LEFT = 1012;

            /**
             * BACKキーに単独設定するKeyCode
             */
            public static final int KEYCODE_TRIGGER_BACK = 1013;

            /**
             * 中央トリガーに単独設定するKeyCode
             */
            public static final int KEYCODE_TRIGGER_CENTER = 1010;

            /**
             * 任意のキーIDに“何もなし”を設定するKeyCode
             */
            public static final int KEYCODE_BLANK = 0x70000001;

        }

        /**
         * 入力モード指定用 定数
         *
         */
        public static class INPUT_MODE {
            /**
             * テンキー入力モード(KeyCode KEYCODE_KEYPAD_MODE)
             */
            public static final int NUMERIC = 1;

            /**
             * 英字小文字キー入力モード(KeyCode KEYCODE_KEYPAD_MODE)
             */
            public static final int LOWERCASE = 2;

            /**
             * 英字大文字キー入力モード(KeyCode KEYCODE_KEYPAD_MODE)
             */
            public static final int UPPERCASE = 3;

            /**
             * ファンクションキーモード(KeyCode KEYCODE_KEYPAD_MODE)
             */
            public static final int FN = 4;
        }

    }

    /******************************************
     * 　共通実装
     ******************************************/

    private  KeyManager mKeyManager;

    /**
     * Creates the manager on first use and returns the same object afterwards, so every call on
     * one KeyLibrary instance talks to a single KeyManager.
     */
    private KeyManager getKeyManager(){
        if(mKeyManager == null){
            mKeyManager = new KeyManager();
        }

        return mKeyManager;
    }

    /**
     * キー設定情報変更
     * @param data
     * @return
     */
    private int changeProperty(HiJackData[] data){
        // The outer catch covers any Throwable other than RemoteException, including runtime
        // errors raised by the service call, and turns it into -1 without logging.
        try {
            int result;
            try {
                // Sends the entire array, including the entries that were not edited, in one call.
                result = getKeyManager().setAllHiJackData(data);
            } catch (RemoteException e) {
                e.printStackTrace();
                return -1;
            }
            // Only a positive result counts as success; a result of zero or below gives -1.
            // Callers compare against SUCCESS and report any other value as ERROR_FUNCTION, so
            // this -1 never reaches public callers as ERROR_NOTSUPPORTED.
            if(result > 0){
                return CONSTANT.RETURN.SUCCESS;
            }
            return -1;
        } catch (Throwable e) {
            // 失敗として扱う
        }
        return -1;
    }

    /**
     * HiJackData　情報のダンプ
     * @param data
     */
    private void dumpHiJackData(HiJackData[] data){
        // Writes one debug log line per entry with its ID, label, default, define and convert
        // symbol/code pairs, flag and launch target. A null array would throw here.
        for(HiJackData info : data){
            Log.d(TAG, "dumpHiJackData:"
                    + "ID(" + info.getID() + "), "
                    + "Label(" + info.getLabel() + "), "
                    + "DefaultKey(" + info.getDefaultSymbol() + "-" + info.getDefaultKeyCode() + "), "
                    + "DefineKey(" + info.getDefineSymbol() + "-" + info.getDefineKeyCode() + "), "
                    + "ConvertKey(" + info.getConvertSymbol() + "-" + info.getConvertKeyCode() + "), "
                    + "Flag(" + info.getFlag() + "), "
                    + "Act(" + info.getActivityNameOfExecuteApp() + "), "
                    + "Pac(" + info.getPackageNameOfExecuteApp() + ")");
        }
    }

    /**
     * 設定可能キーかチェック
     * @param keyID
     * @return
     */
    private boolean checkSupportedKey(int keyID) throws RemoteException {
        // Uses MODE_DEFAULT, so Fn-layer keys are never matched by this overload.
        return checkSupportedKey(keyID, MODE_DEFAULT);
    }

    /**
     * 設定可能キーかチェック
     * @param keyID
     * @return
     */
    private boolean checkSupportedKey(int keyID , int inputMode) throws RemoteException {
        // The list is read before the key ID is resolved, so even an unknown key ID can throw
        // RemoteException here rather than return false.
        HiJackData[] data = getKeyManager().getAllHiJackData();
        int keyCode = getKeyCodeFromKeyID(keyID, inputMode);

        // Zero marks a key ID with no code in this mode, such as APPSWITCH, BACK or FUNCTION in
        // any mode, or VOLUMEUP in Fn mode.
        if(keyCode == 0 ){

            return false;
        }

        // Matching is on the entry's default key code, which remapping never changes, so a key
        // stays supported after its converted code has been altered.
        for(HiJackData info : data){
            if(info.getDefaultKeyCode() == keyCode) return true;
        }
        return false;
    }

    /**
     * パラメータkeyIDから、対応するkeyCodeを返します。
     * 対応するkeyCodeがない場合は0を返します。
     * @param keyID
     * @param inputMode
     * @return
     */
    private int getKeyCodeFromKeyID(int keyID , int inputMode){

        // Trigger IDs ignore the mode. Most other IDs return a KEYCODE_FN_* value in MODE_FN and a
        // platform or local code otherwise. Any mode other than MODE_FN, including
        // MODE_UPPER_ALPHA and MODE_LOWER_ALPHA, takes the non-Fn branch.
        switch (keyID){
            case CONSTANT.KEYID.RIGHTTRIGGER:
                return CONSTANT.KEYCODE.KEYCODE_TRIGGER_RIGHT;
            case CONSTANT.KEYID.LEFTTRIGGER:
                return CONSTANT.KEYCODE.KEYCODE_TRIGGER_LEFT;
            case CONSTANT.KEYID.VOLUMEUP:
                // The volume keys have no Fn-layer code, so in Fn mode they resolve to 0 and every
                // operation on them returns ERROR_NOTSUPPORTED.
                if(inputMode==MODE_FN){
                    return 0;
                }
                return KeyEvent.KEYCODE_VOLUME_UP;
            case CONSTANT.KEYID.VOLUMEDOWN:
                if(inputMode==MODE_FN){
                    return 0;
                }
                return KeyEvent.KEYCODE_VOLUME_DOWN;
            case CONSTANT.KEYID.KEY1:
                if(inputMode==MODE_FN){
                    return KEYCODE_FN_1;
                }
                return KeyEvent.KEYCODE_1;
            case CONSTANT.KEYID.KEY2:
                if(inputMode==MODE_FN){
                    return KEYCODE_FN_2;
                }
                return KeyEvent.KEYCODE_2;
            case CONSTANT.KEYID.KEY3:
                if(inputMode==MODE_FN){
                    return KEYCODE_FN_3;
                }
                return KeyEvent.KEYCODE_3;
            case CONSTANT.KEYID.KEY4:
                if(inputMode==MODE_FN){
                    return KEYCODE_FN_4;
                }
                return KeyEvent.KEYCODE_4;
            case CONSTANT.KEYID.KEY5:
                if(inputMode==MODE_FN){
                    return KEYCODE_FN_5;
                }
                return KeyEvent.KEYCODE_5;
            case CONSTANT.KEYID.KEY6:
                if(inputMode==MODE_FN){
                    return KEYCODE_FN_6;
                }
                return KeyEvent.KEYCODE_6;
            case CONSTANT.KEYID.KEY7:
                if(inputMode==MODE_FN){
                    return KEYCODE_FN_7;
                }
                return KeyEvent.KEYCODE_7;
            case CONSTANT.KEYID.KEY8:
                if(inputMode==MODE_FN){
                    return KEYCODE_FN_8;
                }
                return KeyEvent.KEYCODE_8;
            case CONSTANT.KEYID.KEY9:
                if(inputMode==MODE_FN){
                    return KEYCODE_FN_9;
                }
                return KeyEvent.KEYCODE_9;
            case CONSTANT.KEYID.KEY0:
                if(inputMode==MODE_FN){
                    return KEYCODE_FN_0;
                }
                return KeyEvent.KEYCODE_0;
            case CONSTANT.KEYID.F1:
                if(inputMode==MODE_FN){
                    return KEYCODE_FN_F1;
                }
                return KeyEvent.KEYCODE_F1;
            case CONSTANT.KEYID.F2:
                if(inputMode==MODE_FN){
                    return KEYCODE_FN_F2;
                }
                return KeyEvent.KEYCODE_F2;
            case CONSTANT.KEYID.F3:
                if(inputMode==MODE_FN){
                    return KEYCODE_FN_F3;
                }
                return KeyEvent.KEYCODE_F3;
            case CONSTANT.KEYID.F4:
                if(inputMode==MODE_FN){
                    return KEYCODE_FN_F4;
                }
                return KeyEvent.KEYCODE_F4;
            case CONSTANT.KEYID.F5:
                if(inputMode==MODE_FN){
                    return KEYCODE_FN_F5;
                }
                int keyF5;
                // Build.MODEL is checked on every call. When its lowercase form contains "x400",
                // F5 to F8 resolve to SPACE, VOLUME_DOWN, VOLUME_UP and KEYCODE_KEYPAD_MODE. On
                // such a model F6 and VOLUMEDOWN resolve to the same code, so both key IDs reach
                // the same entry, and the same holds for F7 and VOLUMEUP.
                if(Build.MODEL.toLowerCase().contains("x400")) {
                    keyF5 = KeyEvent.KEYCODE_SPACE;
                } else {
                    keyF5 = KeyEvent.KEYCODE_F5;
                }
                return keyF5;
            case CONSTANT.KEYID.F6:
                if(inputMode==MODE_FN){
                    return KEYCODE_FN_F6;
                }
                int keyF6;
                if(Build.MODEL.toLowerCase().contains("x400")) {
                    keyF6 = KeyEvent.KEYCODE_VOLUME_DOWN;
                } else {
                    keyF6 = KeyEvent.KEYCODE_F6;
                }
                return keyF6;
            case CONSTANT.KEYID.F7:
                if(inputMode==MODE_FN){
                    return KEYCODE_FN_F7;
                }
                int keyF7;
                if(Build.MODEL.toLowerCase().contains("x400")) {
                    keyF7 = KeyEvent.KEYCODE_VOLUME_UP;
                } else {
                    keyF7 = KeyEvent.KEYCODE_F7;
                }
                return keyF7;                             
            case CONSTANT.KEYID.F8:
                if(inputMode==MODE_FN){
                    return KEYCODE_FN_F8;
                }
                int keyF8;
                if(Build.MODEL.toLowerCase().contains("x400")) {
                    keyF8 = KEYCODE_KEYPAD_MODE;
                } else {
                    keyF8 = KeyEvent.KEYCODE_F8;
                }
                return keyF8;
            // Center and back triggers, like the right and left triggers, resolve to the same
            // fixed code in both modes.
            case CONSTANT.KEYID.CENTERTRIGGER:
                return CONSTANT.KEYCODE.KEYCODE_TRIGGER_CENTER;
            case CONSTANT.KEYID.BACKTRIGGER:
                return CONSTANT.KEYCODE.KEYCODE_TRIGGER_BACK;
            case CONSTANT.KEYID.CLEAR:
                if(inputMode==MODE_FN){
                    return KEYCODE_FN_CLR;
                }
                // CLEAR outside Fn mode uses the local code KEYCODE_CLR (1018) rather than a
                // KeyEvent constant.
                return KEYCODE_CLR;
            case CONSTANT.KEYID.ENTER:
                if(inputMode==MODE_FN){
                    return KEYCODE_FN_ENT;
                }
                return KeyEvent.KEYCODE_ENTER;
            case CONSTANT.KEYID.PERIOD:
                if(inputMode==MODE_FN){
                    return KEYCODE_FN_PERIOD;
                }
                return KeyEvent.KEYCODE_PERIOD;
            case CONSTANT.KEYID.UP:
                if(inputMode==MODE_FN){
                    return KEYCODE_FN_UP;
                }
                return KeyEvent.KEYCODE_DPAD_UP;
            case CONSTANT.KEYID.DOWN:
                if(inputMode==MODE_FN){
                    return KEYCODE_FN_DOWN;
                }
                return KeyEvent.KEYCODE_DPAD_DOWN;
            case CONSTANT.KEYID.LEFT:
                if(inputMode==MODE_FN){
                    return KEYCODE_FN_LEFT;
                }
                return KeyEvent.KEYCODE_DPAD_LEFT;
            case CONSTANT.KEYID.RIGHT:
                if(inputMode==MODE_FN){
                    return KEYCODE_FN_RIGHT;
                }
                return KeyEvent.KEYCODE_DPAD_RIGHT;
        }


        // Reached by APPSWITCH, BACK, FUNCTION and any out-of-range ID, all of which callers then
        // treat as unsupported.
        return 0;
    }

    /**
     * キーコードの設定
     * @param keyID
     * @param keyCode
     * @return
     */
    public int setUserKeyCode(int keyID, int keyCode) throws RemoteException {
        // MODE_DEFAULT is 0, which MODE_NUMERIC shares; only MODE_FN changes the lookup. Passing
        // CONSTANT.KEYCODE.KEYCODE_BLANK as keyCode makes the key produce nothing.
        return _setUserKeyCode(keyID,keyCode,MODE_DEFAULT);

    }

    /**
     * キーコードの取得
     * @param keyID
     * @return
     */
    public int getUserKeyCode(int keyID) throws RemoteException {
        // Returns the key's converted code, KEYCODE_BLANK for a blanked key, or a negative RETURN
        // code, all through the same int.
        return _getUserKeyCode(keyID,MODE_DEFAULT);
    }

    /**
     * デフォルトキーに戻す
     * @param keyID
     * @return
     */
    public int setDefaultKeyCode(int keyID) throws RemoteException {
        return _setDefaultKeyCode(keyID,MODE_DEFAULT);
    }

    /**
     * Fnキーコードの設定
     * @param keyID
     * @param keyCode
     * @return
     */
    public int setFnUserKeyCode(int keyID, int keyCode) throws RemoteException {
        // The Fn variants address the entries whose default code is a KEYCODE_FN_* value instead
        // of the plain key's entry.
        return _setUserKeyCode(keyID,keyCode,MODE_FN);

    }

    /**
     * Fnキーコードの取得
     * @param keyID
     * @return
     */
    public int getFnUserKeyCode(int keyID) throws RemoteException {
        return _getUserKeyCode(keyID,MODE_FN);
    }

    /**
     * Fnデフォルトキーに戻す
     * @param keyID
     * @return
     */
    public int setFnDefaultKeyCode(int keyID) throws RemoteException {
        return _setDefaultKeyCode(keyID,MODE_FN);
    }

    /**
     * アプリケーション起動の設定
     * @param keyID
     * @return
     */
    public int setLaunchApplication(int keyID, ApplicationInfo app) throws RemoteException {
        // app must be non-null, because its fields are read once a matching entry is found.
        return _setLaunchApplication(keyID,app,MODE_DEFAULT);
    }

    /**
     * アプリケーション起動の取得
     * @param keyID
     * @param app
     * @throws RemoteException
     */
    public int getLaunchApplication(int keyID , ApplicationInfo app) throws RemoteException {
        // app is filled in as an output; if an error code is returned, app is left as it was
        // passed in.
        return _getLaunchApplication(keyID,app,MODE_DEFAULT);
    }

    /**
     * アプリケーション起動の解除
     * @param keyID
     * @return
     */
    public int clearLaunchApplication(int keyID) throws RemoteException {
        return _clearLaunchApplication(keyID,MODE_DEFAULT);
    }


    /**
     * Fnアプリケーション起動の設定
     * @param keyID
     * @return
     */
    public int setFnLaunchApplication(int keyID, ApplicationInfo app) throws RemoteException {
        return _setLaunchApplication(keyID,app,MODE_FN);
    }

    /**
     * Fnアプリケーション起動の取得
     * @param keyID
     * @param app
     * @throws RemoteException
     */
    public int getFnLaunchApplication(int keyID , ApplicationInfo app) throws RemoteException {
        return _getLaunchApplication(keyID,app,MODE_FN);
    }

    /**
     * Fnアプリケーション起動の解除
     * @param keyID
     * @return
     */
    public int clearFnLaunchApplication(int keyID) throws RemoteException {
        return _clearLaunchApplication(keyID,MODE_FN);
    }


    /**
     * 入力キーパッドの入力文字モードの設定
     * @param mode
     * @return
     */
    public int setInputMode(int  mode){
        // mode must be one of the INPUT_MODE values 1 to 4, which differ from the internal MODE_*
        // values 0 to 3 used for key lookup; it is passed to setKeypadMode unchanged.
        if(checkSupportedKeyMode(mode) == false){
            return CONSTANT.RETURN.ERROR_NOTSUPPORTED;
        }

        // Any Exception from the service, RemoteException included, becomes ERROR_FUNCTION after
        // its stack trace is printed.
        try {
            getKeyManager().setKeypadMode(mode);
        }catch (Exception e){

            e.printStackTrace();
            return CONSTANT.RETURN.ERROR_FUNCTION;
        }

        return CONSTANT.RETURN.SUCCESS;
    }

    /**
     * 入力キーパッドの入力文字モードの取得
     * @return
     */
    public int getInputMode(){
        try {
            // Returns whatever the service reports. The -2 error code falls outside the 1 to 4
            // INPUT_MODE range, so callers can tell the two apart.
            return getKeyManager().getKeypadMode();

        }catch (Exception e){
            e.printStackTrace();
            return CONSTANT.RETURN.ERROR_FUNCTION;
        }

    }


    /**
     * キーコードの設定
     * @param keyID
     * @param keyCode
     * @param inputMode
     * @return
     */
    private int _setUserKeyCode(int keyID, int keyCode, int inputMode) throws RemoteException {
        HiJackData[] allKeyInfo = null;

        if(checkSupportedKey(keyID ,inputMode) == false){

            return CONSTANT.RETURN.ERROR_NOTSUPPORTED;
        }

        // The list is fetched a second time after the support check; the edits below go into this
        // fresh copy, which is then written back.
        allKeyInfo = getKeyManager().getAllHiJackData();
        int hijackKeyCode = getKeyCodeFromKeyID(keyID, inputMode);

        // キー設定情報から対象場所の情報を取り出し書き換える
        boolean isFound = false;
        // Only the first entry with a matching default code is edited, even if more than one entry
        // matches.
        for(HiJackData hiJackData : allKeyInfo){
            if(hiJackData.getDefaultKeyCode() == hijackKeyCode){
                String keyName = null;

                switch (keyCode){
                    // Trigger codes 1010 to 1013 get their scan names explicitly because they are
                    // not platform KeyEvent codes; any other value is named by
                    // KeyEvent.keyCodeToString.
                    case  CONSTANT.KEYCODE.KEYCODE_TRIGGER_CENTER:
                        keyName = KEYCODE_TRIGGER_FRONT_NAME;
                        break;
                    case  CONSTANT.KEYCODE.KEYCODE_TRIGGER_BACK:
                        keyName = KEYCODE_TRIGGER_REAR_NAME;
                        break;
                    case  CONSTANT.KEYCODE.KEYCODE_TRIGGER_RIGHT:
                        keyName = KEYCODE_TRIGGER_RIGHT_NAME;
                        break;
                    case  CONSTANT.KEYCODE.KEYCODE_TRIGGER_LEFT:
                        keyName = KEYCODE_TRIGGER_LEFT_NAME;
                        break;
                    case  CONSTANT.KEYCODE.KEYCODE_BLANK:
                        keyName = KEYCODE_BLANK_NAME;
                        // A blank key is stored as code 0 with the name KEYCODE_BLANK;
                        // _getUserKeyCode recognises that pair and returns KEYCODE_BLANK again.
                        keyCode = 0;
                        break;
                    default:
                        // For any other value, the symbol comes from the platform's name for the
                        // code and the code is stored unchanged.
                        keyName = KeyEvent.keyCodeToString(keyCode);

                };


                // Every write path sets the entry's flag to 2 before the array is saved.
                hiJackData.setFlag(2);
                hiJackData.setConvertSymbol(keyName);
                // The convert fields hold the remapped output, while the default code stays
                // unchanged as the lookup key.
                hiJackData.setConvertKeyCode(keyCode);

                isFound = true;
                break;
            }
        }

        // The support check and this search run on separate reads of the list, so an entry present
        // during the first read but not the second is reported as ERROR_FUNCTION.
        if(isFound == false){

            return CONSTANT.RETURN.ERROR_FUNCTION;
        }

        // The whole array goes back to the service, so entries unchanged in this call are written
        // back too.
        int ret = changeProperty(allKeyInfo);

        if(ret != CONSTANT.RETURN.SUCCESS){

            return CONSTANT.RETURN.ERROR_FUNCTION;
        }

        return CONSTANT.RETURN.SUCCESS;
    }

    /**
     * キーコードの取得
     * @param keyID
     * @param inputMode
     * @return
     */
    private int _getUserKeyCode(int keyID, int inputMode) throws RemoteException {
        HiJackData[] allKeyInfo = null;

        if(checkSupportedKey(keyID ,inputMode) == false){

            return CONSTANT.RETURN.ERROR_NOTSUPPORTED;
        }

        allKeyInfo = getKeyManager().getAllHiJackData();

        int hijackKeyCode = getKeyCodeFromKeyID(keyID, inputMode);

        // キー設定情報から対象場所の情報を取り出す
        String keyName = "";
        int keyCode = 0;
        boolean isFound = false;


        for(HiJackData hiJackData : allKeyInfo){
            if(hiJackData.getDefaultKeyCode() == hijackKeyCode){
                keyName = hiJackData.getConvertSymbol();
                keyCode = hiJackData.getConvertKeyCode();

                isFound = true;
                break;
            }
        }
        if(isFound == false){

            return CONSTANT.RETURN.ERROR_FUNCTION;
        }

        // For example, an entry with convert code 0 and symbol "keycode_blank" in any letter case
        // returns CONSTANT.KEYCODE.KEYCODE_BLANK, while code 0 with any other symbol returns 0.
        // The name is read only when the code is 0.
        if((keyCode == 0 ) && (keyName.equalsIgnoreCase(KEYCODE_BLANK_NAME))){
            return CONSTANT.KEYCODE.KEYCODE_BLANK;
        }

        // Negative results are RETURN codes: -1 for an unsupported key ID and -2 when no entry
        // matched on the second read.
        return keyCode;
    }

    /**
     * デフォルトキーに戻す
     * @param keyID
     * @param inputMode
     * @return
     */
    private int _setDefaultKeyCode(int keyID, int inputMode) throws RemoteException {
        HiJackData[] allKeyInfo = null;

        if(checkSupportedKey(keyID ,inputMode) == false){

            return CONSTANT.RETURN.ERROR_NOTSUPPORTED;
        }

        allKeyInfo = getKeyManager().getAllHiJackData();


        int hijackKeyCode = getKeyCodeFromKeyID(keyID, inputMode);

        // キー設定情報から対象場所の情報を取り出し書き換える
        String keyName = "";
        int keyCode = 0;
        boolean isFound = false;


        for(HiJackData hiJackData : allKeyInfo){
            if(hiJackData.getDefaultKeyCode() == hijackKeyCode){
                // Restoring copies the entry's define symbol and code into its convert fields; the
                // default fields are left untouched, since they serve as the lookup key.
                keyName = hiJackData.getDefineSymbol();
                keyCode = hiJackData.getDefineKeyCode();

                hiJackData.setFlag(2);

                hiJackData.setConvertSymbol(keyName);
                hiJackData.setConvertKeyCode(keyCode);

                isFound = true;
                break;
            }
        }
        if(isFound == false){
            return CONSTANT.RETURN.ERROR_FUNCTION;
        }

        int ret = changeProperty(allKeyInfo);

        if(ret != CONSTANT.RETURN.SUCCESS){

            return CONSTANT.RETURN.ERROR_FUNCTION;
        }

        return CONSTANT.RETURN.SUCCESS;
    }

    /**
     * アプリケーション起動の設定
     * @param keyID
     * @param app
     * @param inputMode
     * @return
     * @throws RemoteException
     */
    private int _setLaunchApplication(int keyID , ApplicationInfo app , int inputMode) throws RemoteException {
        HiJackData[] allKeyInfo = null;

        if(checkSupportedKey(keyID ,inputMode) == false){

            return CONSTANT.RETURN.ERROR_NOTSUPPORTED;
        }

        allKeyInfo = getKeyManager().getAllHiJackData();

        int hijackKeyCode = getKeyCodeFromKeyID(keyID, inputMode);


        // キー設定情報から対象場所の情報を取り出し書き換える
        boolean isFound = false;
        for(HiJackData hiJackData : allKeyInfo){
            if(hiJackData.getDefaultKeyCode() == hijackKeyCode){

                // Only the flag and the launch target change; the entry's convert key code is
                // kept, so a key can carry both a remap and a launch target.
                hiJackData.setFlag(2);
                hiJackData.setPackageNameOfExecuteApp(app.packageName);
                hiJackData.setActivityNameOfExecuteApp(app.activityName);

                isFound = true;
                break;
            }
        }
        if(isFound == false){
            return CONSTANT.RETURN.ERROR_FUNCTION;
        }

        int ret = changeProperty(allKeyInfo);

        if(ret != CONSTANT.RETURN.SUCCESS){
            return CONSTANT.RETURN.ERROR_FUNCTION;
        }

        return CONSTANT.RETURN.SUCCESS;
    }

    /**
     * アプリケーション起動の取得
     * @param keyID
     * @param app
     * @param inputMode
     * @return
     * @throws RemoteException
     */
    private int _getLaunchApplication(int keyID , ApplicationInfo app , int inputMode) throws RemoteException {
        HiJackData[] allKeyInfo = null;

        if(checkSupportedKey(keyID ,inputMode) == false){
            return CONSTANT.RETURN.ERROR_NOTSUPPORTED;
        }

        allKeyInfo = getKeyManager().getAllHiJackData();
        int hijackKeyCode = getKeyCodeFromKeyID(keyID, inputMode);

        // キー設定情報から対象場所の情報を取り出す
        boolean isFound = false;
        // Read-only: nothing is written back, and the strings are copied as the service returns
        // them.
        for(HiJackData hiJackData : allKeyInfo){
            if(hiJackData.getDefaultKeyCode() == hijackKeyCode){
                app.packageName = hiJackData.getPackageNameOfExecuteApp();
                app.activityName = hiJackData.getActivityNameOfExecuteApp();
                isFound = true;
                break;
            }
        }

        if(isFound == false){

            return CONSTANT.RETURN.ERROR_FUNCTION;
        }

        return CONSTANT.RETURN.SUCCESS;
    }

    /**
     * アプリケーション起動の解除
     * @param keyID
     * @param inputMode
     * @return
     * @throws RemoteException
     */
    private int _clearLaunchApplication(int keyID , int inputMode) throws RemoteException {
        HiJackData[] allKeyInfo = null;

        if(checkSupportedKey(keyID ,inputMode) == false){

            return CONSTANT.RETURN.ERROR_NOTSUPPORTED;
        }

        allKeyInfo = getKeyManager().getAllHiJackData();

        int hijackKeyCode = getKeyCodeFromKeyID(keyID, inputMode);


        // キー設定情報から対象場所の情報を取り出し書き換える
        boolean isFound = false;
        for(HiJackData hiJackData : allKeyInfo){
            if(hiJackData.getDefaultKeyCode() == hijackKeyCode){

                hiJackData.setFlag(2);
                // Clearing stores empty strings rather than removing the entry, and the convert
                // fields keep their current values.
                hiJackData.setPackageNameOfExecuteApp("");
                hiJackData.setActivityNameOfExecuteApp("");

                isFound = true;
                break;
            }
        }
        if(isFound == false){
            return CONSTANT.RETURN.ERROR_FUNCTION;
        }

        int ret = changeProperty(allKeyInfo);

        if(ret != CONSTANT.RETURN.SUCCESS){

            return CONSTANT.RETURN.ERROR_FUNCTION;
        }

        return CONSTANT.RETURN.SUCCESS;
    }

    /**
     * サポートされる入力モードかチェック
     * @param inputMode
     * @return
     */
    private boolean checkSupportedKeyMode(int inputMode ){
        boolean ret = false;

        // Accepts exactly the four INPUT_MODE values 1 to 4; 0, negatives and larger values are
        // rejected before any service call.
        if(inputMode == CONSTANT.INPUT_MODE.NUMERIC||inputMode == CONSTANT.INPUT_MODE.LOWERCASE
                ||inputMode == CONSTANT.INPUT_MODE.UPPERCASE||inputMode == CONSTANT.INPUT_MODE.FN){
            ret = true;
        }
        return ret;
    }

}
