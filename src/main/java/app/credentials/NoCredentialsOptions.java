package app.credentials;

import options.ClientOptions;

/** Empty set of API options. */
public final class NoCredentialsOptions implements ClientOptions {
}
