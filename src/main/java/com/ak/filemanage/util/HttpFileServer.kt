/*
 * Runs a small HTTP/1.1 server over raw sockets that lets a browser list, view, download, upload
 * into, create folders in and delete items under /storage/emulated/0. An accept loop runs in a
 * coroutine and reads each request head byte by byte. Each request is routed by method to a
 * handler that first checks a two-digit authcode in the URL against AuthCodeManager. The handler
 * then maps the decoded path onto the storage root and rejects anything that normalizes outside
 * it. Responses go out either as text through a BufferedWriter or as raw file bytes through the
 * socket's OutputStream. start must run before anything is served, and stop closes the socket and
 * cancels the running handlers.
 */
package com.ak.filemanage.util

import com.ak.filemanage.util.httpFileServer.HtmlPageGenerator
import com.ak.filemanage.util.httpFileServer.MimeTypeHelper
import com.ak.filemanage.util.httpFileServer.MultipartDataHandler
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.net.ServerSocket
import java.net.Socket
import java.net.URLDecoder
import java.nio.ByteBuffer
import java.nio.charset.Charset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Serves one TCP port; each accepted connection carries a single request and is closed after the
 * response, so no keep-alive state exists between requests.
 */
class HttpFileServer(private val port: Int) {
    /**
     * Bound inside the accept coroutine and closed by stop from another thread; it stays null
     * until the bind has happened, so a stop before that closes nothing.
     */
    private var serverSocket: ServerSocket? = null
    /**
     * Written by start and stop on the caller's thread and read by the accept loop on an IO
     * thread, hence volatile; the loop exits at its next check after stop clears it.
     */
    @Volatile
    private var isRunning = false
    /**
     * The IO dispatcher suits the blocking socket and file work in every handler. The
     * SupervisorJob keeps a failed accept coroutine from cancelling the scope, so start can launch
     * again later.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val htmlPageGenerator = HtmlPageGenerator()
    private val multipartDataHandler = MultipartDataHandler()
    /**
     * Shared singleton holding the current code; every protected request calls validateAuthCode on
     * it, so this server keeps no login state of its own.
     */
    private val authCodeManager = AuthCodeManager.getInstance() // 验证码管理器

    /**
     * Picks a charset for a text file's raw bytes in a fixed order: a UTF-8 BOM, then a UTF-16
     * BOM, then a strict UTF-8 decode, then the GBK lead/trail heuristic, otherwise UTF-8. The
     * order matters because GBK text usually fails the UTF-8 check, while pure ASCII passes it and
     * never reaches the GBK test. For example, the bytes C4 E3 fail as UTF-8, since E3 is not a
     * continuation byte. They then pass the GBK test, so GBK is returned.
     */
    private fun detectCharset(bytes: ByteArray): Charset {
        // 检查是否有 UTF-8 BOM
        if (bytes.size >= 3 &&
            bytes[0] == 0xEF.toByte() &&
            bytes[1] == 0xBB.toByte() &&
            bytes[2] == 0xBF.toByte()) {
            // The BOM bytes stay in the array, so the decoded string starts with U+FEFF.
            return Charsets.UTF_8
        }

        // 检查是否有其他 BOM
        if (bytes.size >= 2) {
            when {
                // FF FE marks little-endian UTF-16 and FE FF big-endian; an array of one byte or
                // none skips this block.
                bytes[0] == 0xFF.toByte() && bytes[1] == 0xFE.toByte() -> return Charsets.UTF_16LE
                bytes[0] == 0xFE.toByte() && bytes[1] == 0xFF.toByte() -> return Charsets.UTF_16BE
            }
        }

        // 尝试 UTF-8 解码，如果成功则认为是 UTF-8
        if (isValidUtf8(bytes)) {
            // Pure ASCII and empty files end here, since they decode as UTF-8 without error.
            return Charsets.UTF_8
        }

        // 检查是否为 GBK/GB2312 中文
        if (containsChineseCharacteristics(bytes)) {
            try {
                // Charset.forName throws when the runtime lacks GBK; the catch then lets control
                // fall through to the UTF-8 default.
                return Charset.forName("GBK")
            } catch (e: Exception) {
                // GBK 不支持，使用 UTF-8
            }
        }

        // 默认使用 UTF-8
        return Charsets.UTF_8
    }

