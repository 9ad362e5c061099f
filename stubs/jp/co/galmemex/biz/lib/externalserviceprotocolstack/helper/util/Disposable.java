// Stand-in for the external-service protocol stack (not served by any registry): an object that
// ExternalServiceStub.dispose() releases.
package jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.util;

public interface Disposable {
  void dispose();
}
