/*
 * Builds the network sharing screen from the state of NetworkShareViewModel. The screen shows, top
 * to bottom: the network info, at most one location prompt, the HTTP server switch, the auth code
 * card while the server runs, and the list of discovered devices. It reads the view model's state
 * through one remembered derivedStateOf holder, and hands that holder to the effects and the
 * device list so they read current values. A local isRefreshing flag is shared by the top bar
 * actions, the device list and the scan effect. Every callback object is built with a variant
 * number that picks one of the top-level functions at the end of the file.
 */
package com.ak.filemanage.ui.screen

import android.Manifest
import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.ak.filemanage.util.AuthCodeManager
import com.ak.filemanage.viewmodel.NetworkShareUiState
import com.ak.filemanage.viewmodel.NetworkShareViewModel

/** The network the device is on, as the view model reads it. */
data class NetworkInfo(
    val ssid: String,
    val ip: String,
    val netmask: String,
    val isWifi: Boolean,
    val isConnecting: Boolean = false
)

/** The network_share route: the screen with the view model of this destination. */
@Composable
fun NetworkShareComposable(navController: NavController, onBack: () -> Unit) {
    /**
     * Variant 2 reaches renderNetworkShareContent, which calls NetworkShareScreen with this back
     * callback and the view model of this destination; the two zeros are passed as its changed and
     * default flags.
     */
    ScreenContentComposable(onBack, viewModel<NetworkShareViewModel>(), 0, 0, 2).invoke(currentComposer, 0)
}