    /**
     * Returns true at the first byte in 0x81..0xFE followed by a byte in 0x40..0x7E or 0x80..0xFE,
     * the lead and trail ranges of two-byte GBK characters. A single such pair anywhere is enough
     * to select GBK for data that already failed the UTF-8 check.
     */
    private fun containsChineseCharacteristics(bytes: ByteArray): Boolean {
        // 简单检查：中文字符在 GBK 编码中通常以 0x81-0xFE 开头
        for (i in 0 until bytes.size - 1) {
            // The loop stops one short of the end, so bytes[i + 1] is always in range; an array of
            // zero or one byte never enters it. Masking with 0xFF turns the signed byte into
            // 0..255, e.g. -60 becomes 0xC4.
            val unsignedByte = bytes[i].toInt() and 0xFF
            if (unsignedByte in 0x81..0xFE) {
                val nextByte = bytes[i + 1].toInt() and 0xFF
                if (nextByte in 0x40..0x7E || nextByte in 0x80..0xFE) {
                    return true
                }
            }
        }
        return false
    }

    private fun isValidUtf8(bytes: ByteArray): Boolean {
        return try {
            // newDecoder reports malformed or unmappable input by throwing
            // CharacterCodingException instead of substituting, so any invalid sequence makes this
            // return false.
            Charsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(bytes))
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * normalize drops '.' and '..' segments before the check, and File.startsWith compares whole
     * path segments. So '/storage/emulated/0/../data' becomes '/storage/emulated/data' and fails,
     * and a sibling such as '/storage/emulated/0x' fails as well.
     */
    private fun isWithinStorageRoot(filePath: String): Boolean {
        return File(filePath).normalize().startsWith(File("/storage/emulated/0"))
    }

    /**
     * find takes the first 'authcode=' followed by two digits anywhere in the still-encoded
     * target, capturing only those digits: '/?authcode=07' gives "07", while 'authcode=7' gives
     * null.
     */
    private fun extractAuthCodeFromPath(path: String): String? {
        return try {
            val authcodeRegex = "authcode=([0-9]{2})".toRegex()
            val matchResult = authcodeRegex.find(path)
            matchResult?.groupValues?.get(1)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * handleAuthRequest calls this only on paths starting with '/auth?code=', so the first match
     * is that parameter. '/auth?code=42' gives "42", while '/auth?code=4' or '/auth?code=ab' gives
     * null and leads to the 400 page.
     */
    private fun extractCodeFromAuthPath(path: String): String? {
        return try {
            val codeRegex = "code=([0-9]{2})".toRegex()
            val matchResult = codeRegex.find(path)
            matchResult?.groupValues?.get(1)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Builds the code entry page, inserting the optional message as-is into an error box. The form
     * submits by GET to /auth with a field named code, which produces exactly the '/auth?code=NN'
     * target that handleAuthRequest parses. Its script strips non-digits, keeps two characters and
     * submits half a second after the second digit.
     */
    private fun generateAuthPageHtml(errorMessage: String? = null): String {
        return """
            <!DOCTYPE html>
            <html lang="zh-CN">
            <head>
                <meta charset="UTF-8">
                <meta name="viewport" content="width=device-width, initial-scale=1.0">
                <title>文件管理器 - 身份验证</title>
                <style>
                    body {
                        font-family: -apple-system, BlinkMacSystemFont, 'Segoe UI', Roboto, sans-serif;
                        background: linear-gradient(135deg, #667eea 0%, #764ba2 100%);
                        margin: 0;
                        padding: 0;
                        height: 100vh;
                        display: flex;
                        justify-content: center;
                        align-items: center;
                    }
                    .auth-container {
                        background: white;
                        border-radius: 16px;
                        box-shadow: 0 20px 40px rgba(0,0,0,0.1);
                        padding: 40px;
                        text-align: center;
                        max-width: 400px;
                        width: 90%;
                    }
                    .title {
                        font-size: 28px;
                        color: #333;
                        margin-bottom: 10px;
                        font-weight: bold;
                    }
                    .subtitle {
                        font-size: 16px;
                        color: #666;
                        margin-bottom: 30px;
                    }
                    .form-group {
                        margin-bottom: 20px;
                    }
                    .form-label {
                        display: block;
                        font-size: 14px;
                        color: #555;
                        margin-bottom: 8px;
                        text-align: left;
                    }
                    .form-input {
                        width: 100%;
                        padding: 15px;
                        border: 2px solid #e1e5e9;
                        border-radius: 8px;
                        font-size: 18px;
                        text-align: center;
                        letter-spacing: 2px;
                        box-sizing: border-box;
                        transition: border-color 0.3s ease;
                    }
                    .form-input:focus {
                        outline: none;
                        border-color: #667eea;
                    }
                    .submit-btn {
                        width: 100%;
                        padding: 15px;
                        background: linear-gradient(135deg, #667eea 0%, #764ba2 100%);
                        color: white;
                        border: none;
                        border-radius: 8px;
                        font-size: 16px;
                        font-weight: bold;
                        cursor: pointer;
                        transition: transform 0.2s ease;
                    }
                    .submit-btn:hover {
                        transform: translateY(-2px);
                    }
                    .error-message {
                        background: #fee;
                        border: 1px solid #fcc;
                        color: #c66;
                        padding: 15px;
                        border-radius: 8px;
                        margin-bottom: 20px;
                        font-size: 14px;
                    }
                    .info-text {
                        font-size: 12px;
                        color: #888;
                        margin-top: 20px;
                        line-height: 1.5;
                    }
                </style>
            </head>
            <body>
                <div class="auth-container">
                    <div class="title">🔐 身份验证</div>
                    <div class="subtitle">请输入手机端显示的两位数字验证码</div>
                    
                    ${if (errorMessage != null) """
                        <div class="error-message">
                            ❌ ${errorMessage}
                        </div>
                    """ else ""}
                    
                    <form action="/auth" method="get">
                        <div class="form-group">
                            <label class="form-label" for="code">验证码</label>
                            <input type="text" 
                                   id="code" 
                                   name="code" 
                                   class="form-input"
                                   maxlength="2" 
                                   pattern="[0-9]{2}"
                                   placeholder="请输入两位数字"
                                   required
                                   autofocus>
                        </div>
                        <button type="submit" class="submit-btn">
                            验证并进入
                        </button>
                    </form>
                    
                    <div class="info-text">
                        💡 提示：验证码显示在您的手机应用中<br>
                        有效期为24小时，请及时使用
                    </div>
                </div>
                
                <script>
                    // 限制输入只能是数字
                    document.getElementById('code').addEventListener('input', function(e) {
                        this.value = this.value.replace(/[^0-9]/g, '');
                        if (this.value.length > 2) {
                            this.value = this.value.slice(0, 2);
                        }
                    });
                    
                    // 自动提交当输入两位数字时
                    document.getElementById('code').addEventListener('input', function(e) {
                        if (this.value.length === 2) {
                            setTimeout(() => {
                                document.querySelector('form').submit();
                            }, 500);
                        }
                    });
                </script>
            </body>
            </html>
        """.trimIndent()
    }

    /**
     * Both shows the code page and checks a submitted code. Only a target beginning with
     * '/auth?code=' counts as a submission; '/auth' or '/auth?x=1' just returns the empty form
     * with 200.
     */
    private fun handleAuthRequest(path: String, output: BufferedWriter) {
        // 检查是否是验证码提交请求
        if (path.startsWith("/auth?code=")) {
            val code = extractCodeFromAuthPath(path)
            if (code != null) {
                // The validation outcome decides the reply: a valid code redirects, and each
                // failure kind re-renders the form with its own message and status 401.
                val result = authCodeManager.validateAuthCode(code)
                when (result) {
                    // On success the browser goes to the root listing with the code in the query,
                    // e.g. code 42 redirects to '/?authcode=42'. Later requests authenticate by
                    // carrying that parameter.
                    AuthCodeManager.ValidationResult.VALID -> {
                        // 验证成功，重定向到文件浏览页面
                        sendRedirectResponse(output, "/?authcode=$code")
                        return
                    }
                    AuthCodeManager.ValidationResult.INVALID_CODE -> {
                        sendResponse(output, 401, "Unauthorized", "text/html", generateAuthPageHtml("验证码错误，请重新输入"))
                        return
                    }
                    AuthCodeManager.ValidationResult.CODE_EXPIRED -> {
                        sendResponse(output, 401, "Unauthorized", "text/html", generateAuthPageHtml("验证码已过期，请联系管理员获取新的验证码"))
                        return
                    }
                    AuthCodeManager.ValidationResult.NO_CODE_GENERATED -> {
                        sendResponse(output, 401, "Unauthorized", "text/html", generateAuthPageHtml("尚未生成验证码，请联系管理员"))
                        return
                    }
                }
            }
            // 空的验证码或格式错误
            sendResponse(output, 400, "Bad Request", "text/html", generateAuthPageHtml("请输入有效的两位数字验证码"))
            return
        }

        // 显示验证页面
        sendAuthPage(output)
    }

    /**
     * Serves one request per connection: it reads the head up to the blank line, splits out
     * method, target and headers, dispatches, then closes the socket. An exception from parsing or
     * a handler is logged, and closing the socket is attempted in the catch.
     */
    private suspend fun handleClient(socket: Socket) {
        withContext(Dispatchers.IO) {
            try {
                println("HttpFileServer: 新客户端连接 - ${socket.remoteSocketAddress}")

                val inputStream = socket.getInputStream()
                val outputStream = socket.getOutputStream()

                // 读取请求头
                val headerBytes = mutableListOf<Byte>()
                // status counts how much of the CR LF CR LF terminator has been seen in a row: 0
                // none, 1 CR, 2 CR LF, 3 CR LF CR, 4 complete.
                var status = 0
                var endFound = false

                while (!endFound) {
                    // Reading one byte at a time stops exactly after the blank line, which leaves
                    // the body unread in inputStream for the POST upload handler. If the client
                    // closes first, the loop ends with whatever head bytes arrived.
                    val byte = inputStream.read()
                    if (byte == -1) break

                    headerBytes.add(byte.toByte())

                    // 检查是否到达请求头结尾 (\r\n\r\n)
                    when (byte) {
                        '\r'.code -> {
                            // A CR advances from 0 or 2; a CR at 1 or 3 restarts at 1, since it
                            // may begin a new terminator. Trace for '\r\n\r\n': 0→1→2→3→4.
                            if (status == 0 || status == 2) status++
                            else status = 1
                        }
                        '\n'.code -> {
                            // A LF advances only right after a CR; any other LF resets to 0, so a
                            // head ending lines with bare LF is read until end of stream.
                            if (status == 1 || status == 3) status++
                            else status = 0
                        }
                        else -> status = 0
                    }

                    if (status == 4) {
                        endFound = true
                    }
                }

                // 将字节数组转换为字符串
                val headerString = String(headerBytes.toByteArray(), Charsets.UTF_8)
                // The head is decoded as UTF-8 and split on CRLF; the final terminator yields
                // trailing empty strings, which the header loop treats as its end.
                val headerLines = headerString.split("\r\n")

                if (headerLines.isEmpty()) {
                    println("HttpFileServer: 空请求")
                    socket.close()
                    return@withContext
                }

                // The request line has the form 'METHOD target VERSION'; only the first two
                // space-separated parts are used.
                val requestLine = headerLines[0]
                println("HttpFileServer: 请求行 - $requestLine")

                val parts = requestLine.split(" ")
                // Fewer than two parts, e.g. an empty head from a client that sent nothing, closes
                // the connection without any response.
                if (parts.size < 2) {
                    println("HttpFileServer: 请求行格式错误: $requestLine")
                    socket.close()
                    return@withContext
                }

                val method = parts[0]
                // Kept encoded here: each handler decodes the path once the query is cut off, so an
                // encoded "?" in a name stays part of the path.
                val path = parts[1]

                println("HttpFileServer: 请求方法=$method, 路径=$path")

                // 解析headers
                val headers = mutableMapOf<String, String>()

                for (i in 1 until headerLines.size) {
                    val headerLine = headerLines[i].trim()
                    if (headerLine.isEmpty()) break

                    val colonIndex = headerLine.indexOf(":")
                    // colonIndex > 0 skips lines with no colon or a leading colon. The value is
                    // everything after the first colon, so 'Host: a:8080' stores 'a:8080'.
                    if (colonIndex > 0) {
                        // Names are lowercased so handlers can look them up regardless of case,
                        // e.g. 'Content-Type' is stored as 'content-type'; a repeated header keeps
                        // only its last value.
                        val name = headerLine.substring(0, colonIndex).trim().lowercase()
                        val value = headerLine.substring(colonIndex + 1).trim()
                        headers[name] = value

                        println("HttpFileServer: 请求头 - $name: $value")
                    }
                }

                // Shared by the text responses, while file bodies bypass it and go straight to
                // outputStream; each handler uses one or the other for a given response.
                val writer = BufferedWriter(OutputStreamWriter(outputStream))

                when (method) {
                    "GET" -> {
                        println("HttpFileServer: 处理GET请求")
                        // Any GET whose target contains '?download=' takes the attachment path, so
                        // download must come directly after the '?'. The authcode may appear
                        // anywhere else in the target.
                        if (path.contains("?download=")) {
                            handleDownloadRequest(path, outputStream)
                        } else {
                            handleGetRequest(path, outputStream, writer)
                        }
                    }
                    "POST" -> {
                        println("HttpFileServer: 处理POST请求")
                        // The same inputStream is passed on, now positioned at the first body
                        // byte.
                        handlePostRequest(path, headers, inputStream, writer)
                    }
                    "DELETE" -> {
                        println("HttpFileServer: 处理DELETE请求")
                        handleDeleteRequest(path, writer)
                    }
                    else -> {
                        println("HttpFileServer: 不支持的方法: $method")
                        sendResponse(writer, 405, "Method Not Allowed", "text/plain", "Method not allowed")
                    }
                }

                // Closing ends the one-request connection; responses carry Content-Length so the
                // client knows where the body stops.
                socket.close()
                println("HttpFileServer: 客户端连接关闭")
            } catch (e: Exception) {
                println("HttpFileServer: 处理客户端连接时出错: ${e.message}")
                e.printStackTrace()
                try {
                    socket.close()
                } catch (e: Exception) {
                    println("HttpFileServer: 关闭socket时出错: ${e.message}")
                }
            }
        }
    }

    private fun sendAuthPage(output: BufferedWriter) {
        sendResponse(output, 200, "OK", "text/html", generateAuthPageHtml())
    }

    /**
     * Deletes the file or whole folder that the decoded path names. The steps are a code check,
     * mapping onto the storage root, a containment check, an existence check, then deletion. Any
     * exception, such as the IllegalArgumentException URLDecoder throws on a malformed percent
     * escape, becomes a 500 with its message.
     */
    private fun handleDeleteRequest(path: String, output: BufferedWriter) {
        try {
            // 验证授权
            if (!isAuthenticatedSession(path)) {
                sendResponse(output, 401, "Unauthorized", "text/plain", "需要验证码认证")
                return
            }

            // 去除查询参数，得到请求路径
            val query = path.split("?")
            // Only the part before the first '?' is decoded, e.g. '/Music/a%20b.mp3?authcode=42'
            // gives '/Music/a b.mp3'.
            val cleanPath = URLDecoder.decode(query[0], "UTF-8")

            // The root maps to '/storage/emulated/0' without a trailing slash; any other path is
            // appended as is, giving '/storage/emulated/0/Music/a b.mp3'.
            var path = "/storage/emulated/0"
            if (cleanPath == "/") {
                path = "/storage/emulated/0"
            } else {
                path = "/storage/emulated/0" + cleanPath
            }

            // Checked after decoding, so encoded '..' segments such as '%2E%2E' are caught too.
            if (!isWithinStorageRoot(path)) {
                sendResponse(output, 403, "Forbidden", "text/plain", "无法删除此项目")
                return
            }

            val file = File(path)

            println("HttpFileServer: 删除请求 - 清理后的路径=$cleanPath, 请求的文件路径=$path, 文件存在=${file.exists()}")

            if (!file.exists()) {
                sendResponse(output, 404, "Not Found", "text/plain", "文件或文件夹不存在")
                return
            }

            if (file.isDirectory) {
                // deleteRecursively removes children before their parent and returns false if any
                // entry could not be deleted; entries removed before that failure stay deleted.
                val deleted = file.deleteRecursively()
                if (deleted) {
                    sendResponse(output, 200, "OK", "text/plain", "文件夹删除成功")
                } else {
                    sendResponse(output, 500, "Internal Server Error", "text/plain", "文件夹删除失败")
                }
            } else if (file.isFile) {
                val deleted = file.delete()
                if (deleted) {
                    sendResponse(output, 200, "OK", "text/plain", "文件删除成功")
                } else {
                    sendResponse(output, 500, "Internal Server Error", "text/plain", "文件删除失败")
                }
            } else {
                // Reached for entries that exist but are neither a regular file nor a directory.
                sendResponse(output, 403, "Forbidden", "text/plain", "无法删除此项目")
            }

        } catch (e: Exception) {
            sendResponse(output, 500, "Internal Server Error", "text/plain", "删除错误: ${e.message}")
        }
    }

    /**
     * Sends a regular file as an attachment after the same code, mapping and containment checks as
     * the other handlers. Because this handler receives only the OutputStream, its error replies
     * go through a new BufferedWriter over that raw stream.
     */
    private fun handleDownloadRequest(path: String, outputStream: OutputStream) {
        // 验证授权
        if (!isAuthenticatedSession(path)) {
            sendResponse(BufferedWriter(OutputStreamWriter(outputStream)), 401, "Unauthorized", "text/plain", "需要验证码认证")
            return
        }

        // 去除查询参数，得到请求路径
        val query = path.split("?")
        val cleanPath = URLDecoder.decode(query[0], "UTF-8")

        var path = "/storage/emulated/0"
        if (cleanPath == "/") {
            path = "/storage/emulated/0"
        } else {
            path = "/storage/emulated/0" + cleanPath
        }
        if (!isWithinStorageRoot(path)) {
            sendResponse(BufferedWriter(OutputStreamWriter(outputStream)), 403, "Forbidden", "text/html", htmlPageGenerator.generateForbiddenHtml())
            return
        }
        val file = File(path)

        println("HttpFileServer: 下载请求 - 清理后的路径=$cleanPath, 请求的文件路径=$path, 文件存在=${file.exists()}")

        if (!file.exists()) {
            sendResponse(BufferedWriter(OutputStreamWriter(outputStream)), 404, "Not Found", "text/html", htmlPageGenerator.generateNotFoundHtml())
            return
        }

        if (file.isFile) {
            // The true flag forces Content-Disposition attachment and skips text re-encoding, so
            // the bytes arrive exactly as stored.
            sendFileResponseDirect(outputStream, file, true)
        } else {
            // A directory cannot be downloaded and gets the forbidden page.
            sendResponse(BufferedWriter(OutputStreamWriter(outputStream)), 403, "Forbidden", "text/html", htmlPageGenerator.generateForbiddenHtml())
        }
    }

    /**
     * Sends /auth targets to the code page and answers any request without a valid code with that
     * page, using status 200 rather than 401. Otherwise it renders a directory listing or streams
     * a file inline. The code check runs before path decoding, so a request lacking a code gets
     * the page even for a path that does not exist.
     */
    private fun handleGetRequest(path: String, outputStream: OutputStream, output: BufferedWriter) {
        // 如果是验证页面请求，直接处理
        if (path == "/auth" || path.startsWith("/auth?")) {
            handleAuthRequest(path, output)
            return
        }

        // 检查授权
        if (!isAuthenticatedSession(path)) {
            sendAuthPage(output)
            return
        }

        // 去除查询参数，得到请求路径
        val query = path.split("?")
        val cleanPath = URLDecoder.decode(query[0], "UTF-8")

        var filePath = "/storage/emulated/0"
        if (cleanPath == "/") {
            filePath = "/storage/emulated/0"
        } else {
            filePath = "/storage/emulated/0" + cleanPath
        }

        if (!isWithinStorageRoot(filePath)) {
            sendResponse(output, 403, "Forbidden", "text/html", htmlPageGenerator.generateForbiddenHtml())
            return
        }

        val file = File(filePath)

        println("HttpFileServer: 清理后的路径=$cleanPath, 请求的文件路径=$filePath, 文件存在=${file.exists()}")

        if (!file.exists()) {
            sendResponse(output, 404, "Not Found", "text/html", htmlPageGenerator.generateNotFoundHtml())
            return
        }

        if (file.isDirectory) {
            // 提取当前使用的验证码
            val currentAuthCode = extractAuthCodeFromPath(path)
            // The code taken from the raw target is passed to the listing generator together with
            // the decoded path.
            sendResponse(output, 200, "OK", "text/html", htmlPageGenerator.generateDirectoryListingHtml(file, cleanPath, currentAuthCode))
        } else if (file.isFile) {
            // Files go out inline; types named in isTextFile are re-encoded to UTF-8 for display.
            sendFileResponseDirect(outputStream, file)
        } else {
            sendResponse(output, 403, "Forbidden", "text/html", htmlPageGenerator.generateForbiddenHtml())
        }
    }

    /**
     * Runs an upload or a folder creation in the directory the decoded path names. The action is
     * picked by substring, so '?action=upload' or '?action=mkdir' must follow the '?' directly.
     * For example, '/DCIM?authcode=42&action=upload' matches neither and gets 400 'Unknown
     * action'.
     */
    private fun handlePostRequest(path: String, headers: Map<String, String>, inputStream: InputStream, output: BufferedWriter) {
        println("HttpFileServer: handlePostRequest - path=$path")

        // 验证授权
        if (!isAuthenticatedSession(path)) {
            sendResponse(output, 401, "Unauthorized", "text/plain", "需要验证码认证")
            return
        }

        // 去除查询参数，得到请求路径
        val query = path.split("?")
        val cleanPath = URLDecoder.decode(query[0], "UTF-8")

        var targetPath = "/storage/emulated/0"
        if (cleanPath == "/") {
            targetPath = "/storage/emulated/0"
        } else {
            targetPath = "/storage/emulated/0" + cleanPath
        }

        if (!isWithinStorageRoot(targetPath)) {
            sendResponse(output, 403, "Forbidden", "text/plain", "Forbidden")
            return
        }

        println("HttpFileServer: 清理后的路径=$cleanPath, 目标路径=$targetPath")

        if (path.contains("?action=upload")) {
            // 处理文件上传
            println("HttpFileServer: 处理文件上传")
            // The body is still unread in inputStream, so the multipart handler consumes it
            // directly; its Success or Error result maps to 200 or 400.
            when (val result = multipartDataHandler.handleFileUpload(targetPath, headers, inputStream)) {
                is MultipartDataHandler.UploadResult.Success -> {
                    sendResponse(output, 200, "OK", "text/plain", result.message)
                }
                is MultipartDataHandler.UploadResult.Error -> {
                    sendResponse(output, 400, "Bad Request", "text/plain", result.message)
                }
            }
        } else if (path.contains("?action=mkdir")) {
            // 处理创建文件夹
            println("HttpFileServer: 处理创建文件夹")
            // Receives the undecoded target with its query as well as the mapped directory.
            when (val result = multipartDataHandler.handleCreateFolder(path, targetPath)) {
                is MultipartDataHandler.FolderResult.Success -> {
                    sendResponse(output, 200, "OK", "text/plain", result.message)
                }
                is MultipartDataHandler.FolderResult.Error -> {
                    // An error whose message contains '已存在' is reported as 409 Conflict, anything
                    // else as 500.
                    val statusCode = if (result.message.contains("已存在")) 409 else 500
                    sendResponse(output, statusCode, if (statusCode == 409) "Conflict" else "Internal Server Error", "text/plain", result.message)
                }
            }
        } else {
            println("HttpFileServer: 未知的POST操作: $path")
            sendResponse(output, 400, "Bad Request", "text/plain", "Unknown action")
        }
    }

    /**
     * 验证会话是否已授权
     * @param path 包含 authcode 参数的请求路径
     * @return 是否已授权
     */
    private fun isAuthenticatedSession(path: String): Boolean {
        // Validates on every call instead of remembering a session: the first two-digit authcode
        // in the target is checked against AuthCodeManager, and only VALID counts. A missing or
        // malformed code, or any other result such as CODE_EXPIRED, returns false.
        if (path.contains("authcode=")) {
            val currentAuthCode = extractAuthCodeFromPath(path)
            println("HttpFileServer: 从路径 '$path' 提取到验证码: $currentAuthCode")

            if (currentAuthCode != null) {
                val validationResult = authCodeManager.validateAuthCode(currentAuthCode)
                println("HttpFileServer: 验证码 '$currentAuthCode' 验证结果: $validationResult")
                return validationResult == AuthCodeManager.ValidationResult.VALID
            }
        }
        println("HttpFileServer: 路径 '$path' 中没有找到验证码")
        return false
    }

    private fun sendFileResponse(output: BufferedWriter, file: File, isDownload: Boolean = false) {
        try {
            sendResponse(output, 500, "Internal Server Error", "text/plain", "Error accessing output stream")
        } catch (e: Exception) {
            sendResponse(output, 500, "Internal Server Error", "text/plain", "Error reading file")
        }
    }

    /**
     * Writes a full 200 response for one file straight to the socket stream, flushing the headers
     * before the body. Inline text files are read whole, decoded with detectCharset and re-encoded
     * as UTF-8. Any other file, and any download, is streamed unchanged. Content-Length therefore
     * counts the re-encoded bytes for inline text and the on-disk size otherwise.
     */
    private fun sendFileResponseDirect(outputStream: OutputStream, file: File, isDownload: Boolean = false) {
        try {
            val extension = file.extension.lowercase()
            val mimeType = MimeTypeHelper.getMimeType(extension)

            val isText = isTextFile(extension)
            // Downloads keep the original bytes even for text extensions, so the saved file
            // matches the stored one.
            val shouldTreatAsText = isText && !isDownload

            // 先构建并发送HTTP响应头
            val headers = StringBuilder()

            // 根据是否是文本文件决定内容处理
            val (contentBytes, contentLength) = if (shouldTreatAsText) {
                // A GBK file with two common Chinese characters is 4 bytes on disk but 6 after
                // re-encoding, so the length must come from these bytes and not from
                // file.length().
                val content = readTextFileWithEncodingDetection(file)
                val bytes = content.toByteArray(Charsets.UTF_8)
                Pair(bytes, bytes.size.toLong())
            } else {
                // Binary files and downloads are not held in memory; the length comes from the
                // file system and the body is streamed below.
                Pair(null, file.length())
            }

            headers.append("HTTP/1.1 200 OK\r\n")

            // The charset label depends only on the extension, so it is sent on downloads of text
            // types as well.
            if (isText) {
                headers.append("Content-Type: $mimeType; charset=utf-8\r\n")
            } else {
                headers.append("Content-Type: $mimeType\r\n")
            }

            headers.append("Content-Length: $contentLength\r\n")

            // attachment makes browsers save the file, while inline lets them display it and
            // offers the name if it is saved.
            if (isDownload) {
                headers.append("Content-Disposition: attachment; filename=\"${file.name}\"\r\n")
            } else {
                headers.append("Content-Disposition: inline; filename=\"${file.name}\"\r\n")
            }

            headers.append("Accept-Ranges: bytes\r\n")
            headers.append("\r\n")

            // Headers are encoded as UTF-8, so a non-ASCII file name is sent as raw UTF-8 bytes.
            val headerBytes = headers.toString().toByteArray(Charsets.UTF_8)
            outputStream.write(headerBytes)
            // Flushing the headers before the body lets the client begin handling the response
            // while a large file is still being read.
            outputStream.flush()

            // 发送文件内容
            if (shouldTreatAsText && contentBytes != null) {
                outputStream.write(contentBytes)
            } else {
                FileInputStream(file).use { fileInputStream ->
                    val buffer = ByteArray(8192)
                    var bytesRead: Int

                    // Copies in 8 KB chunks until read returns -1, so memory use stays constant
                    // whatever the file size; use closes the file even if a write throws.
                    while (fileInputStream.read(buffer).also { bytesRead = it } != -1) {
                        outputStream.write(buffer, 0, bytesRead)
                    }
                }
            }

            outputStream.flush()
        } catch (e: Exception) {
            val errorMessage = "Error reading file"
            // On any failure a minimal 500 is written; if the socket is already broken, that write
            // fails too and is ignored.
            val errorBytes = "HTTP/1.1 500 Internal Server Error\r\n" +
                    "Content-Type: text/plain; charset=utf-8\r\n" +
                    "Content-Length: ${errorMessage.length}\r\n" +
                    "\r\n" +
                    errorMessage

            try {
                outputStream.write(errorBytes.toByteArray(Charsets.UTF_8))
                outputStream.flush()
            } catch (e: Exception) {
                // 忽略发送错误响应时的异常
            }
        }
    }

    /**
     * A 302 with an empty body, used only after a valid code so the browser lands on the root
     * listing.
     */
    private fun sendRedirectResponse(output: BufferedWriter, location: String) {
        try {
            output.write("HTTP/1.1 302 Found\r\n")
            output.write("Location: $location\r\n")
            output.write("Content-Length: 0\r\n")
            output.write("\r\n")
            output.flush()
        } catch (e: Exception) {
            println("HttpFileServer: 发送重定向响应时出错: ${e.message}")
        }
    }

    private fun isTextFile(extension: String): Boolean {
        // The list is rebuilt on each call; membership decides both the UTF-8 charset label and
        // whether inline responses are re-encoded.
        val textExtensions = listOf(
            "txt", "md", "log", "json", "xml", "html", "htm", "css", "js",
            "java", "kt", "py", "cpp", "c", "h", "cs", "php", "rb", "go",
            "rs", "swift", "sh", "bat", "ini", "cfg", "conf", "yml", "yaml"
        )
        return extension.lowercase() in textExtensions
    }

    /**
     * Decodes by detected charset. If that read fails, two plain reads are tried, and an exception
     * from the last one reaches the 500 handler in sendFileResponseDirect.
     */
    private fun readTextFileWithEncodingDetection(file: File): String {
        return try {
            val bytes = file.readBytes()
            val charset = detectCharset(bytes)
            String(bytes, charset)
        } catch (e: Exception) {
            // 读取失败时回退到默认方法
            try {
                file.readText(Charsets.UTF_8)
            } catch (e: Exception) {
                file.readText()
            }
        }
    }

    /**
     * Writes a complete text response through the writer with a UTF-8 charset label.
     * Content-Length counts UTF-8 bytes, not characters: '需要验证码认证' is 7 characters but 21 bytes,
     * which matches the body as long as the writer also encodes UTF-8. Write errors are logged and
     * swallowed, so callers go on to close the socket.
     */
    private fun sendResponse(output: BufferedWriter, statusCode: Int, statusText: String, contentType: String, content: String) {
        try {
            println("HttpFileServer: 发送响应 - $statusCode $statusText")
            output.write("HTTP/1.1 $statusCode $statusText\r\n")
            output.write("Content-Type: $contentType; charset=utf-8\r\n")

            val contentBytes = content.toByteArray(Charsets.UTF_8)
            output.write("Content-Length: ${contentBytes.size}\r\n")
            output.write("\r\n")
            output.write(content)
            // The BufferedWriter holds the body until flushed, and the socket is closed right
            // after the handler returns, so without this flush the response could be lost.
            output.flush()
            println("HttpFileServer: 响应发送完成")
        } catch (e: Exception) {
            println("HttpFileServer: 发送响应时出错: ${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * Starts the accept loop in the background and returns at once; a call while already running
     * does nothing.
     */
    fun start() {
        if (isRunning) return
        // Set before the launch, so a second start that comes before the bind returns here.
        isRunning = true

        scope.launch {
            try {
                // Binding happens on an IO thread, so a failure such as the port being taken
                // surfaces only in the outer catch, never to the caller of start.
                serverSocket = ServerSocket(port)

                while (isRunning && isActive) {
                    try {
                        // accept blocks until a client connects; stop unblocks it by closing the
                        // socket, which makes this call throw.
                        val clientSocket = serverSocket?.accept()
                        // Each connection gets its own child coroutine, so a slow client does not
                        // hold up accepting the next one.
                        clientSocket?.let { socket ->
                            launch {
                                handleClient(socket)
                            }
                        }
                    } catch (e: Exception) {
                        // After stop, isRunning is false and the loop exits on its next check;
                        // while running, an accept failure is ignored and accepting continues.
                        if (isRunning) {
                            // 如果不是正常关闭导致的异常
                        }
                    }
                }
            } catch (e: Exception) {
                // Clearing the flag lets a later start try again after a failed bind.
                isRunning = false
                // 端口被占用或其他错误
            }
        }
    }

    fun stop() {
        // Cleared before closing, so when close makes accept throw, the loop exits instead of
        // accepting again.
        isRunning = false
        try {
            // Closing the ServerSocket releases the thread blocked in accept.
            serverSocket?.close()
        } catch (e: Exception) {
            // 忽略关闭错误
        }
        // Only the running coroutines are cancelled, so the scope can launch again on a later start.
        scope.coroutineContext.cancelChildren()
    }
}
