// Stand-in for the university backend: thrown when the token sent is not the student's current session.
// The dispatcher answers `answer`, "Wrong application" under the keys the screens read it from; an endpoint whose
// screen reads another shape catches this and returns its own.
package backend;

public class WrongToken extends Exception {
    public final String answer = "{\"code\":0,\"message\":\"Wrong application\","
            + "\"result\":{\"status\":\"0\",\"Message\":\"Wrong application\"},\"blockStatement\":\"Wrong application\",\"block\":0}";

    public WrongToken() {
        super("Wrong application");
    }
}
