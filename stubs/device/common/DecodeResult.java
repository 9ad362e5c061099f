// Stand-in for the terminal's device SDK: the last read that ScanManager.aDecodeGetResult copies
// out.
package device.common;

public class DecodeResult {
  public byte[] decodeValue;
  public int decodeLength;
  public int symType;
  public String symName = "";
  public byte letter;
  public byte modifier;
  public int decodeTimeMillisecond;

  public DecodeResult recycle() {
    decodeValue = null;
    decodeLength = 0;
    symType = 0;
    symName = "";
    letter = 0;
    modifier = 0;
    decodeTimeMillisecond = 0;
    return this;
  }
}
