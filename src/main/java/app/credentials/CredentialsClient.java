/*
 * Connects to the credentials service through the GmsClient framework. The class supplies the
 * service descriptor and start action, and it sends the caller's options, with a fresh random
 * token added, as extras on the service request. When the connection delivers a binder, it is
 * wrapped either as an in-process ICredentialsService or as a CredentialsServiceProxy.
 */
package app.credentials;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

/** Client for the credentials service. */
public final class CredentialsClient extends GmsClient {
  private final Auth.AuthCredentialsOptions clientSettings;

  public CredentialsClient(
    Context context,
    Looper looper,
    ClientSettings settings,
    Auth.AuthCredentialsOptions options,
    GoogleApiClient.ConnectionCallbacks callbacks,
    GoogleApiClient.OnConnectionFailedListener failures) {
    super(context, looper, 68, settings, callbacks, failures);
    // Falling back to DEFAULT gives the builder a non-null base to copy from.
    if (options == null) {
      options = Auth.AuthCredentialsOptions.DEFAULT;
    }
    // The token comes from RandomTokens: 16 random bytes in URL-safe Base64 without padding, which
    // is 22 characters. Each client instance gets its own token.
    clientSettings =
      new Auth.AuthCredentialsOptions.Builder(options).setToken(RandomTokens.generateToken()).build();
  }

  @Override
  protected final Bundle getGetServiceRequestExtras() {
    // clientSettings is built once in the constructor, so every service request from this client
    // carries the same token.
    return clientSettings.toBundle();
  }

  @Override
  protected final String getServiceDescriptor() {
    return "com.google.android.gms.auth.api.credentials.internal.ICredentialsService";
  }

  @Override
  protected final String getStartServiceAction() {
    return "com.google.android.gms.auth.api.credentials.service.START";
  }

  @Override
  public final int getMinApkVersion() {
    return 12800000;
  }

  @Override
  protected final IInterface createServiceInterface(IBinder iBinder) {
    if (iBinder == null) {
      return null;
    }

    // The descriptor string here matches getServiceDescriptor. A local interface is found only
    // when a stub attached under this descriptor lives in the same process; otherwise a proxy is
    // created.
    IInterface local = iBinder.queryLocalInterface("com.google.android.gms.auth.api.credentials.internal.ICredentialsService");
    if (local instanceof ICredentialsService) {
      return local;
    }

    return new CredentialsServiceProxy(iBinder);
  }
}
