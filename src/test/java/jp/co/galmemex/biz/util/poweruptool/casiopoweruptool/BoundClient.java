package jp.co.galmemex.biz.util.poweruptool.casiopoweruptool;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.v1.ExternalServiceStub;
import jp.dradania.ht.devicelibrary.ScannerLibrary;

import org.json.JSONArray;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

/**
 * The host's and a client app's part: creates and binds MainService, handshakes over its binder
 * and calls functions by name. Calls run on another thread while the main looper keeps running.
 */
public class BoundClient {
  public interface EventListener {
    void onEvent(String name, String data);
  }

  public final List<String[]> events = Collections.synchronizedList(new ArrayList<>());
  public final ServiceController<MainService> controller =
      Robolectric.buildService(MainService.class).create();
  public final IBinder binder = controller.get().onBind(new Intent());
  private EventListener mListener = null;

  private final Binder mCallback = new Binder() {
    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
      if (code != ExternalServiceStub.TRANSACTION_EVENT) {
        return false;
      }
      final String[] event = {data.readString(), data.readString()};
      events.add(event);
      if (mListener != null) {
        mListener.onEvent(event[0], event[1]);
      }
      return true;
    }
  };

  /** Puts the scanner settings back to their defaults, then binds and handshakes. */
  public static BoundClient handshaken() throws RemoteException {
    new ScannerLibrary().setDefaultAll();
    final BoundClient client = new BoundClient();
    client.handshake();
    return client;
  }

  public void setEventListener(EventListener listener) {
    mListener = listener;
  }

  /** Returns the service name that the stub answers with. */
  public String handshake() throws RemoteException {
    final Parcel data = Parcel.obtain();
    final Parcel reply = Parcel.obtain();
    data.writeStrongBinder(mCallback);
    binder.transact(ExternalServiceStub.TRANSACTION_HANDSHAKE, data, reply, 0);
    reply.setDataPosition(0);
    return reply.readString();
  }

  /** Returns the result as JSON text, or "error: " and the message. */
  public String call(String name, Object... args) throws Exception {
    return callJson(name, new JSONArray(args).toString());
  }

  public String callJson(String name, String jsonArgs) throws Exception {
    final FutureTask<String> task = new FutureTask<>(new Callable<String>() {
      @Override
      public String call() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        data.writeString(name);
        data.writeString(jsonArgs);
        binder.transact(ExternalServiceStub.TRANSACTION_INVOKE, data, reply, 0);
        reply.setDataPosition(0);
        final boolean ok = reply.readInt() == 1;
        return ok ? reply.readString() : "error: " + reply.readString();
      }
    });
    new Thread(task).start();
    while (!task.isDone()) {
      idle(5);
    }
    return task.get();
  }

  /** Runs the main looper for the given time, keeping the system clock in step. */
  public static void idle(long milliseconds) {
    final long end = System.currentTimeMillis() + milliseconds;
    do {
      try {
        Thread.sleep(1);
      } catch (InterruptedException e) {
        return;
      }
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
    } while (System.currentTimeMillis() < end);
  }

  /** Runs the main looper until the client holds the given number of events, or 3 s pass. */
  public List<String[]> awaitEvents(int count) {
    final long end = System.currentTimeMillis() + 3000;
    while (events.size() < count && System.currentTimeMillis() < end) {
      idle(5);
    }
    return events;
  }

  public boolean unbind() {
    final boolean rebind = controller.get().onUnbind(new Intent());
    controller.destroy();
    return rebind;
  }
}
