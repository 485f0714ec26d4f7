/*
 * Draws one row for a network device. The row holds an icon chosen from device.type, the device
 * name (or its address) as a title, and the address beneath it. Left to right, the row has the
 * icon, a fixed gap, a text column that takes the remaining width, and a trailing icon button.
 */
package com.ak.filemanage.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

class NetworkDeviceCardContent(
    val device: NetworkDevice,
    val onClick: (NetworkDevice) -> Unit
) {
    @Composable
    fun ColumnScope.Content() {
        with(this@NetworkDeviceCardContent) {
            // A single value sets both the row padding and the gap after the icon, so changing it
            // moves both together.
            val padding = 8

            // A when used as an expression without else must cover every DeviceType case to
            // compile. COMPUTER and ROUTER share the same icon.
            val icon = when (device.type) {
                DeviceType.COMPUTER -> Icons.Default.Settings
                DeviceType.PHONE -> Icons.Default.Phone
                DeviceType.ROUTER -> Icons.Default.Settings
                DeviceType.UNKNOWN -> Icons.Default.Info
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(padding.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // A null contentDescription makes the icon decorative for accessibility services.
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = MaterialTheme.colorScheme.primary
                )

                Spacer(modifier = Modifier.width(padding.dp))

                // weight(1f) gives this column all the width left after the icon, the gap and the
                // button, which keeps the button at the row's end.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = device.name ?: device.ipAddress,
                        style = MaterialTheme.typography.bodyLarge,
                        fontWeight = FontWeight.Medium
                    )

                    Text(
                        text = device.ipAddress,
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }

                IconButton(onClick = DeferredCallLambda(1, onClick, device) as () -> Unit) {
                }
            }
        }
    }
}
