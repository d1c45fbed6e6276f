// Stand-in for Google Maps' UiSettings: a is an on/off switch the use does not name (nothing is
// drawn here).
package com.google.android.gms.maps;

public class UiSettings {
    public void a(boolean enabled) {
    }
}
