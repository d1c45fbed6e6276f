// Stand-in for Apache HttpClient's ClientProtocolException (invented name): the type two callers
// catch; they handle it as any other IOException, so k6.k_2.c lets the real exception through.
package q5;

import org.apache.http.client.ClientProtocolException;

public class f_2 extends ClientProtocolException {
}
