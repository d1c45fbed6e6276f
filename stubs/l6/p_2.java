// Stand-in for Apache HttpClient's ThreadSafeClientConnManager (invented name): the real manager
// over the schemes registered in a c6.SchemeRegistry.
package l6;

import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;

public class p_2 extends ThreadSafeClientConnManager {
    public p_2(HttpParams params, c6.SchemeRegistry schemeRegistry) {
        super(params, schemeRegistry.registry);
    }
}
