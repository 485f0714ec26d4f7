package com.ak.filemanage.ui.screen

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.ak.filemanage.viewmodel.NetworkShareViewModel

@Composable
fun RowScope.TopBarActionsContent(
    viewModel: NetworkShareViewModel,
    context: Context,
    scanningState: MutableState<Boolean>
) {
    // Keyed only on viewModel and context, so a new scanningState object would not replace the one
    // already captured.
    val startScanAction = remember(viewModel, context) {
        androidx.lifecycle.compose.ScanNetworkAction(viewModel, context, scanningState, 2)
    }

    // Disabled while scanningState is true, so a second tap cannot start a scan until the flag
    // clears.
    IconButton(
        onClick = startScanAction,
        modifier = Modifier
            .size(36.dp)
            .clip(RoundedCornerShape(18.dp)),
        enabled = !scanningState.value,
        content = ScanIndicatorContent(scanningState) as @Composable () -> Unit
    )
}
