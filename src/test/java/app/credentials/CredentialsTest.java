/*
 * Tests the credentials client and the binder plumbing under it. The first test builds two clients
 * on the main looper. It checks the token each puts in its service-request extras and how
 * createServiceInterface turns a binder into null, the local stub itself, or a
 * CredentialsServiceProxy. The second test drives proxies against Service, an in-process stub
 * whose dispatchTransaction counts calls and writes either no exception or an
 * IllegalStateException to the reply. This checks that transactAndReadException rethrows the
 * written exception and that a proxy for another descriptor is refused.
 */
package app.credentials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.internal.ClientSettings;

import com.liu.app.Screens;
import com.liu.app.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CredentialsTest {
    @Test
    public void eachClientCarriesItsOwnTokenAndFindsTheServiceInProcessOrThroughAProxy() {
        MainActivity activity = Screens.start();
        // Client one passes no options; client two passes options carrying the token "given".
        CredentialsClient one = new CredentialsClient(activity, Looper.getMainLooper(), new ClientSettings(), null, null, null);
        CredentialsClient two = new CredentialsClient(activity, Looper.getMainLooper(), new ClientSettings(),
                new Auth.AuthCredentialsOptions.Builder(null).setToken("given").build(), null, null);
        String token = one.getGetServiceRequestExtras().getString("token");
        // The token must be exactly 22 characters of letters, digits, '_' and '-'. The token
        // itself is the failure message.
        assertTrue(token, token.matches("[A-Za-z0-9_-]{22}"));
        // The two clients' tokens differ, and the second ignores the token in its options, so each
        // client makes its own.
        assertNotEquals(token, two.getGetServiceRequestExtras().getString("token"));
        assertNotEquals("given", two.getGetServiceRequestExtras().getString("token"));

        // A null binder gives no interface at all.
        assertNull(one.createServiceInterface(null));
        Service local = new Service(one.getServiceDescriptor());
        // A stub built with the client's own descriptor comes back as is, not wrapped.
        assertSame(local, one.createServiceInterface(local));
        // A bare Binder has no local interface attached, so it must be wrapped in a proxy that
        // keeps that binder.
        Binder remote = new Binder();
        IInterface proxy = one.createServiceInterface(remote);
        assertTrue(proxy instanceof CredentialsServiceProxy);
        assertSame(remote, proxy.asBinder());

        // requireNonNull hands back the same reference and throws NullPointerException on null.
        assertSame(token, ObjectChecks.requireNonNull(token));
        assertThrows(NullPointerException.class, () -> ObjectChecks.requireNonNull(null));
    }

    @Test
    public void callsThroughTheBinderCarryTheInterfaceTokenAndBringBackTheServiceException() throws RemoteException {
        Service service = new Service("com.google.android.gms.auth.api.credentials.internal.ICredentialsService");
        Caller caller = new Caller(service);
        // Code 1 is answered with no exception, and the stub counts it.
        caller.call(1);
        assertEquals(1, service.calls);
        // For code 2 the stub writes an IllegalStateException into the reply, and the proxy reads
        // it back and throws it with its message.
        assertEquals("refused", assertThrows(IllegalStateException.class, () -> caller.call(2)).getMessage());
        // A call made for another interface is refused before it reaches the service.
        assertThrows(SecurityException.class, () -> new AbstractInterfaceProxy(service, "other") {
            void call() throws RemoteException { transactAndReadException(1, obtainRequestParcel()); }
        }.call());
        assertEquals(2, service.calls);
    }

    /** A credentials service: code 1 succeeds, any other is refused with an exception written to the reply. */
    private static class Service extends AbstractInterfaceStub implements ICredentialsService {
        /**
         * Counts every transaction that reaches dispatch, whatever its code.
         */
        int calls;

        Service(String descriptor) {
            super(descriptor);
        }

        @Override
        protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
            calls++;
            if (code == 1) reply.writeNoException();
            else reply.writeException(new IllegalStateException("refused"));
            return true;
        }
    }

    /**
     * Exposes the protected transactAndReadException so a test can send any transaction code.
     */
    private static class Caller extends CredentialsServiceProxy {
        Caller(IBinder remote) {
            super(remote);
        }

        void call(int code) throws RemoteException {
            transactAndReadException(code, obtainRequestParcel());
        }
    }
}
