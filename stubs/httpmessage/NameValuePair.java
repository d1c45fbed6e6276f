// Stand-in for Apache HttpCore's BasicNameValuePair under a readable invented name
// (httpmessage.NameValuePair, built with new): the real pair.
package httpmessage;

import org.apache.http.message.BasicNameValuePair;

public class NameValuePair extends BasicNameValuePair {
    public NameValuePair(String name, String value) {
        super(name, value);
    }
}
