/*
 * Stores the HTTP server's last port and auto-start flag in one private preferences file. Reads
 * return 8080 and false when nothing has been saved, and writes use apply(), which returns before
 * the value reaches disk.
 */
package com.ak.filemanage.util

import android.content.Context

/**
 * HTTP 服务设置（端口、自动启动），保存在应用的 SharedPreferences 中
 */
object ServiceUtils {
    private const val PREFS_NAME = "http_server_settings"
    private const val KEY_LAST_PORT = "last_port"
    private const val KEY_AUTO_START = "auto_start"
    private const val DEFAULT_PORT = 8080

    private fun prefs(context: Context) =
        context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun saveLastPort(context: Context, port: Int) {
        prefs(context).edit().putInt(KEY_LAST_PORT, port).apply()
    }

    fun getLastPort(context: Context): Int = prefs(context).getInt(KEY_LAST_PORT, DEFAULT_PORT)

    fun setAutoStart(context: Context, autoStart: Boolean) {
        prefs(context).edit().putBoolean(KEY_AUTO_START, autoStart).apply()
    }

    fun shouldAutoStart(context: Context): Boolean = prefs(context).getBoolean(KEY_AUTO_START, false)
}
