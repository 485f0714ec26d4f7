package com.ak.filemanage.ui.screen

/**
 * Click handler that takes a device and does nothing with it.
 */
val NoOpItemAction: (NetworkDevice) -> Unit = {}
