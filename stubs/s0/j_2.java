// Stand-in for Volley's StringRequest (invented names kept): the StringRequest of
// com.android.volley.toolbox with the r0.o_2 listeners, and o = getParams.
package s0;

import com.android.volley.toolbox.StringRequest;

import java.util.Map;

public class j_2 extends StringRequest {
    public j_2(int method, String url, r0.o_2.b_2<String> listener, r0.o_2.a_2 errorListener) {
        super(method, url, listener::a, errorListener::a);
    }

    protected Map<String, String> o() {
        return null;
    }

    @Override
    protected Map<String, String> getParams() {
        return o();
    }
}
