// Stand-in for Apache HttpClient's UrlEncodedFormEntity (invented name): the real form entity
// (callers give no charset, so the library's default applies).
package s5;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;

public class a_2 extends UrlEncodedFormEntity {
    public a_2(List<? extends NameValuePair> parameters) throws UnsupportedEncodingException {
        super(parameters);
    }
}