/**
 * Wires the view model to the screen: state goes in through the derived holder, and user actions
 * go out through callback objects that each hold the model, and the context where one is needed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NetworkShareScreen(
    onNavigateBack: () -> Unit,
    model: NetworkShareViewModel = viewModel()
) {
    // One context serves the permission result, the network loader, the server start and stop
    // calls, and the location settings intent.
    val context = LocalContext.current

    // Remembered, so the same holder survives recompositions; the refresh loop, the device list
    // and the scan effect all get this holder, not a value copied at one composition.
    val uiStateHolder = remember {
        derivedStateOf(NetworkShareViewModelAction(model, 1) as () -> NetworkShareUiState)
    }
    // Each read of uiState goes through the holder, so a recomposition sees the latest state.
    val uiState by uiStateHolder

    // 刷新动画状态
    val isRefreshing = remember { mutableStateOf(false) }

    // The launcher is registered during composition, so the permission card's button can use it
    // later. Its result goes to onPermissionsResult, which reloads the network info whether or not
    // the permissions were granted.
    val locationPermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions(),
        onResult = CheckboxToggleHandler(3, model, context) as (Map<String, Boolean>) -> Unit
    )

    // Keyed on Unit, so this effect starts once when the screen enters composition and is
    // cancelled when it leaves; recompositions do not restart it.
    LaunchedEffect(Unit, block = NetworkInfoLoader(model, context))

    // 定期刷新授权码信息 - 仅在HTTP服务器运行时刷新
    // The effect restarts whenever isHttpServerRunning changes. When the server stops, the old
    // loop is cancelled and the new one exits at once.
    LaunchedEffect(uiState.isHttpServerRunning, block = AuthCodeRefreshLoop(model, uiStateHolder))

    // 处理系统返回键
    BackHandler(onBack = CallbackAction(3, onNavigateBack) as () -> Unit)

    // Fixed vertical order; the BackHandler above routes the system back button to onNavigateBack
    // through invokeNetworkCallback, the same callback the top bar's navigation icon gets.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 顶部栏
        TopAppBar(
            title = `ComposableSingletons$NetworkShareScreenKt`.title as @Composable () -> Unit,
            navigationIcon = RoundIconButtonContent(onNavigateBack) as @Composable () -> Unit,
            actions = {
                TopBarActionsContent(model, context, isRefreshing)
            },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = Color(0xFFF2F2F7)
            )
        )

        // The info card is left out while networkInfo is null; variant 1 reaches
        // renderNetworkInfoCard.
        uiState.networkInfo?.let { networkInfo ->
            ScreenContentComposable(networkInfo, Modifier.padding(8.dp), 0, 0, 1).invoke(currentComposer, 0)
        }

        // 权限提示卡片（如果需要）
        if (uiState.needsLocationPermission) {
            // The Java callback renders PermissionCard(title, description, buttonText, onClick, modifier).
            NetworkShareComposable(
                "需要位置权限",
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    "在Android 10+中，需要精确位置权限才能获取WiFi名称"
                } else {
                    "需要位置权限才能获取WiFi名称"
                },
                "授予权限",
                androidx.savedstate.DeferredAction(locationPermissionLauncher, 2),
                Modifier.padding(horizontal = 8.dp), 0, 0
            ).invoke(currentComposer, 0)
        } else if (uiState.needsLocationEnabled) {
            // This is an else-if after the permission check, so at most one prompt card shows.
            // Missing permission takes precedence: if both flags are true, only the permission
            // card appears.
            NetworkShareComposable(
                "需要开启位置服务",
                "请在系统设置中开启位置服务以获取WiFi名称",
                "前往设置",
                {
                    // Opens the system location settings from the composition context; this call
                    // waits for no result.
                    context.startActivity(android.content.Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                },
                Modifier.padding(horizontal = 8.dp), 0, 0
            ).invoke(currentComposer, 0)
        }

        // HTTP服务器控制
        HttpServerCard(
            running = uiState.isHttpServerRunning,
            port = uiState.httpServerPort,
            autoStart = uiState.autoStart,
            onStart = NetworkShareAction(model, context, 0) as () -> Unit,
            onStop = NetworkShareAction(model, context, 1) as () -> Unit,
            modifier = Modifier.padding(horizontal = 8.dp)
        )

        // 授权码信息
        if (uiState.isHttpServerRunning) {
            // Shown only while the server runs, the same condition that drives the periodic auth
            // code refresh above.
            // The Java callback renders AuthCodeCard(info, onGenerate, onRefresh, onDelete, modifier).
            NetworkShareComposable(
                uiState.authCodeInfo,
                NetworkShareViewModelAction(model, 2),
                NetworkShareViewModelAction(model, 0),
                NetworkShareViewModelAction(model, 3),
                Modifier.padding(horizontal = 8.dp), 0, 0
            ).invoke(currentComposer, 0)
        }

        // 设备列表
        Spacer(modifier = Modifier.height(8.dp))
        
        // The heading appears only when at least one device exists. An empty list shows its own
        // item inside the LazyColumn instead.
        if (uiState.discoveredDevices.isNotEmpty()) {
            Text(
                text = "发现的设备",
                modifier = Modifier.padding(horizontal = 8.dp),
                style = MaterialTheme.typography.titleMedium
            )
            Spacer(modifier = Modifier.height(4.dp))
        }

        // Variant 2 reaches buildDeviceList, which reads the state holder and isRefreshing each
        // time the list content is built.
        LazyColumn(
            contentPadding = PaddingValues(8.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            content = CheckboxToggleHandler(2, uiStateHolder, isRefreshing) as LazyListScope.() -> Unit
        )
    }
    // 监听扫描状态变化，重置刷新动画
    LaunchedEffect(uiState.isScanning) {
        // Each change of isScanning cancels this effect and starts it again with the same holder
        // and flag.
        ScanDelayCoroutine(uiStateHolder, isRefreshing).run()
    }
}

@Composable
private fun NetworkInfoCard(networkInfo: NetworkInfo, modifier: Modifier = Modifier) {
    // The card fills the row width; any padding comes from the caller's modifier.
    Card(
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.3f)
        )
    ) {
        Column(modifier = Modifier.padding(12.dp)) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {

                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = "网络信息",
                    style = MaterialTheme.typography.titleSmall,
                    fontWeight = FontWeight.Bold
                )
            }

            Spacer(modifier = Modifier.height(6.dp))

            when {
                networkInfo.isConnecting -> {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(16.dp),
                            strokeWidth = 2.dp
                        )
                        Spacer(modifier = Modifier.width(6.dp))
                        Text(
                            text = "正在获取网络信息...",
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
                networkInfo.ip == "获取失败" || networkInfo.ip == "获取异常" -> {
                    Text(
                        text = "无法获取IP地址",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.error
                    )
                }
                else -> {
                    Text(
                        text = "IP地址: ${networkInfo.ip}",
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }

            // The SSID line is hidden only for these two exact strings; isWifi is not checked
            // here.
            if (networkInfo.ssid != "未连接网络" && networkInfo.ssid != "获取异常") {
                Text(
                    text = "WiFi: ${networkInfo.ssid}",
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}

@Composable
private fun PermissionCard(
    title: String,
    description: String,
    buttonText: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Card(
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(
            containerColor = Color(0xFFFFF3CD)
        ),
        border = BorderStroke(1.dp, Color(0xFFFF9800))
    ) {
        // The content takes the same values in a different argument order: description, onClick,
        // title, buttonText.
        PermissionCardContent(description, onClick, title, buttonText)
    }
}

@Composable
private fun HttpServerCard(
    running: Boolean,
    port: Int,
    autoStart: Boolean,
    onStart: () -> Unit,
    onStop: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Both the container and the border switch on running, so the card's look tracks the server
    // state.
    Card(
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(
            containerColor = if (running) {
                MaterialTheme.colorScheme.secondaryContainer.copy(alpha = 0.3f)
            } else {
                Color(0xFFF5F5F5)
            }
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        border = BorderStroke(
            width = 1.dp,
            color = if (running) Color(0xFF4CAF50) else Color(0xFFBDBDBD)
        )
    ) {
        // The switch and the port and auto-start text are built by HttpServerCardContent from the
        // same five values.
        HttpServerCardContent(running, onStart, onStop, port, autoStart).run { Content() }
    }
}

@Composable
private fun AuthCodeCard(
    info: AuthCodeManager.AuthCodeInfo?,
    onGenerate: () -> Unit,
    onRefresh: () -> Unit,
    onDelete: () -> Unit,
    modifier: Modifier = Modifier
) {
    // A null info picks the surfaceVariant container; any non-null info picks the tinted
    // container.
    Card(
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(
            containerColor = if (info != null) {
                MaterialTheme.colorScheme.tertiaryContainer.copy(alpha = 0.3f)
            } else {
                MaterialTheme.colorScheme.surfaceVariant
            }
        )
    ) {
        // All three actions are passed through as given; the screen builds them as
        // NetworkShareViewModelAction variants 2, 0 and 3, which lead to generateAuthCode,
        // refreshAuthCodeInfo and invalidateAuthCode.
        AuthCodeCardContent(info, onGenerate, onRefresh, onDelete)
    }
}

@Composable
private fun NetworkDeviceCard(
    device: NetworkDevice,
    onClick: (NetworkDevice) -> Unit
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surface
        )
    ) {
        // Rendering and the click wiring for the device are built by NetworkDeviceCardContent.
        NetworkDeviceCardContent(device,onClick).run { Content() }
    }
}

@Composable
internal fun NetworkShareTitle() {
    // W600 weight with titleMedium, drawn as the top bar title.
    Text(
        text = "网络共享",
        style = MaterialTheme.typography.titleMedium,
        fontWeight = FontWeight.W600
    )
}

// The Java callbacks of this screen call the functions below. Each one that renders gets the flags
// its callback was built with (changed, defaultFlags) and composes the card afresh.

/** NetworkShareComposable variant 0: the auth code card. */
@Composable
fun renderAuthCodeCard(
    info: AuthCodeManager.AuthCodeInfo?,
    onGenerate: () -> Unit,
    onRefresh: () -> Unit,
    onDelete: () -> Unit,
    modifier: Modifier,
    changed: Int,
    defaultFlags: Int
): Any {
    // changed and defaultFlags are not forwarded; AuthCodeCard falls back on its own defaults for
    // anything not passed.
    AuthCodeCard(info, onGenerate, onRefresh, onDelete, modifier)
    // Returns Unit as Any, the value each of these render functions gives back to its callback.
    return Unit
}

