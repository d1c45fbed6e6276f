/*
 * Provides the server side of a Binder interface for subclasses. The constructor registers the
 * object as the local implementation of its descriptor. onTransact lets Binder handle system
 * transaction codes and checks the interface token on user codes. Anything not already handled is
 * passed to dispatchTransaction, which subclasses override.
 */
package app.credentials;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class AbstractInterfaceStub extends Binder implements IInterface {
  protected AbstractInterfaceStub(String descriptor) {
    // Once attached, queryLocalInterface with this descriptor returns this object directly to
    // callers in the same process, which skips parceling.
    this.attachInterface(this, descriptor);
  }

  @Override
  public IBinder asBinder() {
    return this;
  }

  protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
    // `throw null` raises a NullPointerException, so any subclass that receives user codes has to
    // override this method.
    throw null;
  }

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    boolean handled;
    // Codes above LAST_CALL_TRANSACTION are reserved for system transactions, which Binder's own
    // onTransact handles.
    if (code > IBinder.LAST_CALL_TRANSACTION) {
      handled = super.onTransact(code, data, reply, flags);
    } else {
      // enforceInterface throws a SecurityException when the caller's token does not match this
      // stub's descriptor.
      data.enforceInterface(this.getInterfaceDescriptor());
      handled = false;
    }

    if (handled) return true;

    // System codes that Binder leaves unhandled also end up here.
    return dispatchTransaction(code, data, reply, flags);
  }
}
