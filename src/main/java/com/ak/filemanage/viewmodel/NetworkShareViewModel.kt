/*
 * Backs a network-sharing screen with one Compose-observed state object, and every action replaces
 * that object with a modified copy. Public methods each launch in viewModelScope and turn any
 * exception into an errorMessage. They start and stop the HTTP file service through intents, save
 * the port and auto-start flag through ServiceUtils, and manage auth codes through
 * AuthCodeManager. Private helpers probe the local subnet for reachable hosts and read the Wi-Fi
 * name, but only when location permission and the location service allow it. loadNetworkInfo
 * reloads the saved settings and the service's running flag.
 */
package com.ak.filemanage.viewmodel

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Build
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ak.filemanage.service.HttpFileService
import com.ak.filemanage.ui.screen.DeviceType
import com.ak.filemanage.ui.screen.NetworkDevice
import com.ak.filemanage.ui.screen.NetworkInfo
import com.ak.filemanage.util.AuthCodeManager
import com.ak.filemanage.util.ServiceUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 网络共享ViewModel
 */
class NetworkShareViewModel: ViewModel(){
    
    // UI State
    var uiState by mutableStateOf(NetworkShareUiState())
        /**
         * Only this class writes uiState. Each update assigns a new copy so Compose sees the
         * change, and fields not named in copy() keep their previous values.
         */
        private set
    
    // 认证码管理器
    private val authCodeManager = AuthCodeManager.getInstance()

    /**
     * Clears the list and sets isScanning before probing, so the UI shows an empty, busy list. On
     * failure the flag is cleared and the list stays empty. An earlier errorMessage is not reset
     * here.
     */
    fun scanNetwork(context: Context) {
        viewModelScope.launch {
            uiState = uiState.copy(discoveredDevices = emptyList(), isScanning = true)

            try {
                // Suspends until the whole subnet sweep finishes on the IO dispatcher, so the
                // launched coroutine does not block the main thread.
                val discoveredDevices = discoverNetworkDevices(context)
                uiState = uiState.copy(
                    discoveredDevices = discoveredDevices,
                    isScanning = false
                )
            } catch (e: Exception) {
                uiState = uiState.copy(
                    isScanning = false,
                    errorMessage = "网络扫描失败: ${e.message}"
                )
            }
        }
    }

    /**
     * 启动HTTP文件共享服务器
     */
    fun startHttpServer(context: Context) {
        viewModelScope.launch {
            try {
                // 保存启动参数
                ServiceUtils.saveLastPort(context, uiState.httpServerPort)
                ServiceUtils.setAutoStart(context, true)

                val intent = Intent(context, HttpFileService::class.java).apply {
                    action = HttpFileService.ACTION_START
                    putExtra(HttpFileService.EXTRA_PORT, uiState.httpServerPort)
                }
                // Starts the service in the foreground and passes the port as an extra on the
                // ACTION_START intent.
                context.startForegroundService(intent)

                // The running flag is set as soon as the intent is sent, not when the service
                // reports back. loadNetworkInfo later replaces it with HttpFileService.isRunning.
                uiState = uiState.copy(
                    isHttpServerRunning = true,
                    autoStart = true
                )
            } catch (e: Exception) {
                uiState = uiState.copy(
                    errorMessage = "启动HTTP服务器失败: ${e.message}"
                )
            }
        }
    }

    /**
     * 停止HTTP文件共享服务器
     */
    fun stopHttpServer(context: Context) {
        viewModelScope.launch {
            try {
                // 清除自动启动设置
                ServiceUtils.setAutoStart(context, false)

                val intent = Intent(context, HttpFileService::class.java).apply {
                    action = HttpFileService.ACTION_STOP
                }
                // The stop request goes as an ACTION_STOP intent through startService, so the
                // service handles stopping itself.
                context.startService(intent)
                uiState = uiState.copy(
                    isHttpServerRunning = false,
                    autoStart = false
                )
            } catch (e: Exception) {
                uiState = uiState.copy(
                    errorMessage = "停止HTTP服务器失败: ${e.message}"
                )
            }
        }
    }

