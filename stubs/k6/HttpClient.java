// Stand-in for Apache HttpClient's HttpClient under its real name in the invented package k6
// (callers call c() on it): the same type as k6.h_2.
package k6;

public interface HttpClient extends h_2 {
}
