// Stand-in for the terminal's device SDK: the system switches it controls, kept for the one
// device that every instance shares.
package device.sdk;

import android.os.RemoteException;

public class Control {
  private static boolean sNavigationBarHide = false;
  private static boolean sHotswapActionEnable = true;
  private static boolean sPowerOffDialogShow = true;
  private static boolean sQuickSettingsEditable = true;

  public boolean getNavigationBarHide() throws RemoteException {
    return sNavigationBarHide;
  }

  public void setNavigationBarHide(boolean hide) throws RemoteException {
    sNavigationBarHide = hide;
  }

  public boolean getHotswapActionEnable() throws RemoteException {
    return sHotswapActionEnable;
  }

  public void setHotswapActionEnable(boolean enable) throws RemoteException {
    sHotswapActionEnable = enable;
  }

  public boolean isPowerOffDialogShow() throws RemoteException {
    return sPowerOffDialogShow;
  }

  public void setPowerOffDialogShow(boolean show) throws RemoteException {
    sPowerOffDialogShow = show;
  }

  public boolean getQuickSettingsEditable() throws RemoteException {
    return sQuickSettingsEditable;
  }

  public void setQuickSettingsEditable(boolean editable) throws RemoteException {
    sQuickSettingsEditable = editable;
  }
}
