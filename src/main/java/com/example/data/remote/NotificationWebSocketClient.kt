/*
 * Live notification feed: one OkHttp WebSocket to the CashPay server, opened with the session
 * token, handing each NotificationDto it receives to onMessage. connect() with the token already
 * connected keeps the open socket; another token replaces it; disconnect() closes it.
 */
package com.example.data.remote

import android.util.Log
import com.example.data.model.NotificationDto
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

class NotificationWebSocketClient(private val onMessage: (NotificationDto) -> Unit) {
    private var socket: WebSocket? = null
    private var token: String? = null
    private val adapter = ApiClient.moshi.adapter(NotificationDto::class.java)

    @Synchronized
    fun connect(token: String) {
        if (socket != null && this.token == token) return
        socket?.close(1000, null)
        this.token = token
        val request = Request.Builder()
            .url(ApiClient.BASE_URL + "api/v1/notifications/ws")
            .header("Authorization", "Bearer $token")
            .build()
        socket = ApiClient.okHttpClient.newWebSocket(request, object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) {
                val dto = try { adapter.fromJson(text) } catch (e: Exception) { null } ?: return
                onMessage(dto)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                Log.w("NotificationWs", "WebSocket fermé: ${t.message}")
                forget(webSocket)
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                webSocket.close(1000, null)
                forget(webSocket)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = forget(webSocket)
        })
    }

    @Synchronized
    fun disconnect() {
        socket?.close(1000, null)
        socket = null
        token = null
    }

    /** A socket that ended is dropped, so the next connect() with the same token opens a new one. */
    @Synchronized
    private fun forget(webSocket: WebSocket) {
        if (socket === webSocket) { socket = null; token = null }
    }
}
