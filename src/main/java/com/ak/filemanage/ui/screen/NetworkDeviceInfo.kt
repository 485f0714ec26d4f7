package com.ak.filemanage.ui.screen

data class NetworkDevice(
    val ipAddress: String,
    val name: String?,
    val macAddress: String? = null,
    val type: DeviceType
) {
    /**
     * Prints every field, with a missing name or macAddress shown as null.
     */
    override fun toString(): String =
        "NetworkDevice(ipAddress=$ipAddress, name=$name, macAddress=$macAddress, type=$type)"
}

/** What the scan guesses a device to be from its host name. */
enum class DeviceType { COMPUTER, PHONE, ROUTER, UNKNOWN }
