// Stand-in for Apache HttpClient's DefaultHttpClient under readable invented names: hands each
// request to the real DefaultHttpClient (httpclient 4.0.3).
package impl;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

public class DefaultHttpClient implements HttpClient, client.BaseClient {
    private final org.apache.http.impl.client.DefaultHttpClient client =
            new org.apache.http.impl.client.DefaultHttpClient();

    @Override
    public Result execute(HttpUriRequest request) throws IOException {
        final HttpEntity entity = client.execute(request).getEntity();
        return () -> entity == null ? null : new http.HttpResponse(entity);
    }
}
