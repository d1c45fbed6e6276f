// Stand-in for Apache HttpClient's HttpClient type under a readable invented name: the type
// ChooseAppFragment keeps its impl.DefaultHttpClient in.
package client;

public interface BaseClient {
}
