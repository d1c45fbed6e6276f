// Stand-in for Apache HttpClient's entity-enclosing request type under a readable invented name:
// a request the client can execute that carries an entity (setEntity).
package httpmethods;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.client.methods.HttpUriRequest;

public interface HttpRequest extends HttpUriRequest, HttpEntityEnclosingRequest {
}
