/*
 * Builds the HTML text the embedded HTTP file server sends to browsers: a directory listing page
 * and fixed 403 and 404 pages. The class keeps no state, and every call builds its text in a fresh
 * StringBuilder. generateDirectoryListingHtml assembles the listing in a fixed order: head, parent
 * link, toolbar, file table, preview modals, footer and script. Each link goes through the same
 * steps: encodePath, then the optional authcode query, then escapeHtml for attributes or escapeJs
 * when it lands inside an inline handler's string literal. The script embedded in the page POSTs
 * uploads and folder creation to the page's own path, sends DELETE to a file's URL, and reloads
 * the page when these succeed.
 */
package com.ak.filemanage.util.httpFileServer

import java.io.File
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * HTML页面生成器，专门负责生成各种HTML页面内容
 */
class HtmlPageGenerator {
    
    /**
     * 生成目录列表HTML页面
     */
    fun generateDirectoryListingHtml(directory: File, currentPath: String, authCode: String? = null): String {
        // listFiles returns null when the File is not a readable directory, and that case yields
        // an empty table. Sorting on !isDirectory puts folders first because false orders before
        // true; names then compare case-sensitively, so [b.txt, A, dir(folder), a.txt] becomes
        // [dir, A, a.txt, b.txt].
        val files = directory.listFiles()?.sortedWith(compareBy({ !it.isDirectory }, { it.name })) ?: emptyList()
        // A new formatter is built on each call and passed down to the table builder, so two
        // requests never share one SimpleDateFormat instance.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        
        val html = StringBuilder()
        html.append("<!DOCTYPE html>")
        html.append("<html><head><meta charset='utf-8'>")
        // currentPath is escaped here because it comes from the request and is placed directly
        // into markup.
        html.append("<title>文件列表 - ${escapeHtml(currentPath)}</title>")
        html.append(generateFavicon())
        html.append(generateCssStyles())
        html.append("</head><body>")
        html.append("<h1>📁 文件列表</h1>")
        html.append("<p>当前路径: ${escapeHtml(currentPath)}</p>")
        
        // 添加返回上级目录链接
        if (currentPath != "/") {
            // The parent path is the text before the last slash. "/a/b" gives "/a", while "/a" has
            // its last slash at index 0 and so falls back to "/".
            val parentPath = if (currentPath.lastIndexOf('/') > 0) {
                currentPath.substringBeforeLast('/')
            } else {
                "/"
            }
            // The authcode query is appended after percent-encoding so that its '?' and '=' stay
            // literal. The whole URL is then HTML-escaped for the href attribute on the next line.
            val parentLink = if (authCode != null) "${encodePath(parentPath)}?authcode=$authCode" else encodePath(parentPath)
            html.append("<p><a href=\"${escapeHtml(parentLink)}\">⬆️ 返回上级目录</a></p>")
        }
        
        // 添加文件操作控件
        html.append(generateFileOperationToolbar())
        
        // 生成文件列表表格
        html.append(generateFileListTable(files, currentPath, dateFormat, authCode))
        
        // 添加图片和视频预览模态框
        html.append(generateModalDialogs())
        
        html.append("<hr>")
        html.append("<p><small>Android 文件管理器 HTTP 服务器</small></p>")
        
        // 添加JavaScript功能
        html.append(generateJavaScript(authCode))
        
        html.append("</body></html>")
        
        return html.toString()
    }
    
