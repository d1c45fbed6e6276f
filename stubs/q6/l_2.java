// Stand-in for Apache HttpCore's BasicNameValuePair (invented name): the real pair.
package q6;

import org.apache.http.message.BasicNameValuePair;

public class l_2 extends BasicNameValuePair {
    public l_2(String name, String value) {
        super(name, value);
    }
}
