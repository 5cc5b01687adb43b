/*
 * Runs a live survey over a WebSocket by setting the socket client's listener, token and response
 * id, connecting, and sending a start frame. Each incoming JSON frame is parsed once to read its
 * type, then parsed again with a type-specific adapter and turned into calls on one
 * LiveMessageListener. Question frames are either shown at once with their text items or, in card
 * format, partly held back in the SessionStore event list. Answer and quit frames are built from
 * the token and response id cached in SessionStore and sent on the same socket.
 */
package app.repository

import app.live.LiveMessage
import app.live.LiveMessageListener
import app.renlera.sdk.repository.model.JsonLiveResponseMessage
import app.renlera.sdk.repository.model.JsonLiveResponseMessageEnd
import app.renlera.sdk.repository.model.JsonLiveResponseMessageQuestion
import app.renlera.sdk.repository.model.JsonSendLive
import app.renlera.sdk.repository.model.JsonSendLiveAnswer
import app.renlera.sdk.repository.model.JsonSendLivePayload
import app.renlera.sdk.repository.model.JsonSendLiveResponse
import app.renlera.sdk.repository.websocket.SendMessage
import com.squareup.moshi.JsonAdapter
import contract.LiveSurveyController
import di.WebSocketClient
import di.WebSocketMessageListener
import java.util.UUID
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import logging.SentryLogger
import mapper.QuestionMapper.toChoiceQuestion
import mapper.QuestionMapper.toInputQuestion
import mapper.QuestionMapper.toMessages
import mapper.QuestionMapper.toScaleQuestion
import org.threeten.bp.Clock
import org.threeten.bp.ZonedDateTime
import app.store.SessionStore
import app.store.TimestampStore

/**
 * Acts both as the controller the app calls and as the socket client's message listener;
 * startSurvey registers it as webSocketClient.listener so incoming frames reach onMessageReceived.
 */
