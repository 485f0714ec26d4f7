/*
 * Shared callback that ignores its argument and always returns null.
 */
package com.ak.filemanage.ui.screen

internal val NO_OP_LAMBDA: (Any?) -> Any? = { null }
