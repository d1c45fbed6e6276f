package app.credentials;

import com.google.android.gms.common.api.Api;

/** Empty set of API options. */
public final class NoCredentialsOptions implements Api.ApiOptions {
}
