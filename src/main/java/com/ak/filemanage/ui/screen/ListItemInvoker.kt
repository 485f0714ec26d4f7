/*
 * Maps an index to action applied to items at that index.
 */
package com.ak.filemanage.ui.screen

class ListItemInvoker(
    private val items: List<Any?>,
    private val action: Function1<Any?, Any?>
) : Function1<Int, Any?> {
    override fun invoke(it: Int): Any? = action(items[it])
}
