package com.ak.filemanage.viewmodel

/**
 * 选择统计信息
 */
data class SelectionStats(
    val totalFiles: Int,
    val totalDirectories: Int,
    val totalSize: Long,
    val fileTypes: Map<String, Int>
)
