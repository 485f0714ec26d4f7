/*
 * Suspending block that, if the HTTP server is running when it starts, asks the view model to
 * refresh the auth code info every 60 seconds until its coroutine is cancelled.
 */
package com.ak.filemanage.ui.screen

import androidx.compose.runtime.State
import com.ak.filemanage.viewmodel.NetworkShareUiState
import com.ak.filemanage.viewmodel.NetworkShareViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * HTTP 服务运行时每分钟刷新一次授权码
 */
class AuthCodeRefreshLoop(
    private val viewModel: NetworkShareViewModel,
    private val state: State<NetworkShareUiState>
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // The flag is read once, so a server started later gets no refresh until this block is
        // invoked again.
        if (state.value.isHttpServerRunning) {
            while (true) {
                delay(60000)
                viewModel.refreshAuthCodeInfo()
            }
        }
    }
}
