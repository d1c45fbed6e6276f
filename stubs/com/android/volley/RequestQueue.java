// Stand-in for Volley's RequestQueue: add runs the request over HttpURLConnection on its own
// background thread; the answer or the error is delivered on the main looper.
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class RequestQueue {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public <T> Request<T> add(final Request<T> request) {
        // Volley runs requests on a fixed pool of dispatcher threads once start() is called, and
        // caches responses. This stub starts a new thread for each add, needs no start(), and
        // caches nothing.
        new Thread(() -> {
            try {
                final String response = perform(request);
                mainHandler.post(() -> request.deliverResponse(response));
            } catch (final IOException e) {
                mainHandler.post(() -> request.deliverError(new VolleyError(e)));
            }
        }).start();
        return request;
    }

    private static String perform(Request<?> request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        connection.setConnectTimeout(request.timeoutMs);
        connection.setReadTimeout(request.timeoutMs);
        try {
            // POST sends the form parameters; GET sends none.
            if (request.method == Request.Method.POST) {
                connection.setRequestMethod("POST");
                StringBuilder form = new StringBuilder();
                // Volley sends no body when getParams returns null, while this stub calls entrySet
                // on the result regardless.
                for (Map.Entry<String, String> param : request.getParams().entrySet()) {
                    if (form.length() > 0) {
                        form.append('&');
                    }
                    form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(param.getValue(), "UTF-8"));
                }
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.toString().getBytes("UTF-8"));
                }
            }
            int status = connection.getResponseCode();
            if (status < 200 || status > 299) {
                throw new IOException("HTTP " + status + " from " + request.url);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
            }
            // Like Volley's StringRequest: the charset the answer names, else ISO-8859-1.
            String charset = "ISO-8859-1";
            String type = connection.getContentType();
            if (type != null) {
                for (String part : type.split(";")) {
                    part = part.trim();
                    if (part.toLowerCase().startsWith("charset=")) {
                        charset = part.substring("charset=".length());
                    }
                }
            }
            return body.toString(charset);
        } finally {
            connection.disconnect();
        }
    }
}
