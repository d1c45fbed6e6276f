// Stand-in for Play services' GoogleApiClient (plain stand-in) with its connection and failure listener types.
package api;

public interface ApiConnection {
    interface ConnectionListener {
    }

    interface FailureListener {
    }
}
