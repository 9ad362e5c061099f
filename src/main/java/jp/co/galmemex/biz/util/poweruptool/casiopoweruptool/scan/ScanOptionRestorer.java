/*
 * Holds a snapshot of seven scanner settings. save reads them from the library and restore writes
 * them back in the same order. The field defaults matter only for instances built directly,
 * because save overwrites every field. Whether the trigger is on is not captured here;
 * ScanController.stop switches it off separately before restoring.
 */
package jp.co.galmemex.biz.util.poweruptool.casiopoweruptool.scan;

import jp.dradania.ht.devicelibrary.ScannerLibrary;

public class ScanOptionRestorer {
  public int triggerKey = 0;
  public int outputType = 0;
  public int suffix = 0;
  public int codeCount = 2;
  public int timeoutMs = 1000;
  public int delimiter = 44;
  public int triggerKeyMode = 1;

  public static ScanOptionRestorer save(ScannerLibrary lib) {
    final ScanOptionRestorer instance = new ScanOptionRestorer();
    instance.triggerKey = lib.getTriggerKeyEnable();
    instance.outputType = lib.getOutputType();
    instance.suffix = lib.getSuffix();
    instance.codeCount = lib.getNumberOfBarcodes();
    instance.timeoutMs = lib.getTriggerKeyTimeout();
    instance.delimiter = lib.getDelimiter();
    instance.triggerKeyMode = lib.getTriggerKeyMode();
    return instance;
  }

  public void restore(ScannerLibrary lib) {
    // Sets the trigger-key enable flag first and the trigger mode last, mirroring the order in
    // which save read them.
    lib.setTriggerKeyEnable(this.triggerKey);
    lib.setOutputType(this.outputType);
    lib.setSuffix(this.suffix);
    lib.setNumberOfBarcodes(this.codeCount);
    lib.setTriggerKeyTimeout(this.timeoutMs);
    lib.setDelimiter(this.delimiter);
    lib.setTriggerKeyMode(this.triggerKeyMode);
  }
}
