// Stand-in for Play services' Api (plain stand-in): ApiOptions marks a set of API options.
package com.google.android.gms.common.api;

public final class Api {
    public interface ApiOptions {
    }
}
