/*
 * Asks for the permissions in a MultiplePermissionsState when it enters composition or a new state
 * object is passed, launching the request only while any remains ungranted.
 */
package com.ak.filemanage.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun PermissionRequestEffect(permissionsState: MultiplePermissionsState) {
    LaunchedEffect(permissionsState) {
        if (!permissionsState.allPermissionsGranted) permissionsState.launchMultiplePermissionRequest()
    }
}