/** NetworkShareComposable variant 1: a permission card from its title, description and button text. */
@Composable
fun renderPermissionCard(
    title: String,
    description: String,
    buttonText: String,
    onClick: () -> Unit,
    modifier: Modifier,
    changed: Int,
    defaultFlags: Int
): Any {
    // The flags are dropped here too; only the card arguments go through.
    PermissionCard(title, description, buttonText, onClick, modifier)
    return Unit
}

/** ScreenContentComposable variant 1: the network info card. */
@Composable
fun renderNetworkInfoCard(networkInfo: NetworkInfo, modifier: Modifier, changed: Int, defaultFlags: Int): Any {
    // The modifier passed in is Modifier.padding(8.dp) from the screen.
    NetworkInfoCard(networkInfo, modifier)
    return Unit
}

/** ScreenContentComposable variant 2: the whole screen. */
@Composable
fun renderNetworkShareContent(
    onNavigateBack: () -> Unit,
    model: NetworkShareViewModel,
    changed: Int,
    defaultFlags: Int
): Any {
    // Recomposes the whole screen with the given model; the flags are not used.
    NetworkShareScreen(onNavigateBack, model)
    return Unit
}

/** ScreenContentLambda kind 2: one device of the list. */
@Composable
fun updateNetworkDeviceCard(device: NetworkDevice, onClick: (NetworkDevice) -> Unit, value: Int): Any {
    // value is not used; each device renders on its own card.
    NetworkDeviceCard(device, onClick)
    return Unit
}

