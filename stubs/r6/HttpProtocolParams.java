// Stand-in for Apache HttpCore's HttpProtocolParams with an invented member: c = setContentCharset.
package r6;

import org.apache.http.ProtocolVersion;
import org.apache.http.params.HttpParams;

public class HttpProtocolParams {
    public static void setVersion(HttpParams params, ProtocolVersion version) {
        org.apache.http.params.HttpProtocolParams.setVersion(params, version);
    }

    public static void c(HttpParams params, String charset) {
        org.apache.http.params.HttpProtocolParams.setContentCharset(params, charset);
    }
}
