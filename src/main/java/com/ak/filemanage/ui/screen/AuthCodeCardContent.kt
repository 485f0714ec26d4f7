package com.ak.filemanage.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.ak.filemanage.util.AuthCodeManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The auth code card's body: the current code and until when it is valid, or a hint that there is
 * none. Generate is always offered; refresh and invalidate only while a code exists.
 */
@Composable
fun ColumnScope.AuthCodeCardContent(
    info: AuthCodeManager.AuthCodeInfo?,
    onGenerate: () -> Unit,
    onRefresh: () -> Unit,
    onDelete: () -> Unit
) {
    Column(
        modifier = Modifier.padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "访问验证码",
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Medium
        )
        Spacer(Modifier.height(4.dp))
        if (info != null) {
            Text(
                text = info.code,
                style = MaterialTheme.typography.headlineMedium,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colorScheme.primary
            )
            Text(
                text = "有效期至: " + SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(info.expiresAt)),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        } else {
            Text(
                text = "暂无验证码，生成后在浏览器中输入即可访问",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
        Spacer(Modifier.height(8.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Button(onClick = onGenerate) {
                Text(if (info != null) "重新生成" else "生成验证码")
            }
            if (info != null) {
                OutlinedButton(onClick = onRefresh) { Text("刷新") }
                OutlinedButton(onClick = onDelete) { Text("使失效") }
            }
        }
    }
}
