/*
 * Part of the plain stand-in for the CashPay server, which can't be had here: the notification
 * inbox (poll, mark read) and the notification WebSocket, which pushes each new notification of
 * the session's user as NotificationDto JSON.
 */
package stubs.backend

import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse

object NotificationRoutes {
    fun register(b: StubBackend) {
        b.route("GET", "api/v1/notifications") { c ->
            val me = c.requireAccount()
            val limit = c.query("limit")?.toIntOrNull() ?: 20
            val list = c.state.notifications.filter { it.userId == me.userId }.sortedByDescending { it.id }.take(limit)
            b.json(mapOf("success" to true, "count" to list.size, "notifications" to list.map { c.state.noteJson(it) }))
        }
        b.route("POST", "api/v1/notifications/{id}/read") { c ->
            val me = c.requireAccount()
            val n = c.state.notifications.firstOrNull { it.userId == me.userId && it.id.toString() == c.param("id") }
                ?: throw StubError(404, "Notification introuvable")
            n.read = true
            b.json(mapOf("success" to true, "notificationId" to n.id, "read" to true))
        }
        b.route("POST", "api/v1/notifications/read-all") { c ->
            val me = c.requireAccount()
            val mine = c.state.notifications.filter { it.userId == me.userId && !it.read }
            mine.forEach { it.read = true }
            b.json(mapOf("success" to true, "readAll" to true, "updated" to mine.size))
        }
        b.route("GET", "api/v1/notifications/ws") { c ->
            val me = c.requireAccount()
            MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
                override fun onOpen(webSocket: WebSocket, response: Response) {
                    synchronized(c.state) { c.state.sockets.getOrPut(me.userId) { mutableListOf() }.add(webSocket) }
                }
                override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                    synchronized(c.state) { c.state.sockets[me.userId]?.remove(webSocket) }
                    webSocket.close(1000, null)
                }
                override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                    synchronized(c.state) { c.state.sockets[me.userId]?.remove(webSocket) }
                }
            })
        }
    }
}
