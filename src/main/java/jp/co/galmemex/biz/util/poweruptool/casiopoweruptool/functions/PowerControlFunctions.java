/*
 * Offers two parameterless invocable methods that return nothing and keep no state.
 */
package jp.co.galmemex.biz.util.poweruptool.casiopoweruptool.functions;

import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.annotation.Invocable;

public class PowerControlFunctions {

  @Invocable
  public void systemReboot() {
    return;
  }
  @Invocable
  public void systemShutdown() {
    return;
  }
}
