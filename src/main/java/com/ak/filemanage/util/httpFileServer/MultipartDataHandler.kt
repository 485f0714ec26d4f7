/*
 * Parses HTTP request data on behalf of a file server, handling two kinds of request: creating a
 * folder named by a `name=` query parameter, and saving one uploaded file from a
 * multipart/form-data body. `handleFileUpload` checks the headers, then hands off to
 * `processMultipartData`, which reads the whole body into memory with `readAllData`.
 * `parseMultipartData` then walks boundary-delimited parts with `findDataRange` until
 * `extractFileInfo` finds one that carries a file name, and `saveFile` writes it out. Both public
 * entry points report outcomes as sealed result values rather than throwing, and the class keeps
 * no state between calls.
 */
package com.ak.filemanage.util.httpFileServer

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream
import java.net.URLDecoder

/**
 * Multipart 上传请求处理器
 * 负责解析 multipart/form-data 格式的上传请求，提取文件数据并保存到指定目录
 */
class MultipartDataHandler {
    
    // 定义返回状态类
    sealed class UploadResult {
        /**
         * Callers branch on the subclass; exceptions caught in `handleFileUpload` and `saveFile`
         * also end up as `Error` with the exception message.
         */
        data class Success(val message: String) : UploadResult()
        data class Error(val message: String) : UploadResult()
    }
    
    // FOLDER 请求的返回类型
    sealed class FolderResult {
        /**
         * Returned by `handleCreateFolder` only; an existing folder is reported as `Error`, not as
         * success.
         */
        data class Success(val message: String) : FolderResult()
        data class Error(val message: String) : FolderResult()
    }
    
    /**
     * 处理文件夹创建请求
     */
    fun handleCreateFolder(path: String, targetDir: String): FolderResult {
        return try {
            val folderName = extractFolderName(path)
            // Reached when the path has no `name=` parameter (null) or the decoded value is blank.
            if (folderName.isNullOrBlank()) {
                return FolderResult.Error("文件夹名称不能为空")
            }

            val folder = File(targetDir, folderName)
            // Canonical paths resolve `..`, so a name like `../x` lands outside `targetDir` and is
            // rejected. A name of `.` resolves to `targetDir` itself, passes this check and then
            // fails on `exists()`.
            if (!isWithinDirectory(File(targetDir, "."), folder)) {
                return FolderResult.Error("文件夹名称无效")
            }
            // `mkdirs` also returns false for an existing directory, so checking `exists` first
            // keeps "already exists" apart from a real creation failure.
            if (folder.exists()) {
                FolderResult.Error("文件夹已存在")
            } else if (folder.mkdirs()) {
                FolderResult.Success("文件夹创建成功")
            } else {
                FolderResult.Error("文件夹创建失败")
            }
        } catch (e: Exception) {
            // This also catches the `IllegalArgumentException` that `URLDecoder` throws on a
            // malformed `%` escape.
            FolderResult.Error("Error: ${e.message}")
        }
    }
    
    /**
     * 处理文件上传请求
     */
    fun handleFileUpload(
        targetDir: String, 
        headers: Map<String, String>, 
        inputStream: InputStream
    ): UploadResult {
        return try {
            println("MultipartDataHandler: 开始处理文件上传到目录: $targetDir")
            
            // Map lookups are case-sensitive, so the caller must supply header names in lowercase.
            val contentType = headers["content-type"] ?: ""
            println("MultipartDataHandler: Content-Type: $contentType")
            
            if (!contentType.contains("multipart/form-data")) {
                println("MultipartDataHandler: 错误 - 不是multipart/form-data类型")
                return UploadResult.Error("Invalid content type")
            }

            // For `multipart/form-data; boundary=----X`, this yields `----X`.
            val boundary = extractBoundary(contentType)
            println("MultipartDataHandler: 边界标记: $boundary")
            if (boundary == null) {
                println("MultipartDataHandler: 错误 - 缺少边界标记")
                return UploadResult.Error("Missing boundary")
            }

            // A missing or non-numeric length becomes 0 and is rejected below, because
            // `readAllData` needs a length to stop at.
            val contentLength = headers["content-length"]?.toIntOrNull() ?: 0
            println("MultipartDataHandler: 内容长度: $contentLength")
            if (contentLength <= 0) {
                println("MultipartDataHandler: 错误 - 内容长度无效")
                return UploadResult.Error("Invalid content length")
            }

            val targetDirFile = File(targetDir)
            if (!targetDirFile.exists()) {
                println("MultipartDataHandler: 创建目录: $targetDir")
                // The directory is created before the body is read, so it can exist even when
                // parsing later fails.
                targetDirFile.mkdirs()
            }

            return processMultipartData(inputStream, boundary, contentLength, targetDirFile)

        } catch (e: Exception) {
            println("MultipartDataHandler: 文件上传异常: ${e.message}")
            e.printStackTrace()
            UploadResult.Error("Upload error: ${e.message}")
        }
    }
    
