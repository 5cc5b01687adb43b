/*
 * Declares twelve callbacks with no default bodies, so each implementer supplies all of them; only
 * the four show methods for text, buttons, score and input receive a LiveMessage subtype.
 */
package app.live

import app.live.LiveMessage.LiveButtons
import app.live.LiveMessage.LiveInput
import app.live.LiveMessage.LiveMessageText
import app.live.LiveMessage.LiveScore

/**
 * Receives what arrives on the live connection of a survey.
 */
interface LiveMessageListener {
    fun showFormat()

    fun showTextMessage(liveMessage: LiveMessageText)

    fun showButtons(liveMessage: LiveButtons)

    fun showScore(liveMessage: LiveScore)

    fun showInput(liveMessage: LiveInput)

    fun showLoading()

    fun showClosing()

    fun showThankYou()

    fun onDismiss()

    fun onCancel()

    fun resume()

    fun clearSession()
}
