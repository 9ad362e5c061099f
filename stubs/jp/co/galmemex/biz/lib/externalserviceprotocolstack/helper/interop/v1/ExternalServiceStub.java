// Stand-in for the external-service protocol stack (not served by any registry): the binder a
// bound service returns from onBind. A client handshakes with a callback binder, then calls the
// @Invocable methods of the function objects by name and receives events on its callback.
package jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.v1;

import android.content.Context;
import android.os.Binder;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.annotation.Invocable;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.annotation.OptionalInt;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.util.Disposable;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.protocol.EventInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExternalServiceStub extends Binder {
  /** In: the client's callback binder. Out: the service name. */
  public static final int TRANSACTION_HANDSHAKE = IBinder.FIRST_CALL_TRANSACTION;
  /** In: function name, arguments as a JSON array. Out: 1 and the result as JSON, or 0 and an error. */
  public static final int TRANSACTION_INVOKE = IBinder.FIRST_CALL_TRANSACTION + 1;
  /** Sent one-way to the client's callback: event name, event data (may be null). */
  public static final int TRANSACTION_EVENT = IBinder.FIRST_CALL_TRANSACTION + 2;

  private final String mServiceName;
  private final OnHandshakingListener mListener;
  private final FunctionStore mFunctionStore = new FunctionStore();
  private final HandlerThread mWorkerThread;
  private volatile IBinder mClient;

  private ExternalServiceStub(Builder builder) {
    mServiceName = builder.mServiceName;
    mListener = builder.mListener;
    mWorkerThread = new HandlerThread(mServiceName + ".worker");
    mWorkerThread.start();
  }

  public FunctionStore getFunctionStore() {
    return mFunctionStore;
  }

  public Looper getWorkerThreadLooper() {
    return mWorkerThread.getLooper();
  }

  public void postEvent(EventInfo event) {
    final IBinder client = mClient;
    if (client == null) {
      return;
    }
    final Parcel data = Parcel.obtain();
    try {
      data.writeString(event.getName());
      data.writeString(event.getData());
      client.transact(TRANSACTION_EVENT, data, null, IBinder.FLAG_ONEWAY);
    } catch (RemoteException e) {
      mClient = null;
    } finally {
      data.recycle();
    }
  }

  public void dispose() {
    for (Object function : mFunctionStore.mFunctions) {
      if (function instanceof Disposable) {
        ((Disposable) function).dispose();
      }
    }
    mWorkerThread.quitSafely();
    mClient = null;
  }

  @Override
  protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    switch (code) {
      case TRANSACTION_HANDSHAKE:
        mClient = data.readStrongBinder();
        reply.writeString(mServiceName);
        if (mListener != null) {
          mListener.onHandshaking();
        }
        return true;
      case TRANSACTION_INVOKE:
        final String name = data.readString();
        final String args = data.readString();
        try {
          final String result = mFunctionStore.invoke(name, new JSONArray(args == null ? "[]" : args));
          reply.writeInt(1);
          reply.writeString(result);
        } catch (Exception e) {
          final Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
          reply.writeInt(0);
          reply.writeString(cause.getClass().getSimpleName() + ": " + cause.getMessage());
        }
        return true;
      default:
        return super.onTransact(code, data, reply, flags);
    }
  }

  /** The function objects whose @Invocable methods clients may call. */
  public static class FunctionStore {
    private final List<Object> mFunctions = new ArrayList<>();

    public FunctionStore add(Object function) {
      mFunctions.add(function);
      return this;
    }

    String invoke(String name, JSONArray args) throws Exception {
      for (Object function : mFunctions) {
        for (Method method : function.getClass().getMethods()) {
          if (method.getName().equals(name) && method.isAnnotationPresent(Invocable.class)) {
            return toJson(method.invoke(function, convert(method, args)));
          }
        }
      }
      throw new NoSuchMethodException("unknown function " + name);
    }

    private static Object[] convert(Method method, JSONArray args) throws JSONException {
      final Class<?>[] types = method.getParameterTypes();
      if (args.length() > types.length) {
        throw new IllegalArgumentException(method.getName() + " takes " + types.length + " arguments");
      }
      final Object[] values = new Object[types.length];
      for (int i = 0; i < types.length; i++) {
        if (i >= args.length()) {
          values[i] = optionalValue(method.getParameterAnnotations()[i], method.getName(), i);
        } else if (types[i] == int.class) {
          values[i] = args.getInt(i);
        } else if (types[i] == boolean.class) {
          values[i] = args.getBoolean(i);
        } else {
          values[i] = args.getString(i);
        }
      }
      return values;
    }

    private static Object optionalValue(Annotation[] annotations, String name, int index) {
      for (Annotation annotation : annotations) {
        if (annotation instanceof OptionalInt) {
          return ((OptionalInt) annotation).value();
        }
      }
      throw new IllegalArgumentException(name + " needs argument " + (index + 1));
    }

    private static String toJson(Object result) {
      if (result == null) {
        return "null";
      }
      return result instanceof String ? JSONObject.quote((String) result) : result.toString();
    }
  }

  public static class Builder {
    private String mServiceName;
    private OnHandshakingListener mListener;

    public Builder(Context context) {
    }

    public Builder setServiceName(String serviceName) {
      mServiceName = serviceName;
      return this;
    }

    public Builder setOnHandshakingListener(OnHandshakingListener listener) {
      mListener = listener;
      return this;
    }

    public ExternalServiceStub build() {
      return new ExternalServiceStub(this);
    }
  }
}
