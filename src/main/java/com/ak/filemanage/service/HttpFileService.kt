package com.ak.filemanage.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.ak.filemanage.util.HttpFileServer
import com.ak.filemanage.util.ServiceUtils

/**
 * HTTP 文件共享前台服务：收到 start_server 时在指定端口运行 HttpFileServer，收到 stop_server 时停止
 */
class HttpFileService : Service() {

    private var httpServer: HttpFileServer? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_START -> {
                val port = intent.getIntExtra(EXTRA_PORT, ServiceUtils.getLastPort(this))
                startForeground(NOTIFICATION_ID, buildNotification(port))
                startServer(port)
            }
            ACTION_STOP -> {
                stopServer()
                stopForeground(STOP_FOREGROUND_REMOVE)
                stopSelf()
            }
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        stopServer()
        super.onDestroy()
    }

    private fun startServer(port: Int) {
        stopServer()
        httpServer = HttpFileServer(port).also { it.start() }
        isRunning = true
    }

    private fun stopServer() {
        httpServer?.stop()
        httpServer = null
        isRunning = false
    }

    private fun buildNotification(port: Int): Notification {
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, "HTTP文件服务", NotificationManager.IMPORTANCE_LOW)
        )
        return Notification.Builder(this, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_sys_upload)
            .setContentTitle("HTTP文件服务器运行中")
            .setContentText("端口: $port")
            .setOngoing(true)
            .build()
    }

    companion object {
        const val ACTION_START = "start_server"
        const val ACTION_STOP = "stop_server"
        const val EXTRA_PORT = "port"
        private const val CHANNEL_ID = "http_file_service"
        private const val NOTIFICATION_ID = 1001

        @Volatile
        var isRunning = false
            private set
    }
}
