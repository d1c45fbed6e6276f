// Stand-in for Play services' ClientSettings (plain stand-in): the settings a service client is built with.
package client;

public class ClientConfig {
}
