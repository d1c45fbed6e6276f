// Stand-in for Apache HttpClient's HttpPost under its real name in the invented package t5
// (PosFragment holds it as a t5.e_2): the same request as t5.h_2.
package t5;

public class HttpPost extends h_2 {
    public HttpPost(String uri) {
        super(uri);
    }
}
