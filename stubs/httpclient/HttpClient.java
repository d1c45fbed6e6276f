// Stand-in for Apache HttpClient's HttpClient under readable invented names: execute(request)
// gives back an answer whose getResponse() is the response's entity.
package httpclient;

import java.io.IOException;

import org.apache.http.client.methods.HttpUriRequest;

public interface HttpClient {
    Result execute(HttpUriRequest request) throws IOException;

    // The answer execute() gives back: getResponse() is its entity, null when it has none.
    interface Result {
        httpcore.HttpResponse getResponse();
    }
}
