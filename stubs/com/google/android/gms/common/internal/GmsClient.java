// Stand-in for Play services' GmsClient (plain stand-in, no Play services on this device): the
// base of a client bound to a Play-services service, with the hooks its subclasses fill in.
package com.google.android.gms.common.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class GmsClient {
    protected GmsClient(Context context, Looper looper, int apiId, ClientSettings settings,
                        GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failures) {
    }

    protected abstract Bundle getGetServiceRequestExtras();

    protected abstract String getServiceDescriptor();

    protected abstract String getStartServiceAction();

    public abstract int getMinApkVersion();

    protected abstract IInterface createServiceInterface(IBinder binder);
}
