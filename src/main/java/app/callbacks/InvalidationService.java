/*
 * Receives Binder calls for the service descriptor and dispatches them by transaction code. Every
 * handled branch casts this to MultiInstanceInvalidationService$b, so a subclass of any other type
 * fails with ClassCastException. Code 1 passes a callback and a string to k and replies with the
 * int it returns. Code 2 drops a callback and its id, and code 3 forwards an id and a string array
 * to h without writing a reply. Any other code goes to Binder's default handling.
 */
package app.callbacks;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.room.MultiInstanceInvalidationService$b;

public abstract class InvalidationService extends Binder implements IInterface {
    public InvalidationService() {
        // attachInterface lets queryLocalInterface return this object directly to callers in the
        // same process.
        attachInterface(this, "androidx.room.IMultiInstanceInvalidationService");
    }

    public boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            if (code != 2) {
                if (code != 3) {
                    // This code asks for the descriptor, and the reply holds only that string,
                    // with no exception header.
                    if (code != 1598968902) {
                        return super.onTransact(code, parcel, reply, flags);
                    }
                    reply.writeString("androidx.room.IMultiInstanceInvalidationService");
                    return true;
                }
                // enforceInterface rejects parcels written under another token before any argument
                // is read; arguments must be read in the order the sender wrote them.
                parcel.enforceInterface("androidx.room.IMultiInstanceInvalidationService");
                ((MultiInstanceInvalidationService$b) this).h(parcel.readInt(), parcel.createStringArray());
                return true;
            }
            parcel.enforceInterface("androidx.room.IMultiInstanceInvalidationService");
            InvalidationCallback callback = InvalidationCallback.Stub.asInterface(parcel.readStrongBinder());
            int readInt = parcel.readInt();
            MultiInstanceInvalidationService$b service = (MultiInstanceInvalidationService$b) this;
            // Both removals happen under the lock on c, so no other block synchronized on c sees
            // the callback gone while its id is still in b.
            synchronized (service.this$0.c) {
                service.this$0.c.unregister(callback);
                service.this$0.b.remove(Integer.valueOf(readInt));
            }
            reply.writeNoException();
            return true;
        }
        parcel.enforceInterface("androidx.room.IMultiInstanceInvalidationService");
        InvalidationCallback registeredCallback = InvalidationCallback.Stub.asInterface(parcel.readStrongBinder());
        String readString = parcel.readString();
        // The int is written after writeNoException, so the caller reads the exception header
        // first and then this value.
        int clientId = ((MultiInstanceInvalidationService$b) this).k(registeredCallback, readString);
        reply.writeNoException();
        reply.writeInt(clientId);
        return true;
    }

    public IBinder asBinder() {
        return this;
    }
}
