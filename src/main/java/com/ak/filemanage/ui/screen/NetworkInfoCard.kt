/*
 * Composable that draws a padded column with a header row (a location icon and a title), then
 * three text lines showing the SSID, IP address and netmask from the given NetworkInfo.
 */
package com.ak.filemanage.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * 网络信息卡片组件
 * 显示当前连接的WiFi网络信息
 */
@Composable
fun NetworkInfoCard(
    info: NetworkInfo
) {
    // The 8 dp padding surrounds every row, and Top with Start stacks the lines from the upper
    // left.
    Column(
        modifier = Modifier.padding(8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 标题
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // contentDescription is null, so accessibility services skip the icon and the title
            // beside it carries the meaning.
            Icon(
                imageVector = Icons.Default.LocationOn,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = MaterialTheme.colorScheme.primary
            )
            
            // The 16 dp icon plus this 4 dp gap puts the title 20 dp in from the column's content
            // edge.
            Spacer(modifier = Modifier.width(4.dp))
            
            Text(
                text = "网络连接",
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.titleMedium
            )
        }
        
        // Separates the header row from the three detail lines below it.
        Spacer(modifier = Modifier.height(4.dp))
        
        // SSID
        Text(
            text = "SSID: ${info.ssid}",
            style = MaterialTheme.typography.bodyMedium
        )
        
        // IP地址
        Text(
            text = "IP地址: ${info.ip}",
            style = MaterialTheme.typography.bodyMedium
        )
        
        // 子网掩码
        Text(
            text = "子网掩码: ${info.netmask}",
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
