/*
 * Checks that the custom-tabs service proxy sends the callback as a strong binder. A local Binder
 * plays the service: it checks the interface token, captures the binder, and answers with no
 * exception.
 */
package com.selnetro.photovideomakerwithsong;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.customtabs.ICustomTabsCallback;
import app.customtabs.ICustomTabsService;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    @Test
    public void customTabsProxyHandsTheCallbackBinderToTheService() throws Exception {
        final IBinder[] received = new IBinder[1];
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("android.support.customtabs.ICustomTabsService");
                received[0] = data.readStrongBinder();
                reply.writeNoException();
                // Replies 1 only for code 3, so a true result shows newSession used transaction 3.
                reply.writeInt(code == 3 ? 1 : 0);
                return true;
            }
        };
        ICustomTabsCallback.Stub callback = new ICustomTabsCallback.Stub() {
        };
        assertTrue(new ICustomTabsService.Stub.Proxy(service).newSession(callback));
        assertSame(callback, received[0]);
        // Within one process the received binder is the Stub itself, which queryLocalInterface
        // returns.
        assertSame(callback, received[0].queryLocalInterface(ICustomTabsCallback.Stub.DESCRIPTOR));
    }
}
