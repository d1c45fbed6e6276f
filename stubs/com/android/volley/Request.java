// Stand-in for Volley's Request: what the RequestQueue sends, its method, URL, form parameters
// (getParams) and timeout, and where the answer or the error (to a Response.ErrorListener) goes.
package com.android.volley;

import java.util.Map;

public abstract class Request<T> {
    public interface Method {
        int GET = 0;
        int POST = 1;
    }

    final int method;
    final String url;
    int timeoutMs;
    private final Response.ErrorListener errorListener;

    public Request(int method, String url, Response.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    protected Map<String, String> getParams() {
        return null;
    }

    public void setRetryPolicy(DefaultRetryPolicy retryPolicy) {
        timeoutMs = retryPolicy.initialTimeoutMs;
    }

    protected abstract void deliverResponse(String response);

    protected void deliverError(VolleyError error) {
        errorListener.onErrorResponse(error);
    }
}
