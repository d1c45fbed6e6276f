// Stand-in for Play services' GoogleApiClient (plain stand-in) with its connection and failure listener types.
package com.google.android.gms.common.api;

public abstract class GoogleApiClient {
    public interface ConnectionCallbacks {
    }

    public interface OnConnectionFailedListener {
    }
}
