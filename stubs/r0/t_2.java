// Stand-in for Volley's VolleyError (invented name): the error a request ends with.
package r0;

public class t_2 extends Exception {
    public t_2(Throwable cause) {
        super(cause);
    }
}
