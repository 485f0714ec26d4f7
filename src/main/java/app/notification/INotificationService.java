package app.notification;

import android.os.IInterface;
import android.support.v4.app.INotificationSideChannel;

/**
 * Caller side of a notification side channel: the remote end is an INotificationSideChannel, so its
 * interface token is the side channel's descriptor.
 */
public interface INotificationService extends IInterface {
    String DESCRIPTOR = INotificationSideChannel.DESCRIPTOR;
}