    /**
     * 生成新的认证码
     */
    fun generateAuthCode() {
        viewModelScope.launch {
            try {
                // Generates first, then reads the manager's current info back, so the state shows
                // whatever the manager holds afterwards. Success also clears any earlier
                // errorMessage.
                authCodeManager.generateAuthCode()
                val newAuthCodeInfo = authCodeManager.getCurrentAuthCodeInfo()
                uiState = uiState.copy(
                    authCodeInfo = newAuthCodeInfo,
                    errorMessage = null
                )
            } catch (e: Exception) {
                uiState = uiState.copy(
                    errorMessage = "生成验证码失败: ${e.message}"
                )
            }
        }
    }

    /**
     * 使当前认证码失效
     */
    fun invalidateAuthCode() {
        viewModelScope.launch {
            try {
                // On success the code info is set to null, which the UI can show as having no
                // active code.
                authCodeManager.invalidateCurrentCode()
                uiState = uiState.copy(
                    authCodeInfo = null,
                    errorMessage = null
                )
            } catch (e: Exception) {
                uiState = uiState.copy(
                    errorMessage = "使验证码失效失败: ${e.message}"
                )
            }
        }
    }

    /**
     * Runs the probe on the IO dispatcher. It collects every host that answers within the timeout,
     * together with its reverse-looked-up name and a guessed type.
     */
    private suspend fun discoverNetworkDevices(context: Context): List<NetworkDevice> = withContext(Dispatchers.IO) {
        val devices = mutableListOf<NetworkDevice>()

        // 获取本地IP地址段
        val localIp = getLocalIpAddress()
        val subnet = localIp.substringBeforeLast('.')

        // 简化版网络扫描 - 逐个探测同网段的IP
        for (i in 1..254) {
            val ip = "$subnet.$i"
            if (ip != localIp) {
                try {
                    val address = java.net.InetAddress.getByName(ip)
                    if (address.isReachable(1000)) {
                        // A failed name lookup yields a null name, and guessDeviceType then
                        // returns UNKNOWN. If no reverse name exists, Java returns the IP text,
                        // which matches no keyword and also gives UNKNOWN.
                        val hostname = try { address.canonicalHostName } catch (e: Exception) { null }
                        devices.add(
                            NetworkDevice(
                                ipAddress = ip,
                                name = hostname,
                                type = guessDeviceType(hostname)
                            )
                        )
                    }
                } catch (e: Exception) {
                    // 忽略无效IP
                }
            }
        }

        devices
    }

