// Stand-in for Apache HttpClient's HttpPost in the readable invented package httpmethods (held as
// an httpmethods.HttpRequest): the real HttpPost.
package httpmethods;

public class HttpPost extends org.apache.http.client.methods.HttpPost implements HttpRequest {
    public HttpPost(String uri) {
        super(uri);
    }
}
