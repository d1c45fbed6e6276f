// Stand-in for Volley's Request: an r0.m_2 (the request the queue r0.n_2 runs) whose errors go to
// a Response.ErrorListener.
package com.android.volley;

public abstract class Request<T> extends r0.m_2<T> {
    public interface Method {
        int GET = 0;
        int POST = 1;
    }

    private final Response.ErrorListener errorListener;

    public Request(int method, String url, Response.ErrorListener errorListener) {
        super(method, url);
        this.errorListener = errorListener;
    }

    public void setRetryPolicy(DefaultRetryPolicy retryPolicy) {
        timeoutMs = retryPolicy.initialTimeoutMs;
    }

    @Override
    protected void deliverError(Exception error) {
        errorListener.onErrorResponse(new VolleyError(error));
    }
}
