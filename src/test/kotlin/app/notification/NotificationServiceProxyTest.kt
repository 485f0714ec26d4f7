/*
 * Checks that NotificationServiceProxy, with its remote set to a side-channel stub, passes an
 * enqueued notification on to notify with the package, id and notification and a null tag.
 */
package app.notification

import android.app.Notification
import android.support.v4.app.INotificationSideChannel
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NotificationServiceProxyTest {
    @Test
    fun enqueueReachesSideChannel() {
        var received: List<Any?>? = null
        val channel = object : INotificationSideChannel.Stub() {
            override fun notify(packageName: String?, id: Int, tag: String?, notification: Notification?) {
                // The title is stored as a String so that the recorded list can equal a plain
                // expected list.
                received = listOf(packageName, id, tag, NotificationCompat.getContentTitle(notification!!).toString())
            }
            override fun cancel(packageName: String?, id: Int, tag: String?) {}
            override fun cancelAll(packageName: String?) {}
        }
        val notification = NotificationCompat.Builder(ApplicationProvider.getApplicationContext(), "share")
            .setContentTitle("Server running").build()
        NotificationServiceProxy().apply { remote = channel }.enqueueNotification("com.ak.filemanage", 42, notification)
        // The order is package, id, tag, title; the null records that enqueueNotification takes no
        // tag to pass on.
        assertEquals(listOf("com.ak.filemanage", 42, null, "Server running"), received)
    }
}
