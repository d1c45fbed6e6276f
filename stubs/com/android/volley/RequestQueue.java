// Stand-in for Volley's RequestQueue: add hands the request to the queue r0.n_2.
package com.android.volley;

public class RequestQueue {
    private final r0.n_2 queue = new r0.n_2();

    public <T> Request<T> add(Request<T> request) {
        queue.a(request);
        return request;
    }
}
