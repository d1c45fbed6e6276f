// Stand-in for Google Maps' MarkerOptions under a readable invented name: the same marker options
// as com.google.android.gms.maps.model.MarkerOptions.
package markers;

import com.google.android.gms.maps.model.MarkerOptions;

public class MarkerSpec extends MarkerOptions {
}
