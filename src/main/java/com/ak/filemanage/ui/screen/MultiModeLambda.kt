/*
 * Turns a row index into that file's fileItemKey.
 */
package com.ak.filemanage.ui.screen

import com.ak.filemanage.model.FileItem

class MultiModeLambda(
    private val files: List<FileItem>
) : Function1<Int, Any> {
    override fun invoke(it: Int): Any = files[it].fileItemKey()
}
