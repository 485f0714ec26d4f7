/*
 * Renders the HTTP file server toggle card from the state passed to the constructor. The values of
 * running, port and autoStart decide which lines of text appear and which colors they use. The
 * switch only reports what the user asked for, through onStart or onStop. The class holds no
 * mutable state, so the switch position always mirrors running and changes only when the caller
 * supplies a new value. Content extends ColumnScope, so it must be called from inside a Column.
 */
package com.ak.filemanage.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

class HttpServerCardContent(
    val running: Boolean,
    val onStart: () -> Unit,
    val onStop: () -> Unit,
    val port: Int,
    val autoStart: Boolean
) {
    @Composable
    fun ColumnScope.Content() {
        with(this@HttpServerCardContent) {
            Column(
                modifier = Modifier.padding(8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // SpaceBetween pushes the text column to the start and the switch to the end, and
                // both are centered vertically.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = "HTTP文件服务器",
                            style = MaterialTheme.typography.titleMedium,
                            fontWeight = FontWeight.Medium,
                            color = if (running) MaterialTheme.colorScheme.onSurface else Color(0xFF424242)
                        )
                        // With port 8080 and running true, the line ends in "端口: 8080". When
                        // running is false, it shows the stopped label and port is not read.
                        Text(
                            text = if (running) "运行中 - 端口: $port" else "已停止",
                            style = MaterialTheme.typography.bodyMedium,
                            color = if (running) Color(0xFF4CAF50) else Color(0xFF424242)
                        )
                        // 显示自启动状态
                        if (running && autoStart) {
                            // This line needs both flags to be true, so running=false with
                            // autoStart=true renders only the title and the status line.
                            Text(
                                text = "后台持续运行 • 开机自启",
                                style = MaterialTheme.typography.bodySmall,
                                color = Color(0xFF4CAF50)
                            )
                        }
                    }
                    
                    // onCheckedChange receives the requested state, not the current one. Tapping
                    // while running passes false and calls onStop, and tapping while stopped
                    // passes true and calls onStart. The thumb stays put until running changes.
                    Switch(
                        checked = running,
                        onCheckedChange = { isChecked ->
                            if (isChecked) {
                                onStart()
                            } else {
                                onStop()
                            }
                        },
                        colors = SwitchDefaults.colors(
                            checkedThumbColor = Color(0xFF4CAF50),
                            checkedTrackColor = Color(0xFF4CAF50).copy(alpha = 0.5f),
                            uncheckedThumbColor = Color(0xFF9E9E9E),
                            uncheckedTrackColor = Color(0xFFE0E0E0)
                        )
                    )
                }
                
                // The spacer and both hint lines exist only while running, so the card is shorter
                // when the server is stopped.
                if (running) {
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = "其他设备可通过浏览器访问此地址来浏览文件",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                    Text(
                        text = "💡 服务器将在后台持续运行，即使退出应用也不会停止",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            }
        }
    }
}