    /**
     * 生成CSS样式
     */
    private fun generateCssStyles(): String {
        // The .folder and .file classes match the link classes set in the table. The
        // .preview-modal class starts hidden, and the script shows a modal by setting display to
        // block. The .thumbnail class scales thumbnails to 40px squares.
        return """<style>
body { font-family: Arial, sans-serif; margin: 20px; }
h1 { color: #333; }
table { width: 100%; border-collapse: collapse; }
th, td { text-align: left; padding: 8px; border-bottom: 1px solid #ddd; }
th { background-color: #f2f2f2; }
tr:hover { background-color: #f5f5f5; }
a { text-decoration: none; color: #0066cc; }
a:hover { text-decoration: underline; }
.folder { color: #ff6600; }
.file { color: #0066cc; }
.file-item { display: flex; align-items: center; }
.thumbnail { width: 40px; height: 40px; object-fit: cover; border-radius: 4px; margin-right: 8px; }
.file-icon { width: 40px; height: 40px; display: flex; align-items: center; justify-content: center; margin-right: 8px; font-size: 20px; }
.file-info { flex: 1; }
.video-thumbnail { position: relative; }
.video-overlay { position: absolute; top: 50%; left: 50%; transform: translate(-50%, -50%); color: white; font-size: 12px; background: rgba(0,0,0,0.7); border-radius: 50%; width: 20px; height: 20px; display: flex; align-items: center; justify-content: center; }
.preview-modal { display: none; position: fixed; z-index: 1000; left: 0; top: 0; width: 100%; height: 100%; background-color: rgba(0,0,0,0.9); }
.preview-content { margin: auto; display: block; max-width: 90%; max-height: 90%; margin-top: 5%; }
.preview-close { position: absolute; top: 20px; right: 30px; color: white; font-size: 40px; font-weight: bold; cursor: pointer; }
.preview-close:hover { color: #ccc; }
</style>"""
    }
    
    /**
     * 根据文件扩展名返回对应的文件类型信息
     */
    private fun getFileTypeInfo(extension: String, isDirectory: Boolean): MimeTypeHelper.FileTypeInfo {
        // Delegates to MimeTypeHelper. The result supplies the displayName, icon and
        // isImage/isVideo checks used when rows are built.
        return MimeTypeHelper.getFileTypeInfo(extension, isDirectory)
    }
    
    /**
     * 生成网站图标
     */
    private fun generateFavicon(): String {
        // The icon is embedded as a data URI, so it costs no extra request. It is shared by the
        // listing, 403 and 404 pages.
        return """<link rel="icon" type="image/svg+xml" href="data:image/svg+xml;base64,PHN2ZyB3aWR0aD0iMzIiIGhlaWdodD0iMzIiIHZpZXdCb3g9IjAgMCAzMiAzMiIgZmlsbD0ibm9uZSIgeG1sbnM9Imh0dHA6Ly93d3cudzMub3JnLzIwMDAvc3ZnIj4KICA8ZGVmcz4KICAgIDxsaW5lYXJHcmFkaWVudCBpZD0iYmciIHgxPSI1MCUiIHkxPSIwJSIgeDI9IjUwJSIgeTI9IjEwMCUiPgogICAgICA8c3RvcCBvZmZzZXQ9IjAlIiBzdG9wLWNvbG9yPSIjNDA5Q0ZGIi8+CiAgICAgIDxzdG9wIG9mZnNldD0iMTAwJSIgc3RvcC1jb2xvcj0iIzFFOTBGQiIvPgogICAgPC9saW5lYXJHcmFkaWVudD4KICA8L2RlZnM+CiAgPCEtLSDlnYPpnaLmuJvlj5jog4zmma/mr5nloLEgLS0+CiAgPHJlY3Qgd2lkdGg9IjMyIiBoZWlnaHQ9IjMyIiByeD0iNCIgZmlsbD0idXJsKCNiZykiLz4KICA8IS0tIOaWh+S7tuWkueS4u+S9kyAtLT4KICA8cmVjdCB4PSI2IiB5PSIxMCIgd2lkdGg9IjIwIiBoZWlnaHQ9IjE0IiByeD0iMSIgZmlsbD0iI0ZGRkZGRiIgZmlsbC1vcGFjaXR5PSIwLjkiLz4KICA8IS0tIOaWh+S7tuWkueagh+etvSAtLT4KICA8cmVjdCB4PSI4IiB5PSI4IiB3aWR0aD0iNiIgaGVpZ2h0PSIzIiByeD0iMC41IiBmaWxsPSIjRkZGRkZGIiBmaWxsLW9wYWNpdHk9IjAuOSIvPgogIDwhLS0g5bCP5paH5Lu2ICjol5voia8pIC0tPgogIDxyZWN0IHg9IjgiIHk9IjEzIiB3aWR0aD0iNCIgaGVpZ2h0PSI0IiByeD0iMC41IiBmaWxsPSIjNDY4MkU2IiBmaWxsLW9wYWNpdHk9IjAuOCIvPgogIDwhLS0g5bCP5paH5Lu2ICjmqZnoia8pIC0tPgogIDxyZWN0IHg9IjE0IiB5PSIxMiIgd2lkdGg9IjQiIGhlaWdodD0iNCIgcng9IjAuNSIgZmlsbD0iI0ZGOTUwMCIgZmlsbC1vcGFjaXR5PSIwLjgiLz4KICA8IS0tIOWwj+aWh+S7tiAo57u/6ImyKSAtLT4KICA8cmVjdCB4PSIyMCIgeT0iMTQiIHdpZHRoPSI0IiBoZWlnaHQ9IjQiIHJ4PSIwLjUiIGZpbGw9IiMzNEM3NTkiIGZpbGwtb3BhY2l0eT0iMC44Ii8+Cjwvc3ZnPgo=">"""
    }
    
