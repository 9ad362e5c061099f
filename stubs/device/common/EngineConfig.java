// Stand-in for the terminal's device SDK: the imager size that ScanManager.aDecodeGetEngineConfig
// fills in.
package device.common;

public class EngineConfig {
  public int imagerCols;
  public int imagerRows;
}
