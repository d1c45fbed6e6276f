// Stand-in for the university backend: one request to an endpoint (form body and query string), with the
// session check the PHP endpoints make.
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Req {
    public final Map<String, String> params = new HashMap<String, String>();
    /** Host name the app asked for (Host header without port). */
    public String host;

    Req(HttpExchange ex, String body) throws Exception {
        host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
        parse(ex.getRequestURI().getRawQuery());
        parse(body);
    }

    private void parse(String form) throws Exception {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            String key = URLDecoder.decode(k, "UTF-8"), old = params.get(key);
            // A repeated "name[]" field keeps every value, comma-separated.
            params.put(key, old != null && key.endsWith("[]") ? old + "," + URLDecoder.decode(v, "UTF-8") : URLDecoder.decode(v, "UTF-8"));
        }
    }

    /** The value as sent, "" when absent. */
    public String raw(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    /** The value Base64-decoded leniently (whitespace and newlines dropped, a '+' the form turned into a space kept); raw when it isn't Base64. */
    public String arg(String name) {
        String v = raw(name).replace(' ', '+').replaceAll("\\s", "");
        try {
            return new String(Base64.getDecoder().decode(v), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return raw(name);
        }
    }

    /** The student named by stdid (or owning appid when no stdid is sent) whose current token is the one sent; else WrongToken. */
    public JSONObject student() throws Exception {
        String id = arg("stdid"), app = arg("appid"), token = arg("token");
        synchronized (Backend.data()) {
            JSONArray all = Backend.data().getJSONArray("students");
            for (int i = 0; i < all.length(); i++) {
                JSONObject s = all.getJSONObject(i);
                if (raw("stdid").isEmpty() ? !hasApp(s, app) : !id.equals(s.optString("id"))) continue;
                if (token.isEmpty() || !token.equals(s.optString("token"))) throw new WrongToken();
                return s;
            }
        }
        throw new WrongToken();
    }

    private static boolean hasApp(JSONObject s, String appid) {
        JSONArray apps = s.optJSONArray("applications");
        for (int i = 0; apps != null && i < apps.length(); i++)
            if (appid.equals(apps.optJSONObject(i).optString("appid"))) return true;
        return false;
    }
}
