/*
 * Checks under Robolectric that the network info loaded by NetworkShareViewModel reports Wi-Fi
 * from the active network's transport type. The internet capability is present in both cases, so
 * it cannot decide the result.
 */
package com.ak.filemanage.viewmodel

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class NetworkShareViewModelTest {
    @Test fun wifiComesFromTheTransportNotFromInternet() {
        val app = RuntimeEnvironment.getApplication()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        fun isWifiOver(transport: Int): Boolean {
            val capabilities = ShadowNetworkCapabilities.newInstance()
            shadowOf(capabilities).addTransportType(transport)
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            // Each call builds a fresh capabilities object and sets it on the active network, so
            // the Wi-Fi check does not also see the cellular transport added by the first call.
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
            return NetworkShareViewModel().apply { loadNetworkInfo(app) }.settle().uiState.networkInfo!!.isWifi
        }
        // Cellular with internet must still give false, and Wi-Fi with the same capability must
        // give true.
        assertFalse(isWifiOver(NetworkCapabilities.TRANSPORT_CELLULAR))
        assertTrue(isWifiOver(NetworkCapabilities.TRANSPORT_WIFI))
    }
}
