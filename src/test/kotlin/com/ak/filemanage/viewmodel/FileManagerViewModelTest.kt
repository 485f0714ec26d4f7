/*
 * Tests FileManagerViewModel and TextEditorViewModel directly under Robolectric on a fresh folder
 * under /storage/emulated/0, plus FileManager.openFile. Every action that starts coroutines is
 * followed by settle, so assertions read uiState only after the background work has posted its
 * results. Helpers build the tree (f), load a path (open), list names in display order (names) and
 * select items by name (select). The tests cover navigation and history, selection with its stats,
 * clipboard, copy and move, delete, rename, creation from a template, the text editor, and the
 * chooser intent for opening a file.
 */
package com.ak.filemanage.viewmodel

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ak.filemanage.ui.screen.FileTemplateConfig
import com.ak.filemanage.ui.screen.WorkspaceUtils
import com.ak.filemanage.util.FileManager
import java.io.File
import kotlinx.coroutines.Job
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Runs the main looper until the view model's coroutines (which hop to Dispatchers.IO) end. */
internal fun <T : ViewModel> T.settle(): T {
    // The children of viewModelScope's Job are the coroutines still running; the loop idles the
    // main looper, where results are posted, and sleeps 2 ms until none remain or 10 s pass.
    val job = viewModelScope.coroutineContext[Job]!!
    val end = System.currentTimeMillis() + 10_000
    do { ShadowLooper.idleMainLooper(); Thread.sleep(2) } while (job.children.any() && System.currentTimeMillis() < end)
    // One last idle runs anything posted as the final child finished.
    ShadowLooper.idleMainLooper()
    return this
}

@RunWith(RobolectricTestRunner::class)
class FileManagerViewModelTest {
    private val root = File("/storage/emulated/0/test-fm-${System.nanoTime()}")
    private lateinit var vm: FileManagerViewModel

    @Before fun setUp() {
        root.mkdirs()
        // Settles whatever work the constructor starts, so it cannot land after a test's own open.
        vm = FileManagerViewModel().settle()
    }

    @After fun tearDown() { root.deleteRecursively() }

    private fun f(path: String, text: String? = null) = File(root, path).also {
        // A null text makes a folder; otherwise a file with that text; missing parents are created
        // first.
        it.parentFile!!.mkdirs(); if (text == null) it.mkdir() else it.writeText(text)
    }
    private fun open(path: String) { vm.loadFiles(File(root, path).path); vm.settle() }
    private fun names() = vm.uiState.files.map { it.name }
    private fun select(vararg names: String) = names.forEach { n -> vm.selectFile(vm.uiState.files.first { it.name == n }) }

    @Test fun listNavigateRefreshAndStorage() {
        f("sub"); f("b.txt", "x")
        open("")
        // Folders are listed before files.
        assertEquals(listOf("sub", "b.txt"), names())
        assertTrue(vm.uiState.storageInfo!!.totalSpace > 0)
        vm.loadFiles(File(root, "sub").path); vm.settle()
        assertTrue(vm.uiState.files.isEmpty())
        vm.navigateUp(); vm.settle()
        assertEquals(root.path, vm.uiState.currentPath)
        // navigateBack returns true and returns to the folder visited before navigateUp.
        assertTrue(vm.navigateBack()); vm.settle()
        assertEquals(File(root, "sub").path, vm.uiState.currentPath)
        f("sub/new.txt", ""); vm.refreshFiles(); vm.settle()
        assertEquals(listOf("new.txt"), names())
    }

    @Test fun selectAllInvertByTypeWithStats() {
        f("a.txt", "1"); f("b.jpg", "22"); f("c.JPG", "333"); f("d/x", "4444")
        open("")
        select("a.txt")
        assertTrue(vm.uiState.hasSelection)
        assertEquals(1, vm.uiState.selectionStats!!.fileCount)
        vm.selectAllFiles()
        // Three files and one folder; 10 bytes is 1 + 2 + 3 + 4, so the folder d counts its
        // content x; c.JPG is counted under "jpg".
        assertEquals(SelectionStats(3, 1, 10, mapOf("txt" to 1, "jpg" to 2)), vm.uiState.selectionStats)
        vm.selectInvert()
        // Inverting a full selection leaves it empty, and the stats become null.
        assertFalse(vm.uiState.hasSelection); assertNull(vm.uiState.selectionStats)
        vm.selectAllFilesByType("jpg")
        // Type matching ignores case, so c.JPG is included.
        assertEquals(setOf("b.jpg", "c.JPG"), vm.uiState.selectedFiles.map { it.name }.toSet())
        vm.selectInvert()
        // Inverting {b.jpg, c.JPG} selects a.txt and d: one file, one folder, 1 + 4 = 5 bytes.
        assertEquals(SelectionStats(1, 1, 5, mapOf("txt" to 1)), vm.uiState.selectionStats)
    }

