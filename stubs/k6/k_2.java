// Stand-in for Apache HttpClient's DefaultHttpClient (invented names kept): the real
// DefaultHttpClient (httpclient 4.0.3) with c = execute and P0 = getParams.
package k6;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;

public class k_2 extends DefaultHttpClient implements h_2 {
    public k_2() {
    }

    public k_2(ClientConnectionManager manager, HttpParams params) {
        super(manager, params);
    }

    @Override
    public Response c(HttpUriRequest request) throws IOException {
        final HttpEntity entity = execute(request).getEntity();
        return () -> entity == null ? null : new o5.k_2(entity);
    }

    public HttpParams P0() {
        return getParams();
    }
}
