/*
 * Exercises HttpFileServer over loopback on a port picked per test instance, with small helpers:
 * http wraps HttpURLConnection with redirects off and one connection per request, raw writes exact
 * bytes to a socket, freePort asks the OS for a port, and waitForPort polls until it opens. setUp
 * starts the server, waits for the port and takes a code from
 * NetworkShareViewModel.generateAuthCode, which every request then sends as the authcode query.
 * The auth test shows the server checking that code against AuthCodeManager's singleton, whose
 * currentCode it rewrites by reflection. The remaining tests cover listing, text decoding, upload,
 * mkdir, delete and 403 answers for paths outside the root.
 */
package com.ak.filemanage.util

import com.ak.filemanage.viewmodel.NetworkShareViewModel
import java.io.File
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.Socket
import java.net.URL
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Keeps the raw body; header matches names case-insensitively because the key case in
 * HttpURLConnection's map can differ and one key is null for the status line.
 */
class HttpResp(val code: Int, val body: ByteArray, private val headers: Map<String?, List<String>>) {
    val text get() = String(body, Charsets.UTF_8)
    fun header(name: String) = headers.entries.firstOrNull { it.key.equals(name, true) }?.value?.firstOrNull()
}

fun http(port: Int, path: String, method: String = "GET", body: ByteArray? = null, type: String? = null): HttpResp {
    val c = URL("http://127.0.0.1:$port$path").openConnection() as HttpURLConnection
    c.requestMethod = method
    // Redirects are not followed, so the 302 from /auth and its Location header can be checked.
    c.instanceFollowRedirects = false
    c.setRequestProperty("Connection", "close")
    if (body != null) { c.doOutput = true; c.setRequestProperty("Content-Type", type); c.outputStream.use { it.write(body) } }
    val code = c.responseCode
    // For codes of 400 and above HttpURLConnection throws on inputStream, so the body comes from
    // errorStream, which can be null and then yields an empty array.
    val bytes = (if (code < 400) c.inputStream else c.errorStream)?.use { it.readBytes() } ?: ByteArray(0)
    return HttpResp(code, bytes, c.headerFields)
}

/** Sends the bytes as they are, ends the request side and reads the whole answer. */
fun raw(port: Int, request: ByteArray): String = Socket("127.0.0.1", port).use { s ->
    s.soTimeout = 10_000
    s.getOutputStream().write(request)
    // Half-closing sends end-of-stream so the server sees the request end; readBytes then reads
    // until the server closes, bounded by the 10 s read timeout.
    s.shutdownOutput()
    String(s.getInputStream().readBytes(), Charsets.UTF_8)
}

/**
 * Binds port 0 so the OS picks a free port, then releases it for the server to bind.
 */
fun freePort() = ServerSocket(0).use { it.localPort }

fun waitForPort(port: Int, open: Boolean = true) {
    val end = System.currentTimeMillis() + 10_000
    // Loops until a connect attempt's success matches open, polling every 20 ms; check fails after
    // 10 s.
    while (runCatching { Socket("127.0.0.1", port).close() }.isSuccess != open) {
        check(System.currentTimeMillis() < end) { "port $port not ${if (open) "open" else "closed"}" }
        Thread.sleep(20)
    }
}

@RunWith(RobolectricTestRunner::class)
class HttpFileServerTest {
    private val dir = File("/storage/emulated/0/test-h4-${System.nanoTime()}")
    /**
     * The test folder is addressed as /<name>, so the server's root is the folder that holds it.
     */
    private val url = "/${dir.name}"
    private val port = freePort()
    private val server = HttpFileServer(port)
    private val vm = NetworkShareViewModel()
    private lateinit var code: String

    @Before fun setUp() {
        dir.mkdirs()
        server.start()
        waitForPort(port)
        vm.generateAuthCode()
        code = vm.uiState.authCodeInfo!!.code
    }

    @After fun tearDown() { server.stop(); dir.deleteRecursively() }

