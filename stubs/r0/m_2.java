// Stand-in for Volley's Request (invented name): what the queue r0.n_2 sends, its method, URL,
// form parameters (getParams) and where the answer or the error goes.
package r0;

import java.util.Map;

public abstract class m_2<T> {
    final int method;
    final String url;
    protected int timeoutMs;

    protected m_2(int method, String url) {
        this.method = method;
        this.url = url;
    }

    protected Map<String, String> getParams() {
        return null;
    }

    protected abstract void deliverResponse(String response);

    protected abstract void deliverError(Exception error);
}
