/*
 * Hosts the app in one activity: on creation it turns on edge-to-edge drawing, asks for whichever
 * location permissions are not yet granted, and then sets the Compose content to FileManagerApp
 * inside the theme and a Scaffold. The launcher is created in a property initializer, so it is
 * registered before the activity starts, as the Activity Result API requires.
 */
package com.ak.filemanage

import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.ui.Modifier
import androidx.core.content.ContextCompat
import com.ak.filemanage.ui.theme.FileManageTheme

class MainActivity : ComponentActivity() {
    // 权限请求启动器
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        permissions.entries.forEach {
            if (!it.value) {
                // TODO: 处理权限被拒绝
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // 请求必要权限
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            arrayOf(
                android.Manifest.permission.ACCESS_FINE_LOCATION
            )
        } else {
            arrayOf(
                android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION
            )
        }

        // If every listed permission is already granted, the filtered list is empty and no system
        // dialog is launched.
        val permissionsToRequest = permissions.filter {
            ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED
        }

        if (permissionsToRequest.isNotEmpty()) {
            permissionLauncher.launch(permissionsToRequest.toTypedArray())
        }

        // The UI is composed right away without waiting for the permission result, which arrives
        // later through the launcher callback.
        setContent {
            FileManageTheme {
                Scaffold(modifier = Modifier.fillMaxSize()) { innerPadding ->
                    FileManagerApp(modifier = Modifier.padding(innerPadding))
                }
            }
        }
    }
}
