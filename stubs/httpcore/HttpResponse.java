// Stand-in for Apache HttpCore's HttpEntity under a readable invented name (httpcore.HttpResponse):
// the response's real entity, wrapped, as httpclient.HttpClient's getResponse() gives it.
package httpcore;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

public class HttpResponse extends HttpEntityWrapper {
    public HttpResponse(HttpEntity entity) {
        super(entity);
    }
}
