// Stand-in for Volley's VolleyError: the error Requests deliver.
package com.android.volley;

public class VolleyError extends Exception {
    public VolleyError(Throwable cause) {
        super(cause);
    }
}
