// Stand-in for Apache HttpClient's DefaultHttpClient under its real name in the invented package
// k6 (callers use it as k6.h_2 with c()): the same client as k6.k_2.
package k6;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.params.HttpParams;

public class DefaultHttpClient extends k_2 implements HttpClient {
    public DefaultHttpClient() {
    }

    public DefaultHttpClient(ClientConnectionManager manager, HttpParams params) {
        super(manager, params);
    }
}