/**
 * CheckboxToggleHandler variant 2: the device list. The empty-state item is held back while a
 * refresh is running, so "no devices" does not flash during a scan.
 */
fun buildDeviceList(uiState: State<NetworkShareUiState>, isRefreshing: MutableState<Boolean>, scope: LazyListScope): Any {
    // The list is read once, so the item count and the per-index lookups come from the same
    // snapshot, and every index stays in range.
    val devices = uiState.value.discoveredDevices
    // With a null key, items are keyed by position. Example: three devices give indices 0, 1 and
    // 2, each rendered by NetworkDeviceItemContent from this same list.
    scope.items(devices.size, null, ListItemInvoker(devices, NO_OP_LAMBDA)) { index ->
        NetworkDeviceItemContent(devices, index)
    }
    // Example: with no devices and isRefreshing true, the list stays blank; once isRefreshing
    // turns false and the list is still empty, the no-devices item appears.
    if (devices.isEmpty() && !isRefreshing.value) {
        scope.item(content = `ComposableSingletons$NetworkShareScreenKt`.noDevicesItem)
    }
    return Unit
}

/** CheckboxToggleHandler default: the location permission result, whatever it is, reloads the info. */
fun onPermissionsResult(model: NetworkShareViewModel, context: Context, permissions: Map<String, Boolean>): Any =
    model.loadNetworkInfo(context)

/** NetworkShareAction variant 0: the server switch turned on. */
fun startHttpServer(model: NetworkShareViewModel, context: Context): Any = model.startHttpServer(context)

/** NetworkShareAction variant 1: the server switch turned off. */
fun stopHttpServer(model: NetworkShareViewModel, context: Context): Any = model.stopHttpServer(context)

/** NetworkShareViewModelAction variant 0: the auth code card's refresh. */
fun refreshAuthCodeInfo(model: NetworkShareViewModel): Any = model.refreshAuthCodeInfo()

/** NetworkShareViewModelAction variant 1: the view model's state, read by the screen's derivedStateOf. */
fun uiStateOf(model: NetworkShareViewModel): Any = model.uiState

/** NetworkShareViewModelAction variant 2: a new auth code in place of the current one. */
fun generateAuthCode(model: NetworkShareViewModel): Any = model.generateAuthCode()

/** NetworkShareViewModelAction default: the auth code invalidated. */
fun invalidateAuthCode(model: NetworkShareViewModel): Any = model.invalidateAuthCode()

/** CallbackAction default: back, from the system back button. */
fun invokeNetworkCallback(callback: () -> Unit): Any = callback()

/** androidx.savedstate.DeferredAction kind 2: the permission card's button asks for location permission. */
fun requestLocationPermission(launcher: ActivityResultLauncher<Array<String>>): Any {
    // From Android 10 (Q) on, only the fine permission is requested. Below that, both coarse and
    // fine are requested, and the launcher returns a map with one entry for each.
    val permission = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
    } else {
        arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    }
    // Opens the system permission dialog; the result map comes back through the launcher's
    // onResult to onPermissionsResult.
    launcher.launch(permission)
    return Unit
}

/** The screen's isRefreshing flag, which ScanIndicatorContent reads. */
fun refreshingOf(state: MutableState<Boolean>): Boolean = state.value
