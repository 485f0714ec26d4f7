/*
 * Tests the network-share screen in four areas. It checks the Wi-Fi and location cards through
 * Robolectric's shadows, the server switch and auth codes against a real local port, and back
 * navigation. It also runs a LAN scan in a child JVM inside Linux network namespaces built with
 * the ip tool. The file-level helpers poll the Compose tree until a condition holds.
 */
package com.ak.filemanage.ui.screen

import android.Manifest
import android.location.LocationManager
import android.net.wifi.WifiManager
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.ak.filemanage.MainActivity
import com.ak.filemanage.service.HttpFileService
import com.ak.filemanage.util.AuthCodeManager
import com.ak.filemanage.util.ServiceUtils
import com.ak.filemanage.util.freePort
import com.ak.filemanage.util.http
import com.ak.filemanage.util.waitForPort
import java.io.File
import java.net.Inet4Address
import java.net.NetworkInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ServiceController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowWifiInfo

/**
 * Lets the helpers below extend any activity's Compose rule.
 */
private typealias ComposeRule = AndroidComposeTestRule<out TestRule, out ComponentActivity>

/**
 * Exact text match; true when at least one node shows the text.
 */
private fun ComposeRule.shown(text: String) = onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

/**
 * Polls every 20 ms after idling Compose. It fails with "timed out" after 15 s unless a longer
 * limit is given, as the scan steps do with 60 s.
 */
private fun ComposeRule.waitFor(timeoutMs: Long = 15_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        waitForIdle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}

/** From the file manager's network-share button, until the screen has loaded the network info. */
private fun ComposeRule.openNetworkShare() {
    onNodeWithContentDescription("网络共享").performClick()
    // Waiting for the info card too means later steps act on a loaded screen.
    waitFor { shown("网络共享") && shown("网络信息") }
}

private fun sh(vararg command: String): String {
    // Error output is merged into stdout and read to the end before waitFor, so the process can't
    // stall on a full pipe. A non-zero exit fails the test with the command and its output.
    val p = ProcessBuilder(*command).redirectErrorStream(true).start()
    val out = p.inputStream.bufferedReader().readText()
    assertEquals(command.joinToString(" ") + ": " + out, 0, p.waitFor())
    return out
}

/**
 * Every non-loopback IPv4 address this JVM sees, across all interfaces.
 */
private fun localIPv4() = NetworkInterface.getNetworkInterfaces().toList().flatMap { it.inetAddresses.toList() }
    .filter { it is Inet4Address && !it.isLoopbackAddress }.map { it.hostAddress!! }

/**
 * Set to the namespace name in the child JVM's environment; its presence marks that the scan test
 * may run.
 */
private const val NETNS_ENV = "H5_SCAN_NETNS"
private const val SCANNER_IP = "10.213.7.1"
private const val HOST_IP = "10.213.7.2"
/**
 * Printed by the child at the end of a completed scan; the parent looks for it in the output.
 */
private const val DONE = "H5 scan checks passed"

