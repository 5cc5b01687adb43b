package di

/**
 * Receives the events of the socket that WebSocketClient opens.
 */
interface WebSocketMessageListener {
    fun onMessageReceived(message: String)

    fun reconnect()

    fun notifySocketOpened()
}
