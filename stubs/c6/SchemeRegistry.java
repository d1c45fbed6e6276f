// Stand-in for Apache HttpClient's SchemeRegistry with an invented member: d = register, kept in
// the real (final) registry that l6.p_2 hands to the connection manager.
package c6;

import org.apache.http.conn.scheme.Scheme;

public class SchemeRegistry {
    public final org.apache.http.conn.scheme.SchemeRegistry registry =
            new org.apache.http.conn.scheme.SchemeRegistry();

    public Scheme d(Scheme scheme) {
        return registry.register(scheme);
    }
}