    /**
     * Returns the first non-loopback IPv4 address, in the order the interfaces and their addresses
     * are listed.
     */
    private fun getLocalIpAddress(): String {
        try {
            val interfaces = java.util.Collections.list(java.net.NetworkInterface.getNetworkInterfaces())
            for (netInterface in interfaces) {
                val addresses = java.util.Collections.list(netInterface.inetAddresses)
                for (address in addresses) {
                    if (!address.isLoopbackAddress) {
                        val hostAddress = address.hostAddress
                        if (hostAddress != null && !hostAddress.contains(":")) {
                            return hostAddress
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // 获取IP失败，使用默认值
        }
        // Used when no IPv4 address is found or the lookup throws. The scan then sweeps this
        // address's /24 range, and getNetworkInfo reports it as the device IP.
        return "192.168.1.1" // 默认值
    }
    
    /**
     * Check if location service is enabled
     */
    private fun checkLocationEnabled(context: Context): Boolean {
        // Android 9 and later have one location switch. Older versions count location as enabled
        // if either the GPS or the network provider is on.
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Android 9.0+
            locationManager.isLocationEnabled
        } else {
            // Android 9.0以下检查GPS或网络定位
            locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        }
    }
    
    /**
     * Check if location permission is granted
     */
    private fun checkLocationPermission(context: Context): Boolean {
        // On Android 10 and later only fine location counts. Older versions accept coarse or fine.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10+检查精确位置权限
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        } else {
            // Android 9及以下粗略或精确位置权限均可
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * A fixed /24 mask, which matches how discoverNetworkDevices drops only the last octet.
     */
    private fun getNetmask(): String {
        // 简化处理，假设是常见的C类网络
        return "255.255.255.0"
    }

    private suspend fun getNetworkInfo(context: Context): NetworkInfo = withContext(Dispatchers.IO) {
        val applicationContext = context.applicationContext
        val wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val network = connectivityManager.activeNetwork
        val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
        // With no active network the capabilities are null, and "== true" turns that into isWifi =
        // false.
        val isWifi = networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true

        // Check permissions and service status
        val hasLocationPermission = checkLocationPermission(context)
        val isLocationEnabled = checkLocationEnabled(context)
        
        // The SSID is read only when both the permission and the location service are available.
        // Otherwise a placeholder explains which one is missing, with the permission reported
        // first.
        val networkName = if (hasLocationPermission && isLocationEnabled) {
            // Try to get SSID only if conditions are met
            try {
                // WifiManager wraps UTF-8 names in quotes, so "\"Office\"" becomes "Office".
                // "<unknown ssid>" is what it returns when it withholds the name.
                val ssid = wifiManager.connectionInfo.ssid
                when {
                    ssid == null -> "未知网络"  // ssid is null
                    ssid == "<unknown ssid>" -> "未知网络 (需要位置权限)"
                    ssid.startsWith("\"") && ssid.endsWith("\"") -> ssid.removeSurrounding("\"")
                    else -> ssid
                }
            } catch (e: SecurityException) {
                "权限被拒绝"
            }
        } else {
            when {
                !hasLocationPermission -> "需要位置权限"
                !isLocationEnabled -> "需要开启位置服务"
                else -> "未知网络"
            }
        }
        
        // needsLocationEnabled is set only when permission is already granted, so the UI asks for
        // one thing at a time.
        uiState = uiState.copy(
            needsLocationPermission = !hasLocationPermission,
            needsLocationEnabled = hasLocationPermission && !isLocationEnabled
        )

        // The IP is looked up again here, so it may be the fallback address when no IPv4 interface
        // is found.
        NetworkInfo(
            ssid = networkName,
            ip = getLocalIpAddress(),
            netmask = getNetmask(),
            isWifi = isWifi
        )
    }


    /**
     * Matches substrings of the lowercased host name. The first matching branch wins, in the order
     * phone, computer, router, so "android-pc" becomes PHONE. A null name gives UNKNOWN.
     */
    private fun guessDeviceType(hostName: String?): DeviceType {
        val lowerHost = hostName?.lowercase() ?: return DeviceType.UNKNOWN

        return when {
            lowerHost.contains("android") || lowerHost.contains("phone") -> DeviceType.PHONE
            lowerHost.contains("pc") || lowerHost.contains("desktop") || lowerHost.contains("laptop") -> DeviceType.COMPUTER
            lowerHost.contains("router") || lowerHost.contains("gateway") -> DeviceType.ROUTER
            else -> DeviceType.UNKNOWN
        }
    }

    /**
     * Resyncs the state with values kept outside this ViewModel. getNetworkInfo has already set
     * the location flags, and the copy below keeps them because it leaves those fields out.
     */
    fun loadNetworkInfo(context: Context) {
        viewModelScope.launch {
            try {
                val networkInfo = getNetworkInfo(context)
                // Reads the service's own running flag, which corrects the flag set by
                // startHttpServer and stopHttpServer.
                val isServerRunning = HttpFileService.isRunning
                val port = ServiceUtils.getLastPort(context)
                val autoStart = ServiceUtils.shouldAutoStart(context)
                val authCodeInfo = authCodeManager.getCurrentAuthCodeInfo()

                uiState = uiState.copy(
                    networkInfo = networkInfo,
                    isHttpServerRunning = isServerRunning,
                    httpServerPort = port,
                    autoStart = autoStart,
                    authCodeInfo = authCodeInfo
                )
            } catch (e: Exception) {
                uiState = uiState.copy(
                    errorMessage = "获取网络信息失败: ${e.message}"
                )
            }
        }
    }

    /**
     * Releases nothing beyond the base class. Launched coroutines end through viewModelScope's
     * cancellation.
     */
    override fun onCleared() {
        super.onCleared()
    }

    /**
     * 刷新验证码信息
     */
    fun refreshAuthCodeInfo() {
        // Only reads the current code, without generating one. Unlike generateAuthCode, it does
        // not clear an earlier errorMessage on success.
        viewModelScope.launch {
            try {
                val authCodeInfo = authCodeManager.getCurrentAuthCodeInfo()
                uiState = uiState.copy(authCodeInfo = authCodeInfo)
            } catch (e: Exception) {
                uiState = uiState.copy(
                    errorMessage = "获取验证码信息失败: ${e.message}"
                )
            }
        }
    }

}
