// Stand-in for Apache HttpClient's ClientProtocolException (invented name): what k6.k_2.c throws
// when the request breaks the HTTP protocol.
package q5;

import org.apache.http.client.ClientProtocolException;

public class f_2 extends ClientProtocolException {
    public f_2(Throwable cause) {
        super(cause);
    }
}