    /**
     * 判断文件是否位于指定目录之内
     */
    private fun isWithinDirectory(baseDir: File, file: File): Boolean {
        // `Path.startsWith` compares whole name elements, so `/data/ab` does not count as inside
        // `/data/a`.
        val basePath = baseDir.canonicalFile.toPath()
        return file.canonicalFile.toPath().startsWith(basePath)
    }

    /**
     * 提取文件夹名称
     */
    private fun extractFolderName(path: String): String? {
        // 从路径中提取文件夹名称，处理 URL 编码
        val nameParam = path.split("name=").getOrNull(1)?.substringBefore('&')
        // Takes the text after the first `name=` up to the next `&`, e.g. `?name=new%20dir&x=1`
        // gives `new%20dir`, which decodes to `new dir`.
        return if (nameParam != null) {
            URLDecoder.decode(nameParam, "UTF-8")
        } else null
    }
    
    /**
     * 提取边界标记
     */
    private fun extractBoundary(contentType: String): String? {
        // Everything after `boundary=` is kept, trimmed of surrounding whitespace.
        return contentType.split("boundary=").getOrNull(1)?.trim()
    }

    /**
     * 读取并处理 multipart 数据
     */
    private fun processMultipartData(
        inputStream: InputStream, 
        boundary: String, 
        contentLength: Int, 
        targetDir: File
    ): UploadResult {
        println("MultipartDataHandler: 开始读取数据...")
        // 简化处理：直接读取所有数据然后解析
        val allData = readAllData(inputStream, contentLength)
        // A null result covers both a stream that ended early and a read that threw.
        if (allData == null) {
            return UploadResult.Error("Failed to read upload data")
        }

        println("MultipartDataHandler: 数据读取完成，总共读取: ${allData.size} 字节")
        // Only one file is saved; parts after the first one with a file name are ignored.
        return parseMultipartData(allData, boundary, targetDir)
    }

    /**
     * 读取所有数据
     */
    private fun readAllData(inputStream: InputStream, contentLength: Int): ByteArray? {
        return try {
            // The buffer grows with the bytes that arrive, not with the declared length.
            val allData = ByteArrayOutputStream()
            // Each read is capped at the bytes still owed, so the stream is never read past
            // `contentLength`.
            val buffer = ByteArray(8192)
            var totalRead = 0
            
            while (totalRead < contentLength) {
                val bytesRead = inputStream.read(buffer, 0, minOf(buffer.size, contentLength - totalRead))
                if (bytesRead == -1) break
                allData.write(buffer, 0, bytesRead)
                totalRead += bytesRead
                
                // Progress is logged only when the running total lands exactly on a multiple of
                // 1024, so not every chunk is logged.
                if (totalRead % 1024 == 0) {
                    println("MultipartDataHandler: 已读取 $totalRead / $contentLength 字节")
                }
            }
            
            // A connection that ends before the declared length is a failed upload.
            if (totalRead < contentLength) {
                println("MultipartDataHandler: 数据不完整: $totalRead / $contentLength 字节")
                return null
            }
            allData.toByteArray()
        } catch (e: Exception) {
            println("MultipartDataHandler: 读取数据失败: ${e.message}")
            null
        }
    }

