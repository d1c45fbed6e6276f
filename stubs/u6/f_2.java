// Stand-in for Apache HttpCore's EntityUtils (invented names kept): b = toString.
package u6;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;

public class f_2 {
    public static String b(HttpEntity entity) throws IOException {
        return EntityUtils.toString(entity);
    }
}
