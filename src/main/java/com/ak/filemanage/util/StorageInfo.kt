package com.ak.filemanage.util

/**
 * Space of the shared storage, in bytes.
 */
data class StorageInfo(
    val totalSpace: Long,
    val freeSpace: Long,
    val usedSpace: Long
)
