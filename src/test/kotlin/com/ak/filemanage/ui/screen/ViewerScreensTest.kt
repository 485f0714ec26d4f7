/*
 * Drives the real MainActivity under Robolectric with native graphics, on files written into a
 * fresh folder under /storage/emulated/0 that is deleted after each test. Each test opens that
 * folder and then one file from the list through open, waits on texts or content descriptions with
 * waitFor and gone, and checks the result the viewer leaves behind. The editor test reads the file
 * back from disk, the image test samples a pixel of a drawn screenshot, and the document test
 * reads the WebView's last loaded URL and the intents started through the shadow activity.
 */
package com.ak.filemanage.ui.screen

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.ak.filemanage.MainActivity
import com.ak.filemanage.model.FileItem
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Each viewer opened from the file manager's list, on files in a folder of the test's own. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ViewerScreensTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    /**
     * The folder is made when the test instance is built, before the rule launches the activity,
     * so the first listing already contains it; nanoTime keeps each instance's folder distinct.
     */
    private val dir = File("/storage/emulated/0/test-viewers-${System.nanoTime()}").apply { mkdirs() }

    @After fun tearDown() { dir.deleteRecursively() }

    /**
     * Polls the semantics tree until at least one node matches the text, or the content
     * description when desc is true; waitUntil fails the test after 10 000 ms.
     */
    private fun waitFor(text: String, desc: Boolean = false) = rule.waitUntil(10_000) {
        rule.onAllNodes(if (desc) hasContentDescription(text) else hasText(text)).fetchSemanticsNodes().isNotEmpty()
    }
    /**
     * The inverse of waitFor, used to confirm that a viewer was left and its texts disappeared.
     */
    private fun gone(text: String) = rule.waitUntil(10_000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isEmpty() }

    /** Opens the test folder in the list, then the file (a name with a space, to cross the route). */
    private fun open(name: String, first: Boolean = true) {
        // With first = false the list must still be inside the test folder, as it is after back()
        // from a viewer.
        if (first) { waitFor(dir.name); rule.onNodeWithText(dir.name).performClick() }
        waitFor(name); rule.onNodeWithText(name).performClick()
    }
    private fun back() = rule.onNodeWithContentDescription("返回").performClick()
    /**
     * Restricting the match to nodes under a dialog matters because the same texts, such as "保存"
     * and "返回", also label controls outside it.
     */
    private fun dialogButton(text: String) = rule.onNode(hasText(text) and hasAnyAncestor(isDialog())).performClick()
    /**
     * Depth-first search of the view tree that returns the first view of the given type, or null;
     * used to reach the WebView hosted inside Compose.
     */
    private fun <T : View> find(v: View, type: Class<T>): T? = if (type.isInstance(v)) type.cast(v)
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), type) } }

    @Test fun textEditorEditsSavesAndAsksOnBack() {
        val file = File(dir, "my note.txt").apply { writeText("hello") }
        // Waits for the unmodified status text before editing, so the later "已修改" shows the edit
        // changed it.
        open(file.name); waitFor("hello"); waitFor("已保存")
        rule.onNode(hasSetTextAction()).performTextReplacement("hello world"); waitFor("已修改")
        rule.onNodeWithText("保存").performClick()
        // The save completes off the test thread, so the file is polled rather than read once.
        rule.waitUntil(10_000) { file.readText() == "hello world" }; waitFor("文件保存成功")
        // Unsaved edits: back asks; the dialog's save saves and leaves.
        rule.onNode(hasSetTextAction()).performTextReplacement("second"); back()
        waitFor("未保存的修改"); dialogButton("保存")
        // The status text going away shows the editor itself was left after the dialog's save.
        rule.waitUntil(10_000) { file.readText() == "second" }; gone("已保存")
        // The dialog's back leaves without saving; with no edits back leaves at once.
        open(file.name, first = false); waitFor("second")
        // Edits, presses back, then chooses the dialog's "返回"; the file must keep "second".
        rule.onNode(hasSetTextAction()).performTextReplacement("dropped"); back(); dialogButton("返回"); gone("已修改")
        assertEquals("second", file.readText())
        // With no edits, back leaves without any dialog appearing.
        open(file.name, first = false); waitFor("已保存"); back(); gone("已保存")
    }

    @Test fun imageViewerShowsNameSizeAndImage() {
        val file = File(dir, "my pic.png")
        // A 64×64 solid red PNG, so any pixel of the displayed image is red.
        file.outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The expected size text comes from FileItem, so the test does not hard-code the size
        // format; the image is found by a content description equal to the file name.
        open(file.name); waitFor(FileItem(file).formattedSize); waitFor(file.name, desc = true)
        val view = rule.activity.window.decorView
        val shot = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        rule.waitUntil(10_000) { // The image fades in by the system clock, which Robolectric moves when told.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            // Each poll advances the clock 300 ms, redraws the whole window and checks its centre
            // pixel.
            view.draw(Canvas(shot)); shot.getPixel(view.width / 2, view.height / 2) == Color.RED
        }
        back(); rule.waitUntil(10_000) { rule.onAllNodes(hasContentDescription(file.name)).fetchSemanticsNodes().isEmpty() }
    }

    @Test fun documentViewerShowsSharesAndOpensWithAnotherApp() {
        val file = File(dir, "my doc.html").apply { writeText("<h1>Hi</h1>") }
        open(file.name); waitFor("使用其他应用打开")
        rule.onNodeWithText(file.name).assertExists()
        assertEquals(Uri.fromFile(file).toString(), shadowOf(find(rule.activity.window.decorView, WebView::class.java)).lastLoadedUrl)
        val activity = shadowOf(rule.activity)
        rule.onNodeWithContentDescription("分享").performClick()
        // Sharing starts a chooser; the actual send intent travels inside it as EXTRA_INTENT.
        val share = activity.nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        // The streamed URI's last segment must equal the file name.
        assertEquals(file.name, share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.lastPathSegment)
        rule.onNodeWithText("使用其他应用打开").performClick()
        // Opening with another app also goes through a chooser, here wrapping an ACTION_VIEW
        // intent.
        val view = activity.nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(file.name, view.data!!.lastPathSegment)
        back(); gone("使用其他应用打开")
    }
}
