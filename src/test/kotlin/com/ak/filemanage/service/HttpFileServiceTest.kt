/*
 * Starts and stops the HTTP file service through NetworkShareViewModel. The view model's intents
 * are captured from Robolectric and fed to a manually built service, and the test checks that the
 * server answers, that the settings are saved, and that the port closes.
 */
package com.ak.filemanage.service

import android.os.Looper
import com.ak.filemanage.util.ServiceUtils
import com.ak.filemanage.util.freePort
import com.ak.filemanage.util.http
import com.ak.filemanage.util.waitForPort
import com.ak.filemanage.viewmodel.NetworkShareViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HttpFileServiceTest {
    @Test fun startAndStopThroughViewModel() {
        val app = RuntimeEnvironment.getApplication()
        val port = freePort()
        // Saved before loadNetworkInfo so the view model takes this free port. The loop below
        // polls for up to 10 s, idling the main looper, until the view model shows it.
        ServiceUtils.saveLastPort(app, port)
        val vm = NetworkShareViewModel()
        vm.loadNetworkInfo(app)
        val end = System.currentTimeMillis() + 10_000
        while (vm.uiState.httpServerPort != port && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10)
        }
        vm.startHttpServer(app)
        // Robolectric records started services instead of running them; the recorded intent is
        // passed to the service by hand.
        val start = shadowOf(app).nextStartedService
        assertEquals("start_server", start.action)
        val controller = Robolectric.buildService(HttpFileService::class.java, start).create().startCommand(0, 1)
        assertTrue(HttpFileService.isRunning)
        assertNotNull(shadowOf(controller.get()).lastForegroundNotification)
        waitForPort(port)
        assertEquals(200, http(port, "/").code)
        assertEquals(port, ServiceUtils.getLastPort(app))
        assertTrue(ServiceUtils.shouldAutoStart(app))

        vm.stopHttpServer(app)
        // The stop intent goes to the same service instance with startId 2.
        controller.withIntent(shadowOf(app).nextStartedService).startCommand(0, 2)
        assertFalse(HttpFileService.isRunning)
        assertTrue(shadowOf(controller.get()).isStoppedBySelf)
        assertFalse(ServiceUtils.shouldAutoStart(app))
        waitForPort(port, open = false)
    }
}