    /**
     * 生成文件操作工具栏
     */
    private fun generateFileOperationToolbar(): String {
        // The element IDs fileInput, progressBar and progress must match the ones the script looks
        // up. The file input is hidden, and clicking its label opens the picker. Choosing files
        // fires uploadFiles, and the progress bar stays hidden until an upload starts.
        return """<div style='margin: 20px 0; padding: 10px; background-color: #f8f9fa; border-radius: 5px;'>
<h3>📂 文件操作</h3>
<form id='uploadForm' enctype='multipart/form-data' style='display: inline-block; margin-right: 20px;'>
<label for='fileInput' style='background: #007bff; color: white; padding: 8px 16px; border-radius: 4px; cursor: pointer; display: inline-block;'>📤 上传文件</label>
<input type='file' id='fileInput' multiple style='display: none;' onchange='uploadFiles()'>
</form>
<button onclick='createFolder()' style='background: #28a745; color: white; padding: 8px 16px; border: none; border-radius: 4px; cursor: pointer; margin-right: 10px;'>📁 新建文件夹</button>
<div id='progressBar' style='display: none; margin-top: 10px; width: 100%; background-color: #f0f0f0; border-radius: 4px;'>
<div id='progress' style='width: 0%; height: 20px; background-color: #007bff; border-radius: 4px; text-align: center; color: white; line-height: 20px;'>0%</div>
</div></div>"""
    }
    
