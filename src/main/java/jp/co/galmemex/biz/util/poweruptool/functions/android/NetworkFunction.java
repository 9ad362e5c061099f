/*
 * Reports whether the terminal has a connected active network, asking the system connectivity
 * service again on each call.
 */
package jp.co.galmemex.biz.util.poweruptool.functions.android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.annotation.Invocable;

/**
 * The network connection state.
 */
public class NetworkFunction {

  private final Context mContext;

  public NetworkFunction(Context context) {
    mContext = context;
  }

  @Invocable
  public boolean isNetworkConnected() {
    final ConnectivityManager connectivityManager =
        (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
    // With no active network the info is null, which gives false rather than an exception; a
    // network that exists but is not yet connected also gives false.
    return networkInfo != null && networkInfo.isConnected();
  }
}
