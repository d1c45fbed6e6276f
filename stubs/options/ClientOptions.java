// Stand-in for Play services' Api.ApiOptions (plain stand-in): marks a set of API options.
package options;

public interface ClientOptions {
}
