/*
 * Tests MainActivity's file-manager screen by finding Compose nodes by text or content
 * description. Helpers wait for each target before acting, and results on disk are polled because
 * file work completes off the main thread.
 */
package com.ak.filemanage.ui.screen

import android.content.Intent
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import com.ak.filemanage.MainActivity
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The file manager screen driven through its own controls, on a folder of the test's own. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h800dp")
class FileManagerScreenTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    /**
     * A property, so each test instance gets its own nanoTime-named folder, which tearDown deletes
     * with its contents.
     */
    private val dir = File("/storage/emulated/0/test-fms-${System.nanoTime()}").apply { mkdirs() }

    @After fun tearDown() { dir.deleteRecursively() }

    /**
     * Counts nodes instead of asserting, so it can be polled without throwing.
     */
    private fun has(m: SemanticsMatcher) = rule.onAllNodes(m).fetchSemanticsNodes().isNotEmpty()
    /** Idles the main looper between checks, so the view model's work from Dispatchers.IO lands. */
    private fun until(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            rule.waitForIdle()
            if (check()) return
            // The condition is tested before the deadline, so a result that lands at the last
            // moment still passes; past 10 s this throws IllegalStateException("timed out").
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }
    private fun waitFor(m: SemanticsMatcher) = until { has(m) }
    private fun waitGone(m: SemanticsMatcher) = until { !has(m) }
    /**
     * Waits first, since the node may appear only after a listing loads.
     */
    private fun click(m: SemanticsMatcher) { waitFor(m); rule.onNode(m).performClick() }
    private fun click(text: String) = click(hasText(text))
    private fun icon(description: String) = click(hasContentDescription(description))
    /**
     * Goes through the back dispatcher on the UI thread, the same path as the system back button.
     */
    private fun back() = rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
    private fun make(name: String, text: String? = null) = File(dir, name).apply {
        // A null text makes a folder; otherwise it makes a file, creating parent folders so that
        // "sub/x.txt" works.
        if (text == null) mkdirs() else { parentFile!!.mkdirs(); writeText(text) }
    }
    private fun longPress(name: String) { waitFor(hasText(name)); rule.onNode(hasText(name)).performTouchInput { longClick() } }
    /**
     * Selection mode starts from the long-press options dialog's 选择.
     */
    private fun select(name: String) { longPress(name); click("选择") }
    private fun stats(prefix: String) = waitFor(hasText(prefix, substring = true))
    /**
     * Takes the last node that accepts text input.
     */
    private fun nameField() = rule.onAllNodes(hasSetTextAction()).onLast()

    @Test fun listsStorageRootOpensFolderAndReturns() {
        make("sub"); make("a.txt", "hello")
        stats("存储空间")
        // "hello" is 5 bytes, below 1024, so it shows as "5 B".
        click(dir.name); waitFor(hasText("a.txt") and hasText("5 B"))
        // The path is shown from the storage root down.
        click("sub"); waitFor(hasText("/${dir.name}/sub"))
        icon("返回上级"); waitFor(hasText("a.txt"))
        // Entered a second time so that system back, not the toolbar icon, is tested.
        click("sub"); waitGone(hasText("a.txt"))
        back(); waitFor(hasText("a.txt"))
    }

    @Test fun optionsDialogStartsSelectionWithStats() {
        make("a.txt", "hello"); make("b.md", "x"); make("sub")
        click(dir.name); longPress("a.txt")
        listOf("文件大小: 5 B", "分享", "打开", "重命名", "选择", "删除", "取消").forEach { waitFor(hasText(it)) }
        // The counts trace the selection: a.txt alone, then plus b.md, then inverted to only sub,
        // then all three.
        click("选择"); stats("已选择 1 项：1 个文件，0 个文件夹")
        click("b.md"); stats("已选择 2 项：2 个文件，0 个文件夹")
        icon("反选"); stats("已选择 1 项：0 个文件，1 个文件夹")
        icon("全选"); stats("已选择 3 项：2 个文件，1 个文件夹")
        icon("取消选择"); waitGone(hasText("已选择", substring = true))
    }

    @Test fun copyOrCutThenPasteInAnotherFolderAndClearClipboard() {
        make("a.txt", "A"); make("b.txt", "B"); make("dst")
        click(dir.name); select("a.txt"); icon("复制")
        // Copy leaves the source in place; the cut below removes it.
        click("dst"); icon("粘贴"); until { File(dir, "dst/a.txt").exists() }
        assertTrue(File(dir, "a.txt").exists())
        icon("返回上级"); select("b.txt"); icon("剪切")
        click("dst"); icon("粘贴"); until { File(dir, "dst/b.txt").exists() && !File(dir, "b.txt").exists() }
        // A new copy shows the clipboard banner; 取消 empties it and the banner goes away.
        icon("返回上级"); select("a.txt"); icon("复制"); waitFor(hasText("剪贴板: 复制 1 个文件"))
        click("取消"); waitFor(hasText("已清空剪贴板")); waitGone(hasText("剪贴板: ", substring = true))
    }

    @Test fun deletesSelectionAfterConfirmation() {
        make("a.txt", "A"); make("sub/x.txt", "X"); make("keep.txt", "K")
        click(dir.name); select("a.txt"); click("sub")
        // The selection holds a file and a folder with content; the whole folder goes.
        icon("删除"); waitFor(hasText("确定要删除选中的 2 项吗？"))
        // This 删除 is the dialog's confirm button, matched by text, unlike the toolbar icon, which
        // is matched by description.
        click("删除"); until { !File(dir, "a.txt").exists() && !File(dir, "sub").exists() }
        assertTrue(File(dir, "keep.txt").exists())
    }

    @Test fun renamesThroughDialog() {
        make("a.txt", "A")
        click(dir.name); longPress("a.txt"); click("重命名"); waitFor(hasText("新名称"))
        // A blank name leaves 确定 disabled.
        nameField().performTextReplacement("  ")
        rule.onNode(hasText("确定")).assertIsNotEnabled()
        nameField().performTextReplacement("b.txt"); click("确定")
        until { File(dir, "b.txt").readText() == "A" && !File(dir, "a.txt").exists() }
    }

    @Test fun createsFileFromTypeTemplateAndFolder() {
        click(dir.name); icon("新建"); waitFor(hasText("创建文件夹"))
        // With the name still empty, 创建 is disabled.
        rule.onNode(hasText("创建")).assertIsNotEnabled()
        nameField().performTextInput("note")
        // Picking Markdown adds .md to the name, and the file gets that type's template.
        icon("文件类型"); click("Markdown (.md)"); waitFor(hasText("note.md"))
        click("创建"); until { File(dir, "note.md").let { it.exists() && it.readText() == "# 标题\n\n" } }
        // The toggle switches the dialog to creating a folder.
        icon("新建"); click(isToggleable()); nameField().performTextInput("folder")
        click("创建"); until { File(dir, "folder").isDirectory }
    }

    @Test fun tapsRouteFilesByType() {
        listOf("my pic.png", "my note.md", "my page.html").forEach { make(it, "x") }
        make("data.bin", "x")
        click(dir.name)
        for (name in listOf("my pic.png", "my note.md", "my page.html")) {
            // Scrolls first, since an item may lie below the visible part of the list.
            rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(name))
            // Each of these opens an in-app screen, which hides the list's "文件" text, and back
            // returns to the list.
            click(name); waitGone(hasText("文件")); waitFor(hasText(name))
            back(); waitFor(hasText("文件"))
        }
        click("data.bin")
        // An unknown type leaves the app: a chooser wrapping ACTION_VIEW is started.
        val chooser = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(Intent.ACTION_VIEW, chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.action)
    }

    @Test fun networkShareButtonOpensNetworkShare() {
        icon("网络共享"); waitFor(hasText("网络信息")); waitGone(hasText("文件"))
    }

    @Test fun searchFiltersListingByName() {
        make("alpha.txt", "a"); make("beta.txt", "b")
        click(dir.name); waitFor(hasText("beta.txt"))
        // "ALP" matches alpha.txt, so the filter ignores case; toggling search off restores the
        // full list.
        icon("搜索"); rule.onNode(hasSetTextAction()).performTextInput("ALP")
        waitGone(hasText("beta.txt")); waitFor(hasText("alpha.txt"))
        icon("搜索"); waitFor(hasText("beta.txt"))
    }
}
