// Stand-in for Play services' GmsClient (plain stand-in, no Play services on this device): the
// base of a client bound to a Play-services service, with the hooks its subclasses fill in.
package client;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import api.ApiConnection;

public abstract class ServiceClient {
    protected ServiceClient(Context context, Looper looper, int serviceId, ClientConfig settings,
                            ApiConnection.ConnectionListener callbacks, ApiConnection.FailureListener failures) {
    }

    protected abstract Bundle getServiceRequestExtras();

    protected abstract String getServiceDescriptor();

    protected abstract String getStartServiceAction();

    public abstract int getMinApkVersion();

    protected abstract IInterface createServiceInterface(IBinder binder);
}
