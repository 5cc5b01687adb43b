/*
 * Opens one OkHttp websocket to the injected host, with responseId and token passed as query
 * parameters. Each connect replaces the stored webSocket, and WebSocketClientListener routes its
 * messages and failures to whichever listener is set.
 */
package di

import com.squareup.moshi.Moshi
import logging.SentryLogger
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

@Singleton
class WebSocketClient @Inject constructor(
    private val client: OkHttpClient,
    val moshi: Moshi,
    val log: SentryLogger,
    @Named("WebSocketHost") private val host: String
) {

    var webSocket: WebSocket? = null
    lateinit var token: String
    lateinit var responseId: String

    var listener: WebSocketMessageListener? = null

    fun connect() {
        client.connectionPool.evictAll()
        // Both token and responseId must be set before connect is called, or the lateinit read
        // throws.
        val serverUrl = this.host + "?sid=" + this.responseId + "&token=" + this.token
        log.debug("centipede", "Prepare connection to websocket", serverUrl)
        val request = Request.Builder().url(serverUrl).build()
        val webSocketListener = WebSocketClientListener(this, log)
        webSocket = client.newWebSocket(request, webSocketListener)
    }
}
