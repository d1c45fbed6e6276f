// Stand-in for Apache HttpCore's EntityUtils under its real name in the invented package u6
// (callers call b = toString): the same helper as u6.f_2.
package u6;

public class EntityUtils extends f_2 {
}