    /**
     * 解析 multipart 数据
     */
    private fun parseMultipartData(allData: ByteArray, boundary: String, targetDir: File): UploadResult {
        // Multipart delimiters are the boundary prefixed with two dashes; the bytes are encoded
        // with the platform default charset.
        val boundaryBytes = "--$boundary".toByteArray()
        println("MultipartDataHandler: 开始解析multipart数据，边界标记: --$boundary")
        
        // 查找文件数据的开始和结束
        val dataRange = findDataRange(allData, boundaryBytes)
        if (dataRange == null) {
            println("MultipartDataHandler: 未找到有效的数据范围")
            return UploadResult.Error("Invalid multipart format")
        }

        // 提取文件信息: the first part that carries a file name, as other fields may come before it
        var partRange: IntRange? = dataRange
        var fileInfo = extractFileInfo(allData, dataRange)
        // Each retry searches from just past the previous part, which is where the next delimiter
        // begins. The search ends once a part yields a file or no further delimiter is found; the
        // closing `--B--` delimiter yields a part with no file name.
        while (fileInfo == null && partRange != null) {
            partRange = findDataRange(allData, boundaryBytes, partRange.last + 1)
            fileInfo = partRange?.let { extractFileInfo(allData, it) }
        }
        if (fileInfo == null) {
            println("MultipartDataHandler: 未找到有效的文件上传数据")
            return UploadResult.Error("文件上传失败: 未找到有效文件")
        }

        // 保存文件
        return saveFile(fileInfo, targetDir)
    }

    /**
     * 查找数据范围
     */
    private fun findDataRange(allData: ByteArray, boundaryBytes: ByteArray, from: Int = 0): IntRange? {
        // 查找第一个boundary后的数据开始位置
        var start = 0
        // Finds the first delimiter at or after `from`; a `from` beyond the last possible match
        // gives an empty loop.
        for (i in from..allData.size - boundaryBytes.size) {
            if (matchesBytes(allData, i, boundaryBytes)) {
                start = i + boundaryBytes.size
                break
            }
        }
        
        // `start` stays 0 only when nothing matched, because any match sets it to at least the
        // delimiter's length.
        if (start == 0) {
            println("MultipartDataHandler: 未找到起始边界标记")
            return null
        }

        // 查找下一个boundary的位置
        var end = allData.size
        // With no later delimiter, the part runs to the end of the data.
        for (i in start..allData.size - boundaryBytes.size) {
            if (matchesBytes(allData, i, boundaryBytes)) {
                end = i
                break
            }
        }

        // Equal values mean the next delimiter immediately follows this one, leaving an empty
        // part.
        if (start >= end) {
            println("MultipartDataHandler: 无效的multipart数据范围")
            return null
        }

        // The range still includes the CRLF after the delimiter line and the CRLF before the next
        // delimiter; `extractFileInfo` relies on both.
        return start until end
    }

