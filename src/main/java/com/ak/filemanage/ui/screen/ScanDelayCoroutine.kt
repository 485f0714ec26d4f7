package com.ak.filemanage.ui.screen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.ak.filemanage.viewmodel.NetworkShareUiState
import kotlinx.coroutines.delay

class ScanDelayCoroutine(
    private val networkState: State<NetworkShareUiState>,
    private val scanningFlag: MutableState<Boolean>
) {
    // While a scan runs, the flag stays set for five seconds before it is cleared.
    suspend fun run() {
        // With no scan running, the flag is cleared at once without waiting.
        if (!networkState.value.isScanning) {
            scanningFlag.value = false
        } else {
            scanningFlag.value = true
            // If the coroutine is cancelled during this delay, the flag is left set.
            delay(5000)
            scanningFlag.value = false
        }
    }
}
