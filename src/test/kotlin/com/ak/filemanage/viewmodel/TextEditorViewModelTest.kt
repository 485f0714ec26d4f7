/*
 * Checks that after the editor fails to load a missing file, saving neither creates the missing
 * file nor changes the earlier loaded file's content.
 */
package com.ak.filemanage.viewmodel

import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TextEditorViewModelTest {
    /**
     * The nanoTime suffix keeps each run's directory separate, and tearDown deletes it after every
     * test.
     */
    private val dir = File("/storage/emulated/0/test-te-${System.nanoTime()}").apply { mkdirs() }

    @After fun tearDown() { dir.deleteRecursively() }

    @Test fun saveAfterFailedLoadWritesNoOtherFilesText() {
        val first = File(dir, "first.txt").apply { writeText("one") }
        val missing = File(dir, "missing.txt")
        val vm = TextEditorViewModel().apply { loadFile(first) }.settle()
        vm.loadFile(missing); vm.settle()
        assertNotNull(vm.uiState.errorMessage)
        vm.saveFile(); vm.settle()
        assertFalse(missing.exists())
        assertEquals("one", first.readText())
    }
}
