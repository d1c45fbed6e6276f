// Stand-in for Apache HttpClient's PlainSocketFactory with an invented member: i = getSocketFactory.
package c6;

public class PlainSocketFactory {
    public static org.apache.http.conn.scheme.PlainSocketFactory i() {
        return org.apache.http.conn.scheme.PlainSocketFactory.getSocketFactory();
    }
}
