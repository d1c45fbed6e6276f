// Stand-in for Volley's StringRequest (invented names kept): the StringRequest of
// com.android.volley.toolbox with the r0.o_2 listeners, and o = getParams (the one caller, a POST,
// gives its form there).
package s0;

import com.android.volley.toolbox.StringRequest;

import java.util.Map;

public abstract class j_2 extends StringRequest {
    public j_2(int method, String url, r0.o_2.b_2<String> listener, r0.o_2.a_2 errorListener) {
        super(method, url, listener::a, errorListener::a);
    }

    protected abstract Map<String, String> o();

    @Override
    protected Map<String, String> getParams() {
        return o();
    }
}
