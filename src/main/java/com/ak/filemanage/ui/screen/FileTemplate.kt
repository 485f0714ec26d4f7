package com.ak.filemanage.ui.screen

/**
 * A starting content for a new file: [name] is shown in the create-file dialog, [body] is what
 * the new file holds. An empty body means an empty file.
 */
data class FileTemplate(val name: String, val body: String, val extension: String)

/** File types offered by the create-file dialog. */
enum class CreateFileType(val extension: String, val mimeType: String) {
    TXT("txt", "text/plain"),
    MD("md", "text/markdown"),
    HTML("html", "text/html"),
    JSON("json", "application/json"),
    XML("xml", "text/xml")
}

object WorkspaceUtils {
    /** The lowercased text after the last dot of [name]. */
    fun getFileExt(name: String): String = name.substringAfterLast('.', "").lowercase()
}

object FileTemplateConfig {
    private val templates = listOf(
        FileTemplate("纯文本", "", "txt"),
        FileTemplate("Markdown", "# 标题\n\n", "md"),
        FileTemplate(
            "HTML",
            "<!DOCTYPE html>\n<html>\n<head>\n    <meta charset=\"UTF-8\">\n    <title></title>\n</head>\n<body>\n\n</body>\n</html>\n",
            "html"
        ),
        FileTemplate("JSON", "{\n}\n", "json"),
        FileTemplate("XML", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<root>\n</root>\n", "xml")
    ).associateBy { it.extension }

    /** The template of extension [ext]; an unknown one gets an empty template. */
    fun getTemplate(ext: String): FileTemplate = templates[ext.lowercase()] ?: FileTemplate("", "", ext)
}
