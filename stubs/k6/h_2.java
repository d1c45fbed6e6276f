// Stand-in for Apache HttpClient's HttpClient interface (invented names kept): c = execute, and
// the response it gives back has b = getEntity.
package k6;

import java.io.IOException;

import org.apache.http.client.methods.HttpUriRequest;

public interface h_2 {
    Response c(HttpUriRequest request) throws IOException;

    // The answer c() gives back: b() is its entity, null when it has none.
    interface Response {
        o5.k_2 b();
    }
}
