package app.credentials;

import android.os.IBinder;

/** Proxy for a credentials service living in another process. */
public class CredentialsServiceProxy extends AbstractInterfaceProxy implements ICredentialsService {
  CredentialsServiceProxy(IBinder remote) {
    super(remote, "com.google.android.gms.auth.api.credentials.internal.ICredentialsService");
  }
}
