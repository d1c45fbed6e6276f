// Stand-in for Play services' ClientSettings (plain stand-in): the settings a service client is built with.
package com.google.android.gms.common.internal;

public class ClientSettings {
}