    /**
     * 生成文件列表表格
     */
    private fun generateFileListTable(files: List<File>, currentPath: String, dateFormat: SimpleDateFormat, authCode: String? = null): String {
        val table = StringBuilder()
        // The header declares five columns, and every row below emits exactly five cells to match.
        table.append("<table><tr><th>名称</th><th>类型</th><th>大小</th><th>修改时间</th><th>操作</th></tr>")
        
        files.forEach { file ->
            val fileName = file.name
            // 构建正确的文件链接路径
            val encodedPath = encodePath(if (currentPath.endsWith("/")) {
                "$currentPath$fileName"
            } else {
                "$currentPath/$fileName"
            })
            // 添加认证码（如果需要的话）
            val filePath = if (authCode != null) "$encodedPath?authcode=$authCode" else encodedPath
            // download=true comes before authcode, so both parameters sit in one query string.
            val downloadPath = if (authCode != null) "$encodedPath?download=true&authcode=$authCode" else "$encodedPath?download=true"
            val deletePath = if (authCode != null) "$encodedPath?authcode=$authCode" else encodedPath
            // Folders show "-" because File.length is unspecified for directories.
            val fileSize = if (file.isDirectory) "-" else formatFileSize(file.length())
            // File.lastModified returns 0 when the time cannot be read, which then formats as the
            // epoch.
            val modifiedTime = dateFormat.format(Date(file.lastModified()))
            val fileType = if (file.isDirectory) "folder" else "file"
            // The extension is lowercased so that "PHOTO.JPG" is looked up as "jpg". A name
            // without a dot gives an empty extension.
            val extension = file.extension.lowercase()
            
            // 获取文件类型信息
            val fileTypeInfo = getFileTypeInfo(extension, file.isDirectory)
            
            table.append("<tr><td><div class='file-item'>")
            // 生成文件图标或缩略图
            table.append(generateFileIcon(file, filePath, fileName, extension, fileTypeInfo))
            table.append("<div class='file-info'>")
            table.append("<a href=\"${escapeHtml(filePath)}\" class=\"$fileType\">${escapeHtml(fileName)}</a>")
            table.append("</div></div></td>")
            table.append("<td>${fileTypeInfo.displayName}</td>")
            table.append("<td>$fileSize</td>")
            table.append("<td>$modifiedTime</td>")
            table.append("<td>")
            
            // 只为文件添加下载按钮，不为文件夹添加下载按钮
            if (!file.isDirectory) {
                table.append("<a href=\"${escapeHtml(downloadPath)}\" style='color: #28a745; margin-right: 10px;'>⬇️ 下载</a>")
            }
            
            table.append("<button onclick='deleteFile(\"${escapeJs(deletePath)}\", \"${escapeJs(fileName)}\")' " +
                       "style='background: #dc3545; color: white; padding: 4px 8px; border: none; " +
                       "border-radius: 3px; cursor: pointer; font-size: 12px;'>🗑️ 删除</button>")
            table.append("</td></tr>")
        }
        
        table.append("</table>")
        return table.toString()
    }
    
    /**
     * 生成文件图标或缩略图
     */
    private fun generateFileIcon(file: File, filePath: String, fileName: String, extension: String, fileTypeInfo: MimeTypeHelper.FileTypeInfo): String {
        // Folders return the plain folder icon before any escaping or thumbnail logic runs.
        if (file.isDirectory) return "<div class='file-icon'>📁</div>"
        // Each value is escaped two ways: HTML-escaped for src and alt, and JS-escaped for the
        // arguments of the click handlers.
        val htmlPath = escapeHtml(filePath)
        val htmlName = escapeHtml(fileName)
        val jsPath = escapeJs(filePath)
        val jsName = escapeJs(fileName)
        
        // 只有图片和视频显示缩略图
        return when {
            // The thumbnail is the image file itself, loaded by the browser and scaled by CSS. If
            // it fails to load, onerror hides the img and shows the hidden fallback div that
            // follows it, so the two elements must stay adjacent and in this order.
            fileTypeInfo.isImage() -> "<img src='$htmlPath' class='thumbnail' alt='$htmlName' " +
                    "onclick='showImagePreview(\"$jsPath\", \"$jsName\")' style='cursor: pointer;' " +
                    "onerror='this.style.display=\"none\"; this.nextElementSibling.style.display=\"flex\";'>\n" +
                    "<div class='file-icon' style='display: none;'>🖼️</div>"
            // Here the img is nested inside the wrapper div, so onerror climbs to parentElement
            // before taking nextElementSibling to reach the fallback icon after the wrapper.
            // Clicking the wrapper opens the video modal.
            fileTypeInfo.isVideo() -> "<div class='video-thumbnail' onclick='showVideoPreview(\"$jsPath\", \"$jsName\")' style='cursor: pointer;'>\n" +
                    "<img src='$htmlPath' class='thumbnail' alt='$htmlName' " +
                    "onerror='this.style.display=\"none\"; this.parentElement.nextElementSibling.style.display=\"flex\";'>\n" +
                    "<div class='video-overlay'>▶</div>\n</div>\n" +
                    "<div class='file-icon' style='display: none;'>🎬</div>"
            else -> "<div class='file-icon'>${fileTypeInfo.icon}</div>"
        }
    }
    
