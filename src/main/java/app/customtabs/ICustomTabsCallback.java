/*
 * Defines a Binder-based callback interface whose abstract Stub registers itself under DESCRIPTOR
 * when it is built. A local instance can therefore stand for itself when it is written into a
 * transaction.
 */
package app.customtabs;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Callback that a custom tabs session hands to the service. ICustomTabsService's proxy writes its
 * Stub, a local Binder, into the transaction.
 */
public interface ICustomTabsCallback extends IInterface {

    abstract class Stub extends Binder implements ICustomTabsCallback {
        public static final String DESCRIPTOR = "android.support.customtabs.ICustomTabsCallback";

        public Stub() {
            // Registering under DESCRIPTOR makes a same-process lookup for this interface return
            // this object instead of a proxy.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
