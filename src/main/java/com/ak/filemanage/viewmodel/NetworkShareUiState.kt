/*
 * Immutable snapshot of the network sharing screen: local network details, scanned devices, HTTP
 * server status and permission flags.
 */
package com.ak.filemanage.viewmodel

import com.ak.filemanage.ui.screen.NetworkDevice
import com.ak.filemanage.ui.screen.NetworkInfo

/**
 * Defaults give the idle state: no scan running, server stopped with port 8080, no error and no
 * location prompts pending.
 */
data class NetworkShareUiState(
    val networkInfo: NetworkInfo? = null,
    val discoveredDevices: List<NetworkDevice> = emptyList(),
    val isScanning: Boolean = false,
    val isHttpServerRunning: Boolean = false,
    val httpServerPort: Int = 8080,
    val autoStart: Boolean = false,
    val errorMessage: String? = null,
    val authCodeInfo: com.ak.filemanage.util.AuthCodeManager.AuthCodeInfo? = null,
    val needsLocationPermission: Boolean = false,
    val needsLocationEnabled: Boolean = false
)