    /**
     * 生成模态对话框
     */
    private fun generateModalDialogs(): String {
        // The IDs imageModal, previewImage, videoModal and previewVideo are the ones the show and
        // close functions in the script look up.
        return """<!-- 图片预览模态框 -->
<div id='imageModal' class='preview-modal'>
<span class='preview-close' onclick='closeImagePreview()'>&times;</span>
<img class='preview-content' id='previewImage'>
</div>

<!-- 视频预览模态框 -->
<div id='videoModal' class='preview-modal'>
<span class='preview-close' onclick='closeVideoPreview()'>&times;</span>
<video class='preview-content' id='previewVideo' controls>
您的浏览器不支持视频播放。
</video>
</div>"""
    }
    
    /**
     * 生成JavaScript脚本
     */
    private fun generateJavaScript(authCode: String? = null): String {
        // The authcode is embedded in authParam through escapeJs, because it sits inside a
        // single-quoted JS literal. Uploads run one parallel POST per file, each with a 'file'
        // form field. completed counts every response, failed ones included, so the bar reaches
        // 100% and the page reloads one second later. A rejected fetch hides the bar without
        // counting, so no reload follows. closeVideoPreview pauses the video and clears its src so
        // that playback stops. A backdrop click closes a modal only when the target is the modal
        // element itself.
        return """
            <script>
            function uploadFiles() {
              const fileInput = document.getElementById('fileInput');
              const files = fileInput.files;
              if (files.length === 0) return;
              const progressBar = document.getElementById('progressBar');
              const progress = document.getElementById('progress');
              progressBar.style.display = 'block';
              let completed = 0;
              const authParam = '${if (authCode != null) escapeJs("&authcode=$authCode") else ""}';
              for (let i = 0; i < files.length; i++) {
                const file = files[i];
                const formData = new FormData();
                formData.append('file', file);
                fetch(window.location.pathname + '?action=upload' + authParam, {
                  method: 'POST',
                  body: formData
                }).then(response => {
                  if (!response.ok) alert('上传失败: ' + file.name + ' (' + response.status + ')');
                  completed++;
                  const percent = Math.round((completed / files.length) * 100);
                  progress.style.width = percent + '%';
                  progress.textContent = percent + '%';
                  if (completed === files.length) {
                    setTimeout(() => {
                      progressBar.style.display = 'none';
                      location.reload();
                    }, 1000);
                  }
                }).catch(error => {
                  alert('上传失败: ' + error);
                  progressBar.style.display = 'none';
                });
              }
            }
            function createFolder() {
              const folderName = prompt('请输入文件夹名称:');
              if (folderName && folderName.trim()) {
                const authParam = '${if (authCode != null) escapeJs("&authcode=$authCode") else ""}';
                fetch(window.location.pathname + '?action=mkdir&name=' + encodeURIComponent(folderName) + authParam, {
                  method: 'POST'
                }).then(response => {
                  if (response.ok) {
                    location.reload();
                  } else {
                    alert('创建文件夹失败');
                  }
                });
              }
            }
            function deleteFile(filePath, fileName) {
              if (confirm('确定要删除 "' + fileName + '" 吗？')) {
                fetch(filePath, {
                  method: 'DELETE'
                }).then(response => {
                  if (response.ok) {
                    location.reload();
                  } else {
                    alert('删除失败');
                  }
                });
              }
            }
            function showImagePreview(imagePath, imageName) {
              const modal = document.getElementById('imageModal');
              const img = document.getElementById('previewImage');
              img.src = imagePath;
              img.alt = imageName;
              modal.style.display = 'block';
            }
            function closeImagePreview() {
              const modal = document.getElementById('imageModal');
              modal.style.display = 'none';
            }
            function showVideoPreview(videoPath, videoName) {
              const modal = document.getElementById('videoModal');
              const video = document.getElementById('previewVideo');
              video.src = videoPath;
              modal.style.display = 'block';
            }
            function closeVideoPreview() {
              const modal = document.getElementById('videoModal');
              const video = document.getElementById('previewVideo');
              video.pause();
              video.src = '';
              modal.style.display = 'none';
            }
            // 点击模态框背景关闭
            window.onclick = function(event) {
              const imageModal = document.getElementById('imageModal');
              const videoModal = document.getElementById('videoModal');
              if (event.target == imageModal) {
                imageModal.style.display = 'none';
              } else if (event.target == videoModal) {
                closeVideoPreview();
              }
            }
            </script>
        """.trimIndent()
    }
    
