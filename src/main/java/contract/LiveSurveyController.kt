package contract

import app.live.LiveMessageListener

/**
 * The live connection of a started survey: opens it, sends the answers and closes it.
 */
interface LiveSurveyController {
    fun startSurvey(responseId: String, token: String, listener: LiveMessageListener)

    fun sendTextAnswer(questionId: String, actionId: String, text: String)

    fun stopSession(notifyServer: Boolean)

    fun sendAnswer(questionId: String, actionId: String?, text: String?)

    fun reconnect()
}
