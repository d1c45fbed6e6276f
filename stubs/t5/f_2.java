// Stand-in for Apache HttpClient's HttpGet (invented name): the real HttpGet.
package t5;

import org.apache.http.client.methods.HttpGet;

public class f_2 extends HttpGet {
    public f_2(String uri) {
        super(uri);
    }
}
