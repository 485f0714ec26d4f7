package com.ak.filemanage.ui.screen

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavController
import com.ak.filemanage.model.FileItem
import com.ak.filemanage.util.FileManager
import java.io.File

// Blocks that capture nothing come from ComposableSingletons$DocumentViewerScreenKt, the class the
// compiler would make for them here; every block written in this file captures a value.

/** The document_viewer route's screen: the path argument names the document to show. */
@Composable
fun DocumentViewerComposable(navController: NavController, filePath: String, onBack: () -> Unit) {
    val fileItem = remember(filePath) { FileItem(File(filePath)) }
    DocumentViewerContent(fileItem, onBack, 0, 0).invoke(currentComposer, 0)
}

/**
 * The document's name in the top bar with the round back button and the share button; below, the
 * document and the button that opens it with another app. System back leaves like the back button.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DocumentViewerScreen(fileItem: FileItem, onBackClick: () -> Unit) {
    val context = LocalContext.current
    BackHandler(onBack = CallbackAction(0, onBackClick) as () -> Unit)

    Scaffold(
        topBar = {
            TopAppBar(
                title = { DocumentTitleContent(fileItem) },
                navigationIcon = DocumentViewerBackButton(onBackClick) as @Composable () -> Unit,
                actions = { DocumentActionButton(context, fileItem) },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color(0xFFF2F2F7))
            )
        },
        containerColor = Color.White
    ) { padding ->
        Box(modifier = Modifier.fillMaxSize().padding(padding)) {
            val openExternal = remember(context, fileItem) { OpenExternalAction(context, fileItem, 1) }
            DocumentViewerContent(fileItem, openExternal as () -> Unit, 0, 1).invoke(currentComposer, 0)
        }
    }
}

/**
 * The document above the "使用其他应用打开" button. When the file can't be shown here, a message
 * takes its place, with the button under it.
 */
@Composable
internal fun DocumentViewerBody(fileItem: FileItem, onOpenExternal: () -> Unit) {
    var error by remember(fileItem) { mutableStateOf<String?>(null) }
    val message = error
    if (message == null) {
        Column(modifier = Modifier.fillMaxSize()) {
            Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
                RecomposeViewerAction(fileItem.file, { e: String -> error = e }, 0, 0).invoke(currentComposer, 0)
            }
            Button(
                onClick = onOpenExternal,
                modifier = Modifier.fillMaxWidth().padding(12.dp),
                content = `ComposableSingletons$DocumentViewerScreenKt`.openExternalLabel
            )
        }
    } else {
        Column(
            modifier = Modifier.fillMaxSize().padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(text = message, color = Color(0xFF8E8E93))
            Button(
                onClick = OpenFileAction(LocalContext.current, fileItem.file, 1) as () -> Unit,
                modifier = Modifier.padding(top = 16.dp),
                content = `ComposableSingletons$DocumentViewerScreenKt`.errorOpenExternalLabel
            )
        }
    }
}

/** PDF pages are drawn here; pages a WebView can show are rendered by it; other types report. */
@Composable
internal fun FileViewer(file: File, onError: (String) -> Unit) {
    when (file.extension.lowercase()) {
        "pdf" -> RecomposeViewerAction(file, onError, 0, 1).invoke(currentComposer, 0)
        "html", "htm", "xhtml", "txt", "xml", "svg" -> RecomposeViewerAction(file, onError, 0, 2).invoke(currentComposer, 0)
        else -> LaunchedEffect(file) { onError("无法在应用内预览 ${file.name}") }
    }
}