    /**
     * 提取文件信息
     */
    private fun extractFileInfo(allData: ByteArray, dataRange: IntRange): FileInfo? {
        // 从数据范围中提取信息
        val sectionData = allData.sliceArray(dataRange)
        // The part is decoded only to find the header lines; the file bytes are later cut from
        // `allData` itself.
        val sectionString = String(sectionData)
        
        println("MultipartDataHandler: 提取到的部分数据长度: ${sectionData.size}")
        
        // 查找文件名和内容开始位置
        var filename: String? = null
        var contentStartIndex = -1
        
        // Because the range starts with the CRLF after the delimiter, the first line is empty.
        // That line is skipped because no file name has been seen yet.
        val lines = sectionString.split("\r\n")
        for ((index, line) in lines.withIndex()) {
            println("MultipartDataHandler: 行 $index: $line")
            if (line.contains("Content-Disposition") && line.contains("filename=")) {
                filename = extractFilename(line)
                println("MultipartDataHandler: 找到文件名: $filename")
            } else if (line.trim().isEmpty() && filename != null) {
                contentStartIndex = index + 1
                println("MultipartDataHandler: 文件内容开始于行: $contentStartIndex")
                break
            }
        }

        // `contentStartIndex < lines.size` requires at least one line after the blank separator.
        if (filename != null && contentStartIndex > 0 && contentStartIndex < lines.size) {
            // 计算头部信息的字节长度
            val headerLines = lines.subList(0, contentStartIndex)
            // Re-joining the header lines with CRLF plus a final CRLF rebuilds the header text
            // exactly, including the leading empty line. For ASCII headers, its byte length
            // therefore equals the raw header length.
            val headerString = headerLines.joinToString("\r\n") + "\r\n"
            val headerBytes = headerString.toByteArray()
            
            // 从原始字节数组中计算文件内容的准确位置
            val fileContentStart = dataRange.first + headerBytes.size
            // `dataRange.last` is the `\n` before the next delimiter. Ending exclusively at `last
            // - 1` drops the CRLF: for a range 10..59 with 40 header bytes, the content is bytes
            // 50 until 58, which is 8 bytes.
            val fileContentEnd = dataRange.last - 1  // 排除最后的换行符
            
            if (fileContentStart < fileContentEnd) {
                val fileData = allData.sliceArray(fileContentStart until fileContentEnd)
                println("MultipartDataHandler: 文件内容字节长度: ${fileData.size}")
                return FileInfo(filename, fileData)
            } else {
                println("MultipartDataHandler: 无效的内容范围: $fileContentStart - $fileContentEnd")
                return null
            }
        }

        println("MultipartDataHandler: 文件信息不完整 - filename=$filename, contentStartIndex=$contentStartIndex, lines.size=${lines.size}")
        return null
    }

    /**
     * 文件信息数据类
     */
    data class FileInfo(val filename: String, val content: ByteArray) {
        /**
         * Arrays use reference equality by default, so equality and hashing compare the content
         * bytes explicitly.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as FileInfo

            if (filename != other.filename) return false
            if (!content.contentEquals(other.content)) return false

            return true
        }

        override fun hashCode(): Int {
            var result = filename.hashCode()
            result = 31 * result + content.contentHashCode()
            return result
        }
    }

    /**
     * 保存文件
     */
    private fun saveFile(fileInfo: FileInfo, targetDir: File): UploadResult {
        return try {
            // 只取文件名部分，防止写到目标目录之外
            val targetFile = File(targetDir, File(fileInfo.filename).name)
            println("MultipartDataHandler: 保存文件到: ${targetFile.absolutePath}")
            
            // An existing file of the same name is overwritten.
            targetFile.writeBytes(fileInfo.content)
            println("MultipartDataHandler: 文件保存成功: ${fileInfo.filename}")
            UploadResult.Success("文件上传成功: ${fileInfo.filename}")
        } catch (e: Exception) {
            println("MultipartDataHandler: 文件保存失败: ${e.message}")
            UploadResult.Error("文件保存失败: ${e.message}")
        }
    }

    /**
     * 从Content-Disposition行中提取文件名
     */
    private fun extractFilename(line: String): String? {
        // When `filename="` is absent, `indexOf` gives -1, so the start becomes 9; the `> 9` test
        // below detects that case. Only double-quoted names are recognised.
        val filenameStart = line.indexOf("filename=\"") + 10
        val filenameEnd = line.indexOf("\"", filenameStart)
        return if (filenameStart > 9 && filenameEnd > filenameStart) {
            line.substring(filenameStart, filenameEnd)
        } else null
    }

    /**
     * 检查字节数组在指定位置是否匹配
     */
    private fun matchesBytes(data: ByteArray, start: Int, pattern: ByteArray): Boolean {
        // Guards the tail of the array, so a pattern that would run past the end never matches.
        if (start + pattern.size > data.size) return false
        for (i in pattern.indices) {
            if (data[start + i] != pattern[i]) return false
        }
        return true
    }
}
