/*
 * Bound service that, on each bind, opens the scanner through ScannerLibrary, switches its trigger
 * key off and returns an ExternalServiceStub as the binder. Function objects are added to the
 * stub's function store only when the client handshake arrives, so onHandshaking relies on onBind
 * having already created both mStub and mScannerLib. The scanner-backed function objects share the
 * one mScannerLib instance, and ScanFunctions also gets the stub so it can post events. Unbinding
 * disposes the stub and drops both references.
 */
package jp.co.galmemex.biz.util.poweruptool.casiopoweruptool;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import jp.dradania.ht.devicelibrary.ScannerLibrary;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.v1.ExternalServiceStub;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.v1.OnHandshakingListener;
import jp.co.galmemex.biz.util.poweruptool.casiopoweruptool.functions.NotificationFunctions;
import jp.co.galmemex.biz.util.poweruptool.casiopoweruptool.functions.PowerControlFunctions;
import jp.co.galmemex.biz.util.poweruptool.casiopoweruptool.functions.ScanFunctions;
import jp.co.galmemex.biz.util.poweruptool.casiopoweruptool.functions.ScanOptionFunctions;
import jp.co.galmemex.biz.util.poweruptool.casiopoweruptool.functions.SymbologyFunctions;
import jp.co.galmemex.biz.util.poweruptool.casiopoweruptool.functions.UserDefineKeyFunctions;
import jp.co.galmemex.biz.util.poweruptool.functions.android.NetworkFunction;
import jp.co.galmemex.biz.util.poweruptool.functions.android.PowerFunctions;
import jp.co.galmemex.biz.util.poweruptool.functions.android.SoundFunctions;
import jp.co.galmemex.biz.util.poweruptool.functions.android.VersionInfoFunctions;
import jp.co.galmemex.biz.util.poweruptool.functions.android.VibrateFunctions;
import jp.co.galmemex.biz.util.poweruptool.functions.android.WifiFunctions;

public class MainService extends Service implements OnHandshakingListener {
  public static final String TAG = "CASIO_POWERUPTOOL";
  private ExternalServiceStub mStub;
  private ScannerLibrary mScannerLib;

  @Override
  public IBinder onBind(Intent intent) {
    Log.i(TAG, "onBind");

    // A new ScannerLibrary is created on each bind, and every scanner-backed function object
    // registered later shares this instance.
    mScannerLib = new ScannerLibrary();
    mScannerLib.openScanner();
    // disable the trigger key
    mScannerLib.setTriggerKeyEnable(0);

    // The stub registers this service as its handshake listener, so onHandshaking fires on the
    // same stub that is returned below.
    mStub = new ExternalServiceStub.Builder(this)
        .setServiceName(MainService.class.getName())
        .setOnHandshakingListener(this)
        .build();

    return mStub;
  }

  @Override
  public void onHandshaking() {
    Log.i(TAG, "onHandshaking");
    // android functions
    mStub.getFunctionStore()
    .add(new VersionInfoFunctions(this))
    .add(new WifiFunctions(this))
    .add(new SoundFunctions(this))
    .add(new VibrateFunctions(this))
    .add(new PowerFunctions(this))
    .add(new NetworkFunction(this));

    // casio powerup tool functions
    mStub.getFunctionStore()
        .add(new UserDefineKeyFunctions(this))
        .add(new SymbologyFunctions(this, mScannerLib))
        .add(new NotificationFunctions(this, mScannerLib))
        .add(new PowerControlFunctions())
        .add(new ScanOptionFunctions(this, mScannerLib))
        .add(new ScanFunctions(this, mScannerLib, mStub))
        ;
  }

  @Override
  public boolean onUnbind(Intent intent) {
    Log.i(TAG, "onUnbind");
    // The field is cleared after dispose so that no later call reaches a disposed stub.
    if (null != mStub) {
      mStub.dispose();

      mStub = null;
    }
    if (mScannerLib != null) {
      mScannerLib = null;
    }
    // Returning false asks the system not to call onRebind when clients bind again.
    return false;
  }

}
