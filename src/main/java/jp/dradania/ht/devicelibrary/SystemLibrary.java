/*
 * Wraps the device SDK's Information and Control classes to read device identity and to read or
 * change system UI switches: navigation bar visibility, the hot-swap action, the power-off dialog
 * and the quick-settings edit button. Every method creates fresh Information or Control objects,
 * so no state is kept between calls and calls can come in any order. The last six methods share
 * one version gate: Control is only used when the Android version is exactly "11" and the image
 * version's first five characters contain "46" and parse to at least 46.03. Otherwise getters
 * return false and setters do nothing.
 */
package jp.dradania.ht.devicelibrary;

import android.os.RemoteException;

import device.sdk.Control;
import device.sdk.Information;

public class SystemLibrary {
    private static final String TAG = "SystemLibrary";

    /**
     * Returns whatever Information reports as the serial number; the empty initial value is always
     * overwritten by that result.
     */
    public String getCASIOSerial() throws RemoteException {
        String serialno = "";
        Information info = new Information();
        serialno = info.getSerialNumber();
        return serialno;
    }

    public String getModelName() throws RemoteException {
        String modelname = "";
        Information info = new Information();
        // The model name is taken from the SDK's part number.
        modelname = info.getPartNumber();
        return modelname;
    }

    public boolean getNavigationBarState() throws RemoteException {
        boolean isShow = false;
        Control con = new Control();
        // Control exposes a "hide" flag, so it is inverted here: true means the navigation bar is
        // shown.
        isShow = !con.getNavigationBarHide();
        return isShow;
    }

    public void setNavigationBarState(boolean state) throws RemoteException {
        Control con = new Control();
        // Inverted back, so passing true clears the hide flag and shows the bar.
        con.setNavigationBarHide(!state);
    }

    /*
     * アプリ以外の
     * HOTSWAP_ACTION_ENABLE
     * の取得
     */
    public boolean getHotSwapButtonEnable() throws RemoteException {
        Control con = new Control();

        Information info = new Information();
        String AndroidVersion = null;
        String GbVer = null;
        try {
            AndroidVersion = info.getAndroidVersion();
        } catch (Exception e) {
            e.printStackTrace();
            // An exception while reading either version is printed and treated as an unmet gate,
            // so the caller sees false rather than an error.
            return false;
        }

        try {
            GbVer = info.getAndroidImageVersion();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Only the first five characters are compared, for example "46.05..." becomes "46.05". A
        // shorter string makes substring throw, and a non-numeric prefix makes parseDouble throw;
        // neither is caught here.
        GbVer = GbVer.substring(0, 5);
        double GbVerDouble = Double.parseDouble(GbVer);
        // Both the text test and the numeric test must pass. For example, "46.05" passes because
        // 46.05 >= 46.03, "46.02" fails the numeric test, and "47.10" fails the contains test.
        if (AndroidVersion.equals("11") && GbVer.contains("46") && (GbVerDouble >= (double) 46.03)) {
            return con.getHotswapActionEnable();
        } else {
            return false;
        }
    }

    /*
     * アプリ以外の
     * HOTSWAP_ACTION_ENABLE
     * の設定
     */
    public void setHotSwapButtonEnable(boolean isEnable) throws RemoteException {
        Control con = new Control();

        Information info = new Information();
        String AndroidVersion = null;
        String GbVer = null;
        try {
            AndroidVersion = info.getAndroidVersion();
        } catch (Exception e) {
            e.printStackTrace();
            // On a failed version read, the setter returns without applying the value and without
            // telling the caller.
            return;
        }

        try {
            GbVer = info.getAndroidImageVersion();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        GbVer = GbVer.substring(0, 5);
        double GbVerDouble = Double.parseDouble(GbVer);
        // The same gate as the getter, written as nested ifs; when it fails, isEnable is silently
        // ignored.
        if (AndroidVersion.equals("11") && GbVer.contains("46")) {
            if (GbVerDouble >= (double) 46.03) {
                con.setHotswapActionEnable(isEnable);
            }
        }
    }

    /*
     * アプリ以外の
     * 電源押下時のダイアログ表示の許可状況取得
     */
    public boolean getPowerOffDialogEnable() throws RemoteException {
        Control con = new Control();

        Information info = new Information();
        String AndroidVersion = null;
        String GbVer = null;
        try {
            AndroidVersion = info.getAndroidVersion();
        } catch (Exception e) {
            e.printStackTrace();
            // The version checks are repeated in full in each method rather than shared, so a
            // change to the gate must be made in all six places.
            return false;
        }

        try {
            GbVer = info.getAndroidImageVersion();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        GbVer = GbVer.substring(0, 5);
        double GbVerDouble = Double.parseDouble(GbVer);
        if (AndroidVersion.equals("11") && GbVer.contains("46") && (GbVerDouble >= (double) 46.03)) {
            // This reports whether the dialog is shown when the power key is pressed.
            return con.isPowerOffDialogShow();
        } else {
            return false;
        }
    }

    /*
     * アプリ以外の
     * 電源押下時のダイアログ表示の許可設定
     */
    public void setPowerOffDialogEnable(boolean isEnable) throws RemoteException {
        Control con = new Control();

        Information info = new Information();
        String AndroidVersion = null;
        String GbVer = null;
        try {
            AndroidVersion = info.getAndroidVersion();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            GbVer = info.getAndroidImageVersion();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        GbVer = GbVer.substring(0, 5);
        double GbVerDouble = Double.parseDouble(GbVer);
        if (AndroidVersion.equals("11") && GbVer.contains("46")) {
            if (GbVerDouble >= (double) 46.03) {
                // This is applied only on images that pass the gate.
                con.setPowerOffDialogShow(isEnable);
            }
        }
    }

    /*
     * アプリ以外の
     * クイック設定画面の編集ボタンの許可状況取得
     */
    public boolean getQuickSettingsEditButtonEnable() throws RemoteException {
        Control con = new Control();

        Information info = new Information();
        String AndroidVersion = null;
        String GbVer = null;
        try {
            AndroidVersion = info.getAndroidVersion();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        try {
            GbVer = info.getAndroidImageVersion();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        GbVer = GbVer.substring(0, 5);
        double GbVerDouble = Double.parseDouble(GbVer);
        if (AndroidVersion.equals("11") && GbVer.contains("46") && (GbVerDouble >= (double) 46.03)) {
            // This reports whether the quick-settings edit button is allowed.
            return con.getQuickSettingsEditable();
        } else {
            return false;
        }
    }

    /*
     * アプリ以外の
     * クイック設定画面の編集ボタンの許可設定
     */
    public void setQuickSettingsEditButtonEnable(boolean isEnable) throws RemoteException {
        Control con = new Control();
        Information info = new Information();
        String AndroidVersion = null;
        String GbVer = null;
        try {
            AndroidVersion = info.getAndroidVersion();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            GbVer = info.getAndroidImageVersion();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        GbVer = GbVer.substring(0, 5);
        double GbVerDouble = Double.parseDouble(GbVer);
        if (AndroidVersion.equals("11") && GbVer.contains("46")) {
            if (GbVerDouble >= (double) 46.03) {
                // As with the other setters, this is applied only on gated images, and the caller
                // gets no result to check.
                con.setQuickSettingsEditable(isEnable);
            }
        }
    }
}
