/*
 * A client-side binder proxy that packs enqueueNotification's arguments into a parcel and sends
 * them as transaction 1 over the remote binder. The remote field must be set before any call.
 */
package app.notification;

import android.app.Notification;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class NotificationServiceProxy implements INotificationService {
    public IBinder remote;

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.remote;
    }

    public final void enqueueNotification(String packageName, int id, Notification notification) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(INotificationService.DESCRIPTOR);
            data.writeString(packageName);
            data.writeInt(id);
            data.writeString(null);
            // The 1 flags that a non-null parcelable follows. A null notification throws
            // NullPointerException at the next line.
            data.writeInt(1);
            notification.writeToParcel(data, 0);
            // One-way, so no reply parcel is passed and the call does not wait.
            this.remote.transact(1, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            // Recycling in finally returns the parcel to the pool even when transact throws.
            data.recycle();
        }
    }
}