/** The PDF's pages one under another, each drawn when it scrolls into view. */
@Composable
internal fun FilePreview(file: File, onError: (String) -> Unit) {
    val renderer = remember(file) {
        runCatching { PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)) }
    }
    DisposableEffect(renderer) { onDispose { renderer.getOrNull()?.close() } }
    renderer.exceptionOrNull()?.let { e -> LaunchedEffect(file) { onError("无法打开 PDF: ${e.message}") } }
    val pdf = renderer.getOrNull() ?: return
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        items(pdf.pageCount) { index ->
            val page = remember(pdf, index) {
                pdf.openPage(index).use { page ->
                    Bitmap.createBitmap(page.width * 2, page.height * 2, Bitmap.Config.ARGB_8888).also {
                        it.eraseColor(android.graphics.Color.WHITE)
                        page.render(it, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                    }
                }
            }
            Image(
                bitmap = page.asImageBitmap(),
                contentDescription = "${file.name} ${index + 1}",
                modifier = Modifier.fillMaxWidth().padding(4.dp),
                contentScale = ContentScale.FillWidth
            )
        }
    }
}

/** The file in the WebView that createDocumentView makes. */
@Composable
internal fun FileRenderer(file: File, onError: (String) -> Unit) {
    AndroidView(
        factory = CheckboxToggleHandler(0, file, onError) as (Context) -> View,
        modifier = Modifier.fillMaxSize()
    )
}

/** A WebView loading the file; a failed load of the page itself goes to onError. */
fun createDocumentView(file: File, onError: (String) -> Unit, context: Context): View =
    WebView(context).apply {
        settings.allowFileAccess = true
        webViewClient = object : WebViewClient() {
            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                if (request.isForMainFrame) onError("无法加载文件: ${error.description}")
            }
        }
        loadUrl(Uri.fromFile(file).toString())
    }

/** Sends the file to another app through a share chooser; FileProvider grants it the read. */
fun shareFile(context: Context, file: File) {
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = FileManager.mimeTypeOf(file)
        putExtra(Intent.EXTRA_STREAM, FileManager.contentUri(context, file))
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    context.startActivity(Intent.createChooser(intent, "分享").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/** Hands the file to another app with a view Intent. */
fun openWithExternalApp(context: Context, file: File) = FileManager.openFile(context, file)

/** Share of the file (OpenFileAction variant 0). */
fun shareDocumentFile(context: Context, file: File): Any = shareFile(context, file)

/** Opening of the file with another app (OpenFileAction's other variants). */
fun openDocumentFile(context: Context, file: File): Any = openWithExternalApp(context, file)

/** Share of the item's file (OpenExternalAction variant 0). */
fun shareDocument(context: Context, fileItem: FileItem): Any = shareFile(context, fileItem.file)

/** Opening of the item's file with another app (OpenExternalAction variant 1). */
fun openDocument(context: Context, fileItem: FileItem): Any =
    openWithExternalApp(context, fileItem.file)

/** Runs the viewer's back callback (CallbackAction variant 0). */
fun invokeDocumentCallback(onBackClick: () -> Unit): Any = onBackClick()

// Each composes its function again with the same arguments (DocumentViewerContent and
// RecomposeViewerAction), as a restart of that function's scope does.

@Suppress("UNCHECKED_CAST")
private fun recompose(composer: Composer, changed: Int, content: @Composable () -> Unit): Any =
    (content as Function2<Composer, Int, Unit>).invoke(composer, changed or 1)

fun recomposeDocumentViewer(fileItem: FileItem, onBackClick: () -> Unit, changed: Int, composer: Composer, flags: Int): Any =
    recompose(composer, changed) { DocumentViewerScreen(fileItem, onBackClick) }

fun recomposeDocumentBody(fileItem: FileItem, onOpenExternal: () -> Unit, changed: Int, composer: Composer, flags: Int): Any =
    recompose(composer, changed) { DocumentViewerBody(fileItem, onOpenExternal) }

fun recomposeFileViewer(file: File, onError: (String) -> Unit, changed: Int, composer: Composer, flags: Int): Any =
    recompose(composer, changed) { FileViewer(file, onError) }

fun recomposeFilePreview(file: File, onError: (String) -> Unit, changed: Int, composer: Composer, flags: Int): Any =
    recompose(composer, changed) { FilePreview(file, onError) }

fun recomposeFileRenderer(file: File, onError: (String) -> Unit, changed: Int, composer: Composer, flags: Int): Any =
    recompose(composer, changed) { FileRenderer(file, onError) }
