/*
 * Forwards OkHttp websocket events to the owning WebSocketClient's listener. Text messages are
 * passed on unchanged, and a failure closes the socket before asking the listener to reconnect. If
 * no listener is set, both are dropped.
 */
package di

import logging.SentryLogger
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

class WebSocketClientListener(private val webSocketClient: WebSocketClient, private val log: SentryLogger) : WebSocketListener() {
    override fun onMessage(webSocket: WebSocket, text: String) {
        log.debug("centipede", "Received a new message", mapOf("msg" to text))
        this.webSocketClient.listener?.onMessageReceived(text)
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        log.debug("centipede", "Received a failure notification", mapOf("response" to response.toString(), "error" to t.toString()))
        // Closes with normal code 1000 before reconnect is requested.
        webSocket.close(1000, null)
        this.webSocketClient.listener?.reconnect()
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        log.debug("centipede", "Received a closing notification", mapOf("code" to code, "reason" to reason))
        webSocket.close(1000, null)
    }
}
