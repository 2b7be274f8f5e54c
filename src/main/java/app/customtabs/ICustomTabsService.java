package app.customtabs;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Client-side binder proxy for a custom tabs service. The interface token and the transaction
 * codes 2, 3 and 4 must match what the service expects.
 */
public interface ICustomTabsService extends IInterface {

    boolean warmup(long j) throws RemoteException;

    boolean mayLaunchUrl(
        CustomTabsCallback customTabsCallback,
        Uri uri,
        Bundle bundle,
        List<Bundle> list)
        throws RemoteException;

    boolean newSession(CustomTabsCallback customTabsCallback) throws RemoteException;

    abstract class Stub extends Binder implements ICustomTabsService {

        public static final int DEFAULT_FLAGS = 0;

        public static class Proxy implements ICustomTabsService {

            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean warmup(long j) throws RemoteException {
                Parcel parcel =
                        Parcel.obtain();
                Parcel parcel2 =
                        Parcel.obtain();
                try {
                    // The service checks this token before reading any arguments, so it must equal
                    // the descriptor the service declares.
                    parcel.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    parcel.writeLong(j);
                    remote.transact(2, parcel, parcel2, Stub.DEFAULT_FLAGS);
                    // This rethrows any exception the service wrote into the reply, so it has to
                    // come before the result is read.
                    parcel2.readException();
                    return parcel2.readInt() != 0;
                } finally {
                    // Both parcels come from a shared pool and go back in finally, even when
                    // transact throws.
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public boolean mayLaunchUrl(
                CustomTabsCallback cb,
                Uri uri,
                Bundle bundle,
                List<Bundle> list)
                throws RemoteException {
                // This starts as true, and only a reply of 0 clears it.
                boolean login = true;
                Parcel parcel =
                        Parcel.obtain();
                Parcel parcel2 =
                        Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // A callback that is not a CustomTabsCallback.Stub throws ClassCastException
                    // here. A null callback writes a null binder.
                    parcel.writeStrongBinder((cb != null ? (CustomTabsCallback.Stub) cb : null));
                    // A leading 1 or 0 tells whether a parcelable follows.
                    if (uri != null) {
                        parcel.writeInt(1);
                        uri.writeToParcel(parcel, Stub.DEFAULT_FLAGS);
                    } else {
                        // DEFAULT_FLAGS is 0 here and marks an absent uri. The write order uri,
                        // bundle, list must match the service's read order.
                        parcel.writeInt(Stub.DEFAULT_FLAGS);
                    }
                    if (bundle != null) {
                        parcel.writeInt(1);
                        bundle.writeToParcel(parcel, Stub.DEFAULT_FLAGS);
                    } else {
                        parcel.writeInt(Stub.DEFAULT_FLAGS);
                    }
                    parcel.writeTypedList(list);
                    remote.transact(4, parcel, parcel2, Stub.DEFAULT_FLAGS);
                    parcel2.readException();
                    if (parcel2.readInt() == 0) {
                        login = false;
                    }
                    return login;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public boolean newSession(CustomTabsCallback cb) throws RemoteException {
                Parcel parcel =
                        Parcel.obtain();
                Parcel parcel2 =
                        Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // There is no null branch here, so a non-Stub callback fails on the cast.
                    parcel.writeStrongBinder((CustomTabsCallback.Stub) cb);
                    remote.transact(3, parcel, parcel2, Stub.DEFAULT_FLAGS);
                    parcel2.readException();
                    return parcel2.readInt() != 0;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }
        }
    }


}
