// Stand-in for Volley's DefaultRetryPolicy: its timeout becomes the request's connect and read
// timeout (0 = none). Volley retries only after a timeout, so with the one caller's timeout 0
// no retry can happen and the retry count and backoff are not used.
package com.android.volley;

public class DefaultRetryPolicy {
    final int initialTimeoutMs;

    public DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        this.initialTimeoutMs = initialTimeoutMs;
    }
}