    /**
     * 格式化文件大小
     */
    private fun formatFileSize(size: Long): String {
        // Delegates to MimeTypeHelper so that sizes are formatted in one place.
        return MimeTypeHelper.formatFileSize(size)
    }
    
    /**
     * 路径逐段百分号编码，斜杠保留: "/a b/c#1.txt" becomes "/a%20b/c%231.txt"
     */
    private fun encodePath(path: String): String {
        // split keeps empty segments, so leading and trailing slashes survive: "/a b/" becomes
        // "/a%20b/". URLEncoder emits '+' for spaces, and those become %20. A literal plus is
        // already %2B at that point, so "a+b c" becomes "a%2Bb%20c".
        return path.split("/").joinToString("/") { URLEncoder.encode(it, "UTF-8").replace("+", "%20") }
    }

    /**
     * 转义HTML文本和属性值
     */
    private fun escapeHtml(value: String): String {
        // Both quote kinds are escaped, so the result fits in single- or double-quoted attributes
        // as well as text. For example, "a<b" becomes "a&lt;b".
        val sb = StringBuilder(value.length)
        // Each character is mapped exactly once, so text that already contains entities is escaped
        // again: "&lt;" becomes "&amp;lt;".
        for (c in value) {
            when (c) {
                '&' -> sb.append("&amp;")
                '<' -> sb.append("&lt;")
                '>' -> sb.append("&gt;")
                '"' -> sb.append("&quot;")
                '\'' -> sb.append("&#39;")
                else -> sb.append(c)
            }
        }
        return sb.toString()
    }
    
    /**
     * 转义JavaScript字符串内容（同时适用于HTML属性内）
     */
    private fun escapeJs(value: String): String {
        // The output length is at least the input length, since escaping only lengthens the text.
        val sb = StringBuilder(value.length)
        for (c in value) {
            // Control characters below space, and U+2028 and U+2029, are escaped too, because
            // JavaScript treats the last two as line terminators inside string literals.
            if (c == '\\' || c == '"' || c == '\'' || c == '<' || c == '>' || c == '&' ||
                c < ' ' || c == '\u2028' || c == '\u2029') {
                sb.append(String.format(Locale.ROOT, "\\u%04x", c.code))
            } else {
                sb.append(c)
            }
        }
        return sb.toString()
    }
    
    /**
     * 生成403禁止访问页面
     */
    fun generateForbiddenHtml(): String {
        // The page holds only fixed text plus the favicon, so nothing needs escaping. trimIndent
        // strips the source indentation from the text.
        return """
            <!DOCTYPE html>
            <html><head><meta charset='utf-8'><title>403 - 访问被拒绝</title>${generateFavicon()}</head>
            <body>
                <h1>403 - 访问被拒绝</h1>
                <p>您没有权限访问此资源。</p>
            </body></html>
        """.trimIndent()
    }
    
    /**
     * 生成404文件未找到页面
     */
    fun generateNotFoundHtml(): String {
        // Built the same way as the 403 page, with fixed text only.
        return """
            <!DOCTYPE html>
            <html><head><meta charset='utf-8'><title>404 - 文件未找到</title>${generateFavicon()}</head>
            <body>
                <h1>404 - 文件未找到</h1>
                <p>请求的文件或目录不存在。</p>
            </body></html>
        """.trimIndent()
    }
}
