// Stand-in for Apache HttpClient's entity-enclosing request type (invented names kept): a request
// the client can execute, with r = setEntity.
package t5;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

public interface e_2 extends HttpUriRequest {
    void r(HttpEntity entity);
}
