package app.credentials;

import android.os.IInterface;

/** Binder interface of the credentials service; the client calls no methods on it. */
public interface ICredentialsService extends IInterface {
}