@Singleton
internal class LiveSurveyClient @Inject constructor(
    private val webSocketClient: WebSocketClient,
    private val messageAdapterLiveQuestion: JsonAdapter<JsonLiveResponseMessageQuestion>,
    private val messageAdapterLiveEnd: JsonAdapter<JsonLiveResponseMessageEnd>,
    private val messageAdapterLive: JsonAdapter<JsonLiveResponseMessage>,
    @Named("MoshiSendLiveAdapter")
    private val sendLiveAdapter: JsonAdapter<JsonSendLive>,
    private val cacheRepository: SessionStore,
    private val uniqueIdGenerator: UniqueIdGenerator,
    private val clock: Clock,
    private val dataStoreRepository: TimestampStore,
    private val renleraLog: SentryLogger,
) :
    LiveSurveyController,
    WebSocketMessageListener {

    /**
     * Set by startSurvey and read by every callback; while it is null, each listener call below is
     * skipped through the safe-call operator.
     */
    private var liveMessageListener: LiveMessageListener? = null

    override fun startSurvey(responseId: String, token: String, listener: LiveMessageListener) {
        liveMessageListener = listener
        // The listener, token and response id are set on the shared client before connect() is
        // called.
        webSocketClient.listener = this
        webSocketClient.token = token
        webSocketClient.responseId = responseId
        webSocketClient.connect()

        webSocketClient.log.debug(
            tag = "centipede",
            text = "Sending a 'start' message",
        )
        // The start frame carries the token and the type "response.start" with a null payload,
        // serialized with the client's own Moshi instance rather than sendLiveAdapter.
        val message = SendMessage(token, "response.start", null)
        val adapter = webSocketClient.moshi.adapter(SendMessage::class.java)
        // The !! requires connect() to have left a non-null webSocket; otherwise this line throws
        // NullPointerException.
        webSocketClient.webSocket!!.send(adapter.toJson(message))
    }

    /**
     * Delegates to sendAnswer, which returns without sending when no token or response id is
     * cached.
     */
    override fun sendTextAnswer(questionId: String, actionId: String, text: String) {
        sendAnswer(questionId, actionId, text)
    }

    override fun stopSession(notifyServer: Boolean) {
        // The session is read only when the server is to be told; otherwise token and responseId
        // stay null and the quit block is skipped.
        val responseSession = if (notifyServer) cacheRepository.getResponseSession() else null

        val token = responseSession?.token
        val responseId = responseSession?.responseId

        // A quit frame is sent, and timestamps are cleared, only when notifyServer is true and the
        // cached session has a non-blank token and response id.
        if (notifyServer && responseSession != null && !token.isNullOrBlank() && !responseId.isNullOrBlank()) {
            dataStoreRepository.clearTimestamps()
            val jsonMessage =
                sendLiveAdapter.toJson(
                    JsonSendLive(
                        token = token,
                        version = "1.0",
                        type = "response.quit",
                        payload = null
                    )
                )
            webSocketClient.log.debug(
                tag = "centipede",
                text = "Sending message",
                value = jsonMessage,
            )
            // With no socket, the quit frame is built but not sent.
            webSocketClient.webSocket?.send(jsonMessage)
        }
        // The calling thread blocks for 3000 ms before cancel(); with no socket there is no wait
        // and no cancel.
        if (webSocketClient.webSocket != null) {
            Thread.sleep(3000)
            webSocketClient.webSocket!!.cancel()
        }
    }

    /**
     * Blocks the caller for 2000 ms, then connects again using the token, response id and listener
     * already set on the client by startSurvey.
     */
    override fun reconnect() {
        Thread.sleep(2000)
        webSocketClient.connect()
    }

    /**
     * Called when the socket opens; forwarded to the listener as resume().
     */
    override fun notifySocketOpened() {
        liveMessageListener?.resume()
    }

    /**
     * Frame types other than the three handled below fall through the when and are ignored.
     */
    override fun onMessageReceived(message: String) {

        renleraLog.debug("WS-RESPONSE", "Received a new message from WS", message)

        // clearSession() runs for every frame, before parsing, even for frames that then fail to
        // parse.
        liveMessageListener?.clearSession()
        var liveMessage: JsonLiveResponseMessage? = null
        try {
            // A parse exception is logged and leaves liveMessage null, so control reaches the null
            // check below and the method returns.
            liveMessage = messageAdapterLive.fromJson(message)
        } catch (t: Throwable) {
            renleraLog.error(
                tag = "WS-RESPONSE",
                text = "Failed to parse message from WS",
                throwable = t
            )
        }

        if (liveMessage == null) {
            renleraLog.error(tag = "WS-RESPONSE", text = "Parsed message is null from WS", value = message)
            return
        }
        when (liveMessage.type) {
            "response.start" -> {
                try {
                    liveMessageListener?.showFormat()
                } catch (t: Throwable) {
                    renleraLog.error(
                        tag = "WS-RESPONSE",
                        text = "Error when starting a new survey from WS",
                        throwable = t
                    )
                }
            }
            "response.end" -> {
                try {
                    val endMessage = messageAdapterLiveEnd.fromJson(message)
                    // A null payload or an endReason other than the three listed leads to no
                    // listener call.
                    when (endMessage?.payload?.endReason) {
                        "completed" -> liveMessageListener?.showThankYou()
                        "expired" -> liveMessageListener?.onDismiss()
                        "deleted" -> liveMessageListener?.onCancel()
                    }
                } catch (t: Throwable) {
                    renleraLog.error(
                        tag = "WS-RESPONSE",
                        text = "Error when receiving END from WS",
                        throwable = t,
                        value = message
                    )
                }
            }
            "response.question" -> {
                try {
                    val questionMessage =
                        messageAdapterLiveQuestion.fromJson(message)
                    if (questionMessage != null) {
                        // Outside card format, messages are emitted one by one
                        if (cacheRepository.getResponseSession()?.isCardFormat == false) {
                            dispatchQuestion(questionMessage)
                        } else {
                            queueQuestion(questionMessage)
                        }
                    }
                } catch (t: Throwable) {
                    renleraLog.error(
                        tag = "WS-RESPONSE",
                        text = "Error when receiving a new message from WS",
                        throwable = t
                    )
                }
            }
        }
    }

    /**
     * Returns without sending when the cached token or response id is null or blank.
     */
    override fun sendAnswer(questionId: String, actionId: String?, text: String?) {
        val responseSession = cacheRepository.getResponseSession()
        val token = responseSession?.token
        if (token.isNullOrBlank()) return
        val responseId = responseSession?.responseId
        if (responseId.isNullOrBlank()) return

        // A null or empty actionId gives an empty responses list; dispatchQuestion uses this to
        // acknowledge "none" questions.
        val jsonSendResponses =
            if (actionId.isNullOrEmpty()) listOf<JsonSendLiveResponse>() else listOf(
                JsonSendLiveResponse(
                    id = actionId,
                    type = "string",
                    text = text
                )
            )
        // Timestamps are cleared before each answer frame, even when no socket exists and the
        // frame is not sent.
        dataStoreRepository.clearTimestamps()
        val jsonMessage =
            sendLiveAdapter.toJson(
                JsonSendLive(
                    token = token,
                    version = "1.0",
                    type = "response.answer",
                    payload = JsonSendLivePayload(
                        answer = JsonSendLiveAnswer(
                            id = UUID.randomUUID().toString(),
                            questionId = questionId,
                            responses = jsonSendResponses,
                            sentAt = ZonedDateTime.now(clock)
                        )
                    )
                )
            )
        webSocketClient.log.debug(
            tag = "centipede",
            text = "Sending message",
            value = jsonMessage,
        )
        // Each frame gets a fresh random UUID as its answer id, and sentAt comes from the injected
        // Clock.
        webSocketClient.webSocket?.send(jsonMessage)
    }

    /**
     * Branches are tested in order input, choices, scores, then type, so a call to action with
     * both input and choices is shown as input. Every branch but appstore_rating emits the text
     * items first and the widget second; a "none" question is answered at once with no responses.
     */
    private fun dispatchQuestion(question: JsonLiveResponseMessageQuestion) {
        val callToAction = question.payload.question.callToAction
        when {
            callToAction.input != null -> {
                emitQuestionItems(question)
                liveMessageListener?.showInput(question.toInputQuestion())
            }
            callToAction.choices != null -> {
                emitQuestionItems(question)
                liveMessageListener?.showButtons(question.toChoiceQuestion())
            }
            callToAction.scores != null -> {
                emitQuestionItems(question)
                liveMessageListener?.showScore(question.toScaleQuestion())
            }
            callToAction.type == "none" -> {
                emitQuestionItems(question)
                sendAnswer(question.payload.question.id, null, null)
            }
            callToAction.type == "appstore_rating" -> {
                liveMessageListener?.showLoading()
            }
        }
    }

    /**
     * In card format, a question whose text yields several messages shows only the first now and
     * stores the rest, with the widget added after them; a single-message question shows its
     * widget directly.
     */
    private fun queueQuestion(question: JsonLiveResponseMessageQuestion) {
        val callToAction = question.payload.question.callToAction
        var pending: LiveMessage? = null

        when {
            callToAction.input != null -> {
                // flushQueuedQuestions has side effects, so it is called once, only inside the
                // branch that matches.
                if (flushQueuedQuestions(question)) {
                    pending = question.toInputQuestion()
                } else {
                    liveMessageListener?.showInput(question.toInputQuestion())
                }
            }
            callToAction.choices != null -> {
                if (flushQueuedQuestions(question)) {
                    pending = question.toChoiceQuestion()
                } else {
                    liveMessageListener?.showButtons(question.toChoiceQuestion())
                }
            }
            callToAction.scores != null -> {
                if (flushQueuedQuestions(question)) {
                    pending = question.toScaleQuestion()
                } else {
                    liveMessageListener?.showScore(question.toScaleQuestion())
                }
            }
            callToAction.type == "none" -> {
                // For "none", no answer is sent here, unlike dispatchQuestion.
                if (!flushQueuedQuestions(question)) {
                    // An empty message list makes [0] throw IndexOutOfBoundsException, which
                    // onMessageReceived catches and logs.
                    liveMessageListener?.showTextMessage(question.toMessages()[0])
                }
            }
            callToAction.type == "appstore_rating" -> {
                liveMessageListener?.showLoading()
            }
        }

        if (pending != null) {
            // Reached only after flushQueuedQuestions returned true, that is, after it replaced
            // the stored events with the leftover messages.
            cacheRepository.getEvents().add(pending)
        }
    }

    /**
     * For example, 3 messages show message 0 and store messages 1 and 2 as a new ArrayList copy,
     * then return true; with 0 or 1 message nothing happens and false is returned.
     */
    private fun flushQueuedQuestions(question: JsonLiveResponseMessageQuestion): Boolean {
        val messages =
            question.toMessages()
        return if (messages.size > 1) {
            liveMessageListener?.showTextMessage(messages[0])
            // The old list is emptied in place before being replaced, so any holder of that list
            // also sees it empty.
            cacheRepository.getEvents().clear()
            cacheRepository.setEvents(ArrayList(messages.subList(1, messages.size)))
            true
        } else {
            false
        }
    }

    /**
     * Whether pending events exist is read once, before the loop. If there are none, every message
     * is shown at once; otherwise each message waits 500 ms, shows showClosing(), then waits 1000
     * ms on the calling thread, so 2 messages block for 3 s.
     */
    private fun emitQuestionItems(question: JsonLiveResponseMessageQuestion) {
        val messages =
            question.toMessages()
        val noWidgetShownYet = cacheRepository.getPendingEvents().isEmpty()
        messages.forEach { message ->
            if (!noWidgetShownYet) {
                Thread.sleep(500)
                liveMessageListener?.showClosing()
                Thread.sleep(1000)
            }
            liveMessageListener?.showTextMessage(message)
        }
    }

}
