/*
 * Defines a one-method Binder interface for passing a string array to onInvalidated across
 * processes, in Android's stub-and-proxy shape. Stub.asInterface turns an IBinder into a callable
 * object: an implementation living in this process is returned as is, while a remote binder is
 * wrapped in Proxy. Proxy's onInvalidated writes the interface token and the array into a Parcel
 * and transacts it to the remote binder.
 */
package app.callbacks;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface InvalidationCallback extends IInterface {
    void onInvalidated(String[] strArr) throws RemoteException;

    public abstract class Stub extends Binder implements InvalidationCallback {
        public static final int TRANSACTION_ONINVALIDATED = 0;

        public static class Proxy implements InvalidationCallback {
            public IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public void onInvalidated(String[] strArr) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    // This is the same descriptor asInterface looks up, so local and remote
                    // callbacks are matched through one string.
                    obtain.writeInterfaceToken("androidx.room.IMultiInstanceInvalidationCallback");
                    obtain.writeStringArray(strArr);
                    // No reply parcel is passed, so nothing is read back; the Parcel is recycled
                    // in finally whether transact succeeds, returns false or throws.
                    if (!this.remote.transact(1, obtain, (Parcel) null, 1)) {
                        int defaultImpl = Stub.TRANSACTION_ONINVALIDATED;
                    }
                } finally {
                    obtain.recycle();
                }
            }
        }

        public static InvalidationCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("androidx.room.IMultiInstanceInvalidationCallback");
            // queryLocalInterface yields an object only for a binder attached in this process
            // under this descriptor; anything else, including a local object of another type, is
            // wrapped in Proxy.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof InvalidationCallback)) {
                return new Proxy(iBinder);
            }
            return (InvalidationCallback) queryLocalInterface;
        }
    }
}