    @Test fun auth() {
        vm.invalidateAuthCode()
        // With no code generated, any code is refused with 401.
        http(port, "/auth?code=12").let { assertEquals(401, it.code); assertTrue(it.text.contains("尚未生成验证码")) }
        vm.generateAuthCode()
        code = vm.uiState.authCodeInfo!!.code
        // A code other than the current one: e.g. "07" gives "08", and "99" wraps to "00" through
        // % 100 and the two-digit format.
        val wrong = "%02d".format((code.toInt() + 1) % 100)
        http(port, "/auth?code=$wrong").let { assertEquals(401, it.code); assertTrue(it.text.contains("验证码错误")) }
        // A non-numeric code is rejected as a bad request, 400 rather than 401.
        assertEquals(400, http(port, "/auth?code=a1").code)
        // The right code redirects to the root with the code carried in the query.
        http(port, "/auth?code=$code").let { assertEquals(302, it.code); assertEquals("/?authcode=$code", it.header("Location")) }
        assertTrue(http(port, "/?authcode=$code").text.contains("文件列表"))
        // Expire the code by moving its expiry time into the past.
        val manager = AuthCodeManager.getInstance()
        val field = AuthCodeManager::class.java.getDeclaredField("currentCode").apply { isAccessible = true }
        // Replaces currentCode with a copy whose expiresAt is one millisecond in the past, leaving
        // the code digits unchanged.
        field.set(manager, (field.get(manager) as AuthCodeManager.AuthCodeInfo).copy(expiresAt = System.currentTimeMillis() - 1))
        http(port, "/auth?code=$code").let { assertEquals(401, it.code); assertTrue(it.text.contains("验证码已过期")) }
        vm.generateAuthCode()
        code = vm.uiState.authCodeInfo!!.code
        vm.invalidateAuthCode()
        // An invalidated code no longer opens the listing; the answer is the authentication page
        // instead.
        http(port, "/?authcode=$code").let { assertTrue(it.text.contains("身份验证")); assertFalse(it.text.contains("文件列表")) }
        assertEquals(401, http(port, "/auth?code=$code").code)
    }

    @Test fun listing() {
        File(dir, "a.txt").writeText("hello")
        File(dir, "sub").mkdir()
        File(dir, "s #1").mkdir()
        File(dir, "s #1/q?a %b+c.txt").writeText("hi")
        val r = http(port, "$url?authcode=$code")
        assertEquals(200, r.code)
        // A 5-byte file is shown as "5 B", and each link carries the code so navigation stays
        // authorised.
        listOf("a.txt", "5 B", "文本文件", "文件夹", "href=\"$url/a.txt?authcode=$code\"", "href=\"$url/sub?authcode=$code\"")
            .forEach { assertTrue(it, r.text.contains(it)) }
        // Names with a space, "#", "?", "%" and "+" are reached through the links the pages give.
        fun href(page: String, name: String) = Regex("href=\"([^\"]*)\" class=\"\\w+\">${Regex.escape(name)}<")
            .find(page)!!.groupValues[1]
        // href pulls the link whose anchor text is the name, so the test follows the server's own
        // URL encoding instead of building URLs itself.
        val sub = http(port, href(r.text, "s #1")).text
        assertTrue(sub, sub.contains("q?a %b+c.txt"))
        assertEquals("hi", http(port, href(sub, "q?a %b+c.txt")).text)
    }

    @Test fun viewAndDownload() {
        File(dir, "u8.txt").writeText("你好 hello")
        // GBK bytes with no BOM; the viewed text must still arrive as "中文测试".
        File(dir, "gbk.txt").writeBytes("中文测试".toByteArray(charset("GBK")))
        // UTF-16LE with its FF FE byte-order mark; a leading U+FEFF in the answer is stripped
        // before comparing.
        File(dir, "u16.txt").writeBytes(byteArrayOf(0xFF.toByte(), 0xFE.toByte()) + "统一码".toByteArray(Charsets.UTF_16LE))
        // All 256 byte values, to show binary content passes unchanged.
        val bin = ByteArray(256) { it.toByte() }
        File(dir, "b.bin").writeBytes(bin)
        http(port, "$url/u8.txt?authcode=$code").let {
            assertEquals("你好 hello", it.text)
            assertTrue(it.header("Content-Type")!!.contains("utf-8"))
            assertTrue(it.header("Content-Disposition")!!.startsWith("inline"))
        }
        assertEquals("中文测试", http(port, "$url/gbk.txt?authcode=$code").text)
        assertEquals("统一码", http(port, "$url/u16.txt?authcode=$code").text.removePrefix("\uFEFF"))
        assertArrayEquals(bin, http(port, "$url/b.bin?authcode=$code").body)
        // download=true switches the disposition to attachment and returns the file's bytes as
        // stored, not re-encoded.
        http(port, "$url/gbk.txt?download=true&authcode=$code").let {
            assertTrue(it.header("Content-Disposition")!!.startsWith("attachment"))
            assertArrayEquals(File(dir, "gbk.txt").readBytes(), it.body)
        }
    }

