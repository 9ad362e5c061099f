// Stand-in for the external-service protocol stack (not served by any registry): told when a
// client has handshaken with ExternalServiceStub.
package jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.v1;

public interface OnHandshakingListener {
  void onHandshaking();
}
