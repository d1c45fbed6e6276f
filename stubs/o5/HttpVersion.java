// Stand-in for Apache HttpCore's HttpVersion under an invented member name: g = HTTP_1_1.
package o5;

public class HttpVersion {
    public static final org.apache.http.HttpVersion g = org.apache.http.HttpVersion.HTTP_1_1;
}