    @Test fun clipboardCopyCutPasteClear() {
        f("src/a.txt", "A"); f("dst/a.txt", "old"); f("dst2")
        open("src"); select("a.txt"); vm.copySelectedFiles()
        // Copying clears the selection.
        assertEquals(1, vm.uiState.clipboardFiles.size); assertFalse(vm.uiState.hasSelection)
        open("dst"); vm.pasteFiles(); vm.settle()
        // Pasting onto an existing name makes a new a_<digits>.txt and leaves the original
        // untouched.
        val copy = names().single { it.matches(Regex("a_\\d+\\.txt")) }
        assertEquals("A", File(root, "dst/$copy").readText())
        assertEquals("old", File(root, "dst/a.txt").readText())
        vm.clearClipboard()
        assertTrue(vm.uiState.clipboardFiles.isEmpty())
        open("src"); select("a.txt"); vm.cutSelectedFiles()
        open("dst2"); vm.pasteFiles(); vm.settle()
        assertEquals(listOf("a.txt"), names())
        assertFalse(File(root, "src/a.txt").exists())
        // A cut paste moves the file, then empties the clipboard and turns cut mode off.
        assertTrue(vm.uiState.clipboardFiles.isEmpty()); assertFalse(vm.uiState.isClipboardCutMode)
    }

    @Test fun copyAndMoveSelectionToPath() {
        f("src/a.txt", "A"); f("src/d/x.txt", "X"); f("dst"); f("dst2")
        open("src"); vm.selectAllFiles()
        vm.copySelectedFilesToPath(File(root, "dst").path); vm.settle()
        // Folders are copied with their contents, and the sources remain.
        assertEquals("X", File(root, "dst/d/x.txt").readText())
        assertTrue(File(root, "src/a.txt").exists())
        vm.selectAllFiles()
        vm.moveSelectedFilesToPath(File(root, "dst2").path); vm.settle()
        assertEquals("A", File(root, "dst2/a.txt").readText())
        assertTrue(File(root, "dst2/d/x.txt").exists())
        // The listing shown is still src, which the move has emptied.
        assertTrue(names().isEmpty())
    }

    @Test fun deleteSelection() {
        f("a.txt", "A"); f("d/x.txt", "X")
        open(""); vm.selectAllFiles()
        vm.deleteSelectedFiles(); vm.settle()
        assertTrue(root.list()!!.isEmpty()); assertTrue(names().isEmpty())
    }

    @Test fun renameAndBatchRename() {
        f("a.txt", "A"); f("d")
        open("")
        vm.renameFile(vm.uiState.files.first { it.name == "a.txt" }, "b.txt"); vm.settle()
        // After a rename the list is sorted again, folder first.
        assertEquals(listOf("d", "b.txt"), names())
        select("b.txt", "d")
        vm.batchRename("pre_", "_suf"); vm.settle()
        // The prefix goes before the base name and the suffix after it, ahead of the extension:
        // b.txt becomes pre_b_suf.txt, and d becomes pre_d_suf.
        assertEquals(listOf("pre_d_suf", "pre_b_suf.txt"), names())
        assertEquals("A", File(root, "pre_b_suf.txt").readText())
    }

    @Test fun createFromTemplateAndFolder() {
        open("")
        // The template is chosen by the name's extension.
        val template = FileTemplateConfig.getTemplate(WorkspaceUtils.getFileExt("index.html"))
        vm.createNewFile("index.html", false, template.body); vm.settle()
        assertTrue(template.body.contains("<html>"))
        assertEquals(template.body, File(root, "index.html").readText())
        vm.createNewFile("docs", true); vm.settle()
        assertEquals(listOf("docs", "index.html"), names())
        vm.createNewFile("docs", true); vm.settle()
        // Creating an existing folder sets this error text in uiState.
        assertEquals("创建文件夹 失败: docs", vm.uiState.error)
    }

    @Test fun textEditorLoadEditSave() {
        val file = f("t.txt", "hello")
        val editor = TextEditorViewModel()
        editor.loadFile(file); editor.settle()
        assertEquals("hello", editor.uiState.content)
        editor.updateContent("bye")
        assertTrue(editor.uiState.isModified)
        editor.saveFile(); editor.settle()
        assertEquals("bye", file.readText())
        assertTrue(editor.uiState.saveSuccess); assertFalse(editor.uiState.isModified)
        // Loading a missing file sets an error message with this prefix.
        editor.loadFile(File(root, "missing.txt")); editor.settle()
        assertTrue(editor.uiState.errorMessage!!.startsWith("无法读取文件: "))
    }

    @Test fun openFileHandsContentUriToAnotherApp() {
        val app = RuntimeEnvironment.getApplication()
        FileManager.openFile(app, f("a.zip", "z"))
        val chooser = shadowOf(app).nextStartedActivity
        val view = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        // The wrapped view intent carries a content URI, not a file URI.
        assertEquals("content", view.data!!.scheme)
    }
}