/**
 * On a phone-sized screen: the screen's column does not scroll, and on Robolectric's default
 * 320x470 dp the cards below the server card fall outside it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class NetworkShareScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun networkInfoAndLocationCards() {
        // The shadowed Wi-Fi reports SSID TestNet and location is on, so only the missing
        // permission holds the Wi-Fi name back.
        val wifi = shadowOf(app.getSystemService(WifiManager::class.java))
        wifi.setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID("TestNet") })
        val location = shadowOf(app.getSystemService(LocationManager::class.java))
        location.setLocationEnabled(true)
        rule.openNetworkShare()
        rule.waitFor { rule.shown("需要位置权限") }
        // The IP row shows one of the addresses the JVM itself has.
        assertTrue(localIPv4().any { rule.shown("IP地址: $it") })
        rule.onNodeWithText("WiFi: 需要位置权限").assertExists()
        // The user grants what the card asks for: the info reloads with the Wi-Fi name.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The permissions are granted before the tap, so the reload the tap triggers finds them.
        rule.onNodeWithText("授予权限").performClick()
        rule.waitFor { rule.shown("WiFi: TestNet") }
        rule.onNodeWithText("需要位置权限").assertDoesNotExist()
        // Location off: coming back to the screen shows the location-service card.
        location.setLocationEnabled(false)
        // Leaving and reopening the screen makes it check again with location off.
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.openNetworkShare()
        rule.waitFor { rule.shown("需要开启位置服务") }
        rule.onNodeWithText("WiFi: 需要开启位置服务").assertExists()
    }

    /** Turns the switch on and starts the service with the intent it sent, as Android would. */
    private fun startServerFromSwitch(port: Int): ServiceController<HttpFileService> {
        // Saved first so that the switch starts the server on this port.
        ServiceUtils.saveLastPort(app, port)
        rule.openNetworkShare()
        rule.onNodeWithText("已停止").assertExists()
        rule.onNode(isToggleable()).performClick()
        rule.waitFor { rule.shown("运行中 - 端口: $port") }
        val start = shadowOf(app).nextStartedService
        // Using -1 as the default means a missing port extra fails the comparison.
        assertEquals("start_server" to port, start.action to start.getIntExtra("port", -1))
        // Robolectric only records the start, so the service is built and started with that
        // intent, and then the test waits for the port.
        return Robolectric.buildService(HttpFileService::class.java, start).create().startCommand(0, 1)
            .also { waitForPort(port) }
    }

    @Test
    fun serverSwitchStartsAndStopsService() {
        val port = freePort()
        val service = startServerFromSwitch(port)
        try {
            assertTrue(HttpFileService.isRunning)
            assertEquals(200, http(port, "/").code)
            rule.onNode(isToggleable()).performClick()
            rule.waitFor { rule.shown("已停止") }
            val stop = shadowOf(app).nextStartedService
            assertEquals("stop_server", stop.action)
            service.withIntent(stop).startCommand(0, 2)
            assertFalse(HttpFileService.isRunning)
        } finally {
            // Destroyed in finally so the service is torn down even when an assertion fails.
            service.destroy()
        }
    }

    @Test
    fun authCodeGenerateRefreshInvalidate() {
        val port = freePort()
        AuthCodeManager.getInstance().invalidateCurrentCode() // another test's code may still stand
        val service = startServerFromSwitch(port)
        try {
            rule.onNodeWithText("生成验证码").performClick()
            val twoDigits = Regex("\\d{2}")
            var code = ""
            // Finds the first node whose text is exactly two digits, which is the displayed code.
            // matches needs the whole string, so longer numbers such as the port don't count.
            rule.waitFor {
                code = rule.onAllNodes(SemanticsMatcher("code") { n -> n.config.getOrNull(SemanticsProperties.Text)
                    ?.any { it.text.matches(twoDigits) } == true }).fetchSemanticsNodes()
                    .firstOrNull()?.config?.get(SemanticsProperties.Text)?.first()?.text ?: ""
                code.isNotEmpty()
            }
            // A correct code gets 302 from /auth.
            assertEquals(302, http(port, "/auth?code=$code").code)
            // A code renewed elsewhere shows after 刷新.
            var renewed: String
            // Generated on the same shared manager the screen reads, and repeated until it
            // differs, since the same code comes up once in 100.
            do renewed = AuthCodeManager.getInstance().generateAuthCode() while (renewed == code)
            rule.onNodeWithText("刷新").performClick()
            rule.waitFor { rule.shown(renewed) }
            rule.onNodeWithText("使失效").performClick()
            rule.waitFor { rule.shown("生成验证码") }
            // After 使失效 no code remains, so the server answers 401 even for the last valid one.
            assertEquals(401, http(port, "/auth?code=$renewed").code)
        } finally {
            service.destroy()
        }
    }

    @Test
    fun backButtonAndSystemBackReturnToFileManager() {
        // Checked twice: once with the toolbar's 返回 icon and once with system back.
        rule.openNetworkShare()
        rule.onNodeWithContentDescription("返回").performClick()
        rule.waitFor { !rule.shown("HTTP文件服务器") }
        rule.openNetworkShare()
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.waitFor { !rule.shown("HTTP文件服务器") }
        rule.onNodeWithContentDescription("网络共享").assertExists()
    }

    /**
     * The LAN scan probes 254 addresses of the first IPv4 subnet, so it runs only in a network
     * namespace made here: the scanner's only address is 10.213.7.1 (a /32), the test host
     * 10.213.7.2 ("test-laptop") sits in a second namespace behind a veth pair, four addresses are
     * routed on-link with nothing there (each probe waits its 1 s out, so the scan lasts a few
     * seconds) and the rest of the /24 is unreachable. The screen runs in a JVM started inside it.
     */
    @Test
    fun lanScanInOwnNamespace() {
        // A random suffix keeps namespace and link names from clashing with leftovers or parallel
        // runs.
        val id = (10000..99999).random()
        // The scanner namespace, the host namespace, and the two ends of the veth pair.
        val (s, h, vs, vh) = listOf("h5s$id", "h5h$id", "h5vs$id", "h5vh$id")
        fun ip(vararg args: String) = sh("ip", *args)
        ip("netns", "add", s)
        try {
            ip("netns", "add", h)
            ip("link", "add", vs, "type", "veth", "peer", "name", vh)
            ip("link", "set", vs, "netns", s); ip("link", "set", vh, "netns", h)
            ip("-n", s, "link", "set", "lo", "up"); ip("-n", h, "link", "set", "lo", "up")
            // A /32 gives the scanner no subnet route; reachability comes only from the routes
            // below.
            ip("-n", s, "addr", "add", "$SCANNER_IP/32", "dev", vs); ip("-n", s, "link", "set", vs, "up")
            ip("-n", h, "addr", "add", "$HOST_IP/24", "dev", vh); ip("-n", h, "link", "set", vh, "up")
            ip("-n", s, "route", "add", "$HOST_IP/32", "dev", vs)
            ip("-n", s, "route", "add", "10.213.7.200/30", "dev", vs)
            // Longer prefixes win, so the host and the /30 stay reachable while every other
            // address in the /24 fails at once.
            ip("-n", s, "route", "add", "unreachable", "10.213.7.0/24")
            // ip netns exec mounts /etc/netns/<name>/ files over /etc, so the child resolves
            // test-laptop from this hosts file and has no DNS servers.
            File("/etc/netns/$s").mkdirs()
            File("/etc/netns/$s/hosts").writeText("127.0.0.1 localhost\n$HOST_IP test-laptop\n")
            File("/etc/netns/$s/resolv.conf").writeText("")
            // The same java binary, the robolectric.* system properties and the test class path
            // are handed to the child.
            val java = ProcessHandle.current().info().command().get()
            val props = System.getProperties().stringPropertyNames().filter { it.startsWith("robolectric") }
                .map { "-D$it=${System.getProperty(it)}" }
            val cp = System.getProperty("surefire.test.class.path") ?: System.getProperty("java.class.path")
            // JUnitCore runs only ScanInNamespace, inside the scanner namespace.
            val child = ProcessBuilder(listOf("ip", "netns", "exec", s, java, "-Xmx2g") + props +
                listOf("-cp", cp, "org.junit.runner.JUnitCore", ScanInNamespace::class.java.name))
                .redirectErrorStream(true).apply { environment()[NETNS_ENV] = s }.start()
            val out = child.inputStream.bufferedReader().readText()
            // Exit 0 alone isn't enough, since a skipped assumption also exits 0; DONE proves that
            // the scan steps ran. The last 4000 characters of output serve as the failure message.
            assertTrue(out.takeLast(4000), child.waitFor() == 0 && DONE in out)
        } finally {
            // Deleting the namespaces removes the veth pair with them; /etc/netns itself is
            // removed only when it is empty.
            ProcessBuilder("ip", "netns", "del", s).start().waitFor()
            ProcessBuilder("ip", "netns", "del", h).start().waitFor()
            File("/etc/netns/$s").deleteRecursively()
            File("/etc/netns").delete()
        }
    }

    /** Runs only inside lanScanInOwnNamespace's namespace, whose only IPv4 is the scanner's. */
    @RunWith(RobolectricTestRunner::class)
    @Config(qualifiers = "w411dp-h914dp")
    class ScanInNamespace {
        @get:Rule
        val rule = createAndroidComposeRule<MainActivity>()

        @Test
        fun scan() {
            // Skipped in ordinary runs, where the variable is unset.
            assumeTrue(System.getenv(NETNS_ENV) != null)
            check(localIPv4() == listOf(SCANNER_IP)) { "not in the test namespace: ${localIPv4()}" }
            rule.openNetworkShare()
            // Before any scan, the device list shows its empty item.
            rule.waitFor { rule.shown("未发现设备") }
            rule.onNodeWithContentDescription("扫描网络").performClick()
            // While scanning, an indeterminate progress bar replaces the empty item.
            rule.onNode(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).assertExists()
            rule.onNodeWithText("未发现设备").assertDoesNotExist()
            rule.waitFor(60_000) { rule.shown("test-laptop") }
            rule.onNodeWithText(HOST_IP).assertExists()
            rule.onNodeWithText("发现的设备").assertExists()
            // The host gone, a new scan finds nothing and the empty item shows.
            sh("ip", "route", "del", "$HOST_IP/32")
            // Waits until the scan button is present again before starting a second scan.
            rule.waitFor { rule.onAllNodesWithContentDescription("扫描网络").fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithContentDescription("扫描网络").performClick()
            rule.waitFor(60_000) { rule.shown("未发现设备") }
            rule.onNodeWithText("test-laptop").assertDoesNotExist()
            println(DONE)
        }
    }
}
