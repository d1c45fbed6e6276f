/*
 * Provides the client side of a Binder interface for subclasses. A subclass first gets a request
 * parcel that already starts with the interface descriptor token, then writes its arguments, and
 * finally calls transactAndReadException. That call sends the request synchronously and rethrows
 * any exception the remote side wrote into the reply.
 */
package app.credentials;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class AbstractInterfaceProxy implements IInterface {
  private final IBinder remote;
  private final String descriptor;

  protected AbstractInterfaceProxy(IBinder remote, String descriptor) {
    this.remote = remote;
    this.descriptor = descriptor;
  }

  @Override
  public IBinder asBinder() {
    return remote;
  }

  protected final Parcel obtainRequestParcel() {
    Parcel data = Parcel.obtain();
    // The token written here must match the descriptor that the receiving stub checks with
    // enforceInterface.
    data.writeInterfaceToken(descriptor);
    return data;
  }

  /**
   * This method takes ownership of data and recycles it, so callers must not touch the parcel
   * afterwards. The reply is read only for an exception, so it suits calls that return nothing.
   */
  protected final void transactAndReadException(int code, Parcel data) throws RemoteException {
    Parcel reply = Parcel.obtain();
    try {
      remote.transact(code, data, reply, 0);
      reply.readException();
    } finally {
      data.recycle();
      reply.recycle();
    }
  }
}
