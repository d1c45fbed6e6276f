// Stand-in for Volley's Response (invented names kept): its listener b_2 (a = onResponse) and
// error listener a_2 (a = onErrorResponse).
package r0;

public class o_2 {
    public interface b_2<T> {
        void a(T response);
    }

    public interface a_2 {
        void a(t_2 error);
    }
}
