/*
 * A binder-side endpoint that turns incoming transaction 1 into a call to send. send passes the
 * result code and the optional bundle to the wrapped ResultReceiver.
 */
package app.resultreceiver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v4.os.IResultReceiver;
import android.support.v4.os.ResultReceiver;

public final class ResultReceiverStub extends Binder implements IResultReceiver {
    public static final int defaultFlags = 0;
    public final ResultReceiver receiver;

    public ResultReceiverStub(ResultReceiver resultReceiver) {
        this.receiver = resultReceiver;
        // Attaching the interface lets queryLocalInterface return this stub itself to callers in
        // the same process.
        attachInterface(this, IResultReceiver.DESCRIPTOR);
    }

    @Override // android.support.v4.os.IResultReceiver
    public final void send(int resultCode, Bundle bundle) {
        this.receiver.send(resultCode, bundle);
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        String descriptor = IResultReceiver.DESCRIPTOR;
        // Only ordinary call codes must carry the interface token. A mismatched token makes
        // enforceInterface throw.
        if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
            parcel.enforceInterface(descriptor);
        }
        // The descriptor query replies with the descriptor.
        if (code == IBinder.INTERFACE_TRANSACTION) {
            reply.writeString(descriptor);
            return true;
        }
        // Any code other than 1 or the descriptor query goes to Binder's default handling.
        if (code != 1) {
            return super.onTransact(code, parcel, reply, flags);
        }
        // Reads the result code, then an int flag. A flag of 0 means no bundle was written, so
        // null is passed on.
        send(parcel.readInt(), parcel.readInt() != 0 ? (Bundle) Bundle.CREATOR.createFromParcel(parcel) : null);
        return true;
    }
}
