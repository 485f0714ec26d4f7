package com.ak.filemanage.viewmodel

/**
 * 选择统计信息
 */
data class SelectionStats(
    val fileCount: Int,
    val folderCount: Int,
    val totalSize: Long,
    val fileTypeStats: Map<String, Int>
)
