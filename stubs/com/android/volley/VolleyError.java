// Stand-in for Volley's VolleyError: the error Requests deliver, also an r0.t_2 so the invented
// error listener takes it.
package com.android.volley;

public class VolleyError extends r0.t_2 {
    public VolleyError(Throwable cause) {
        super(cause);
    }
}
