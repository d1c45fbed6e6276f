// Stand-in for Apache HttpCore's HttpEntity (invented name): the response's real entity, wrapped.
package o5;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

public class k_2 extends HttpEntityWrapper {
    public k_2(HttpEntity entity) {
        super(entity);
    }
}
