// Stand-in for the terminal's device SDK: one key's entry in KeyManager's remapping table, with
// its default, defined and converted key and the application it launches.
package device.common;

public class HiJackData {
  private final int mID;
  private final String mDefaultSymbol;
  private final int mDefaultKeyCode;
  private String mConvertSymbol;
  private int mConvertKeyCode;
  private int mFlag;
  private String mPackageName = "";
  private String mActivityName = "";

  public HiJackData(int id, String symbol, int keyCode) {
    mID = id;
    mDefaultSymbol = symbol;
    mDefaultKeyCode = keyCode;
    mConvertSymbol = symbol;
    mConvertKeyCode = keyCode;
  }

  public HiJackData(HiJackData other) {
    this(other.mID, other.mDefaultSymbol, other.mDefaultKeyCode);
    mConvertSymbol = other.mConvertSymbol;
    mConvertKeyCode = other.mConvertKeyCode;
    mFlag = other.mFlag;
    mPackageName = other.mPackageName;
    mActivityName = other.mActivityName;
  }

  public int getID() {
    return mID;
  }

  public String getLabel() {
    return mDefaultSymbol;
  }

  public String getDefaultSymbol() {
    return mDefaultSymbol;
  }

  public int getDefaultKeyCode() {
    return mDefaultKeyCode;
  }

  public String getDefineSymbol() {
    return mDefaultSymbol;
  }

  public int getDefineKeyCode() {
    return mDefaultKeyCode;
  }

  public String getConvertSymbol() {
    return mConvertSymbol;
  }

  public void setConvertSymbol(String symbol) {
    mConvertSymbol = symbol;
  }

  public int getConvertKeyCode() {
    return mConvertKeyCode;
  }

  public void setConvertKeyCode(int keyCode) {
    mConvertKeyCode = keyCode;
  }

  public int getFlag() {
    return mFlag;
  }

  public void setFlag(int flag) {
    mFlag = flag;
  }

  public String getPackageNameOfExecuteApp() {
    return mPackageName;
  }

  public void setPackageNameOfExecuteApp(String packageName) {
    mPackageName = packageName;
  }

  public String getActivityNameOfExecuteApp() {
    return mActivityName;
  }

  public void setActivityNameOfExecuteApp(String activityName) {
    mActivityName = activityName;
  }
}
