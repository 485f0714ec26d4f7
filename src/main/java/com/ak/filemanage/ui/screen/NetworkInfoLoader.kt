/*
 * Suspending function object that, when invoked, asks the view model to load network information
 * using the Context it holds.
 */
package com.ak.filemanage.ui.screen

import android.content.Context
import com.ak.filemanage.viewmodel.NetworkShareViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * 加载网络信息
 */
class NetworkInfoLoader(
    private val viewModel: NetworkShareViewModel,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.loadNetworkInfo(context)
    }
}
