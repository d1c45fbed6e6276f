// Stand-in for Apache HttpClient's HttpPost (invented names kept): the real HttpPost with
// r = setEntity.
package t5;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpPost;

public class h_2 extends HttpPost implements e_2 {
    public h_2(String uri) {
        super(uri);
    }

    @Override
    public void r(HttpEntity entity) {
        setEntity(entity);
    }
}
