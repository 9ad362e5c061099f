// Stand-in for the external-service protocol stack (not served by any registry): an event that
// ExternalServiceStub.postEvent sends to the client.
package jp.co.galmemex.biz.lib.externalserviceprotocolstack.protocol;

public class EventInfo {
  private final String mName;
  private final String mData;

  public EventInfo(String name) {
    this(name, null);
  }

  public EventInfo(String name, String data) {
    mName = name;
    mData = data;
  }

  public String getName() {
    return mName;
  }

  public String getData() {
    return mData;
  }
}