    @Test fun upload() {
        // 5000 varied bytes, long enough to span more than one small read buffer.
        val data = ByteArray(5000) { (it * 31 + 7).toByte() }
        val b = "----h4boundary"
        // A hand-built multipart body: part headers, a blank line, the data, then CRLF and the
        // closing boundary.
        val body = ("--$b\r\nContent-Disposition: form-data; name=\"file\"; filename=\"up.bin\"\r\n" +
            "Content-Type: application/octet-stream\r\n\r\n").toByteArray() + data + "\r\n--$b--\r\n".toByteArray()
        val r = http(port, "$url?action=upload&authcode=$code", "POST", body, "multipart/form-data; boundary=$b")
        assertEquals(200, r.code)
        assertArrayEquals(data, File(dir, "up.bin").readBytes())
        // A declared length far beyond what is sent: the upload fails with an answer, and nothing
        // is kept.
        val head = "POST $url?action=upload&authcode=$code HTTP/1.1\r\nContent-Type: multipart/form-data; boundary=$b\r\n"
        // Deleted first so the check below sees only what the second upload leaves.
        File(dir, "up.bin").delete()
        // Declares Int.MAX_VALUE bytes but sends only the body and half-closes; the server must
        // answer 400 and keep no up.bin.
        val answer = raw(port, "${head}Content-Length: ${Int.MAX_VALUE}\r\n\r\n".toByteArray() + body)
        assertTrue(answer, answer.startsWith("HTTP/1.1 400"))
        assertFalse(File(dir, "up.bin").exists())
    }

    @Test fun mkdir() {
        assertEquals(200, http(port, "$url?action=mkdir&name=new&authcode=$code", "POST").code)
        assertTrue(File(dir, "new").isDirectory)
        // Creating the same folder again is answered with 409.
        assertEquals(409, http(port, "$url?action=mkdir&name=new&authcode=$code", "POST").code)
    }

    @Test fun delete() {
        File(dir, "f.txt").writeText("x")
        File(dir, "d/e").mkdirs()
        File(dir, "d/e/g.txt").writeText("y")
        assertEquals(200, http(port, "$url/f.txt?authcode=$code", "DELETE").code)
        // One DELETE removes a folder together with its nested contents.
        assertEquals(200, http(port, "$url/d?authcode=$code", "DELETE").code)
        assertFalse(File(dir, "f.txt").exists() || File(dir, "d").exists())
        // Deleting a missing path gives 404.
        assertEquals(404, http(port, "$url/missing?authcode=$code", "DELETE").code)
    }

    @Test fun nothingOutsideRoot() {
        val outside = File.createTempFile("h4-outside", ".txt").apply { writeText("secret") }
        try {
            // Climbs with ".." segments and then descends into the temp file's folder, a path that
            // leads outside the root if resolved naively; every method must answer 403, the file
            // must survive and no folder may appear.
            val up = "/../../..${outside.parent}"
            assertEquals(403, http(port, "$up/${outside.name}?authcode=$code").code)
            assertEquals(403, http(port, "$up/${outside.name}?download=true&authcode=$code").code)
            assertEquals(403, http(port, "$up/${outside.name}?authcode=$code", "DELETE").code)
            assertEquals(403, http(port, "$up?action=mkdir&name=h4x&authcode=$code", "POST").code)
            assertTrue(outside.exists())
            assertFalse(File(outside.parent, "h4x").exists())
        } finally { outside.delete() }
    }
}
