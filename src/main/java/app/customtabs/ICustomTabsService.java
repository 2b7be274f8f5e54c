/*
 * Declares a binder interface with three boolean calls and a client-side Proxy that turns each
 * call into a Parcel sent through IBinder.transact. Each Proxy method writes the interface token,
 * then its arguments in a fixed order that the receiving side must read in the same order. It then
 * sends a transaction code unique to that call, rethrows any exception carried back in the reply,
 * and decodes the reply int as a boolean. Both parcels come from the shared pool and are recycled
 * in finally, whether the call returns or throws.
 */
package app.customtabs;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface ICustomTabsService extends IInterface {

    boolean warmup(long flags) throws RemoteException;

    boolean mayLaunchUrl(
        ICustomTabsCallback callback,
        Uri uri,
        Bundle extras,
        List<Bundle> otherLikelyBundles)
        throws RemoteException;

    boolean newSession(ICustomTabsCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements ICustomTabsService {

        /**
         * Zero passed to transact means the call is not one-way, so it blocks until the reply
         * arrives; it is also used as the writeToParcel flags.
         */
        public static final int DEFAULT_FLAGS = 0;

        public static class Proxy implements ICustomTabsService {

            /**
             * Every transaction goes through this binder, and asBinder hands the same object back.
             */
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean warmup(long flags) throws RemoteException {
                Parcel data =
                        Parcel.obtain();
                Parcel reply =
                        Parcel.obtain();
                try {
                    // The token lets the receiving side check the interface descriptor before it
                    // reads any argument.
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    data.writeLong(flags);
                    // Code 2 selects warmup; newSession uses 3 and mayLaunchUrl uses 4, and the
                    // receiving side must use the same numbers.
                    remote.transact(2, data, reply, Stub.DEFAULT_FLAGS);
                    // readException must come before readInt, since it consumes the exception
                    // header at the start of the reply.
                    reply.readException();
                    // The boolean travels as an int, so any nonzero value, for example 5, returns
                    // true.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean mayLaunchUrl(
                ICustomTabsCallback callback,
                Uri uri,
                Bundle extras,
                List<Bundle> otherLikelyBundles)
                throws RemoteException {
                // Starts true and is cleared only when the reply int is exactly 0.
                boolean result = true;
                Parcel data =
                        Parcel.obtain();
                Parcel reply =
                        Parcel.obtain();
                try {
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // A callback that is not an ICustomTabsCallback.Stub throws ClassCastException
                    // here. A null callback writes a null binder.
                    data.writeStrongBinder((callback != null ? (ICustomTabsCallback.Stub) callback : null));
                    // A leading 1 or 0 tells whether a parcelable follows.
                    if (uri != null) {
                        data.writeInt(1);
                        uri.writeToParcel(data, Stub.DEFAULT_FLAGS);
                    } else {
                        // 0 marks an absent uri. The write order uri, extras,
                        // otherLikelyBundles must match the service's read order.
                        data.writeInt(0);
                    }
                    if (extras != null) {
                        data.writeInt(1);
                        extras.writeToParcel(data, Stub.DEFAULT_FLAGS);
                    } else {
                        data.writeInt(0);
                    }
                    // A null list is written as a length of -1; otherwise the length comes first,
                    // then each bundle.
                    data.writeTypedList(otherLikelyBundles);
                    remote.transact(4, data, reply, Stub.DEFAULT_FLAGS);
                    reply.readException();
                    if (reply.readInt() == 0) {
                        result = false;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean newSession(ICustomTabsCallback callback) throws RemoteException {
                Parcel data =
                        Parcel.obtain();
                Parcel reply =
                        Parcel.obtain();
                try {
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // Casting null gives null, so a null callback is sent as a null binder here
                    // too; a callback that is not a Stub throws ClassCastException.
                    data.writeStrongBinder((ICustomTabsCallback.Stub) callback);
                    remote.transact(3, data, reply, Stub.DEFAULT_FLAGS);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }


}
