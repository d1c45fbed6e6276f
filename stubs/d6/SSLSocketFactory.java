// Stand-in for Apache HttpClient's SSLSocketFactory with an invented member: l = getSocketFactory.
package d6;

public class SSLSocketFactory {
    public static org.apache.http.conn.ssl.SSLSocketFactory l() {
        return org.apache.http.conn.ssl.SSLSocketFactory.getSocketFactory();
    }
}
