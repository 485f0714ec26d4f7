/*
 * Calls ResultReceiverStub through raw binder transactions. It checks both the delivery of a
 * result into the wrapped receiver and the stub's answer to the interface query.
 */
package app.resultreceiver

import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.support.v4.os.IResultReceiver
import android.support.v4.os.ResultReceiver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResultReceiverStubTest {
    @Test
    fun resultThroughBinderReachesWrappedReceiver() {
        var received: Pair<Int, String?>? = null
        val receiver = object : ResultReceiver(null) {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                received = resultCode to resultData?.getString("name")
            }
        }
        val binder: IBinder = ResultReceiverStub(receiver)
        val data = Parcel.obtain()
        // Parcel layout: the interface token, result code 7, then 1 marking a present Bundle, then
        // the Bundle itself.
        data.writeInterfaceToken(IResultReceiver.DESCRIPTOR)
        data.writeInt(7)
        data.writeInt(1)
        Bundle().apply { putString("name", "a.txt") }.writeToParcel(data, 0)
        // Code 1 is IBinder.FIRST_CALL_TRANSACTION; no reply parcel is passed.
        binder.transact(1, data, null, 0)
        assertEquals(7 to "a.txt", received)

        val reply = Parcel.obtain()
        // INTERFACE_TRANSACTION asks for the descriptor, which is written into reply.
        binder.transact(IBinder.INTERFACE_TRANSACTION, Parcel.obtain(), reply, 0)
        assertEquals(IResultReceiver.DESCRIPTOR, reply.readString())
    }
}
