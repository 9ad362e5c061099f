package jp.co.galmemex.biz.util.poweruptool.casiopoweruptool.scan;

import java.nio.charset.Charset;

import jp.dradania.ht.devicelibrary.ScannerLibrary;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One read taken from the scanner library when a scan broadcast arrives. In multi-step and
 * package trigger modes rawData holds several codes joined by the delimiter.
 */
public class ScanResult {
  public byte[] rawData;
  public String symbology;
  public boolean multiCode = false;
  /** Charset that toJSON decodes rawData with; ScanController sets it. */
  public String m_charset = "UTF-8";

  /**
   * Returns null when the library call fails or nothing was read.
   */
  public static ScanResult fromScanner(ScannerLibrary lib) {
    final ScannerLibrary.ScanResult libResult = new ScannerLibrary.ScanResult();
    if (lib.getScanResult(libResult) != ScannerLibrary.CONSTANT.RETURN.SUCCESS
        || libResult.value == null) {
      return null;
    }
    final ScanResult result = new ScanResult();
    result.rawData = libResult.value;
    result.symbology = libResult.symbologyName;
    final int triggerMode = lib.getTriggerKeyMode();
    result.multiCode = triggerMode == ScanController.TRIGGER_MULTI
        || triggerMode == ScanController.TRIGGER_PACKAGE;
    return result;
  }

  public JSONObject toJSON() {
    final JSONObject jobj = new JSONObject();
    try {
      jobj.put("data", new String(rawData, Charset.forName(m_charset)));
      jobj.put("symbology", symbology);
    } catch (JSONException e) {
    }
    return jobj;
  }
}
