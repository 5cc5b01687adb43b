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
import mapper.QuestionMapper
import org.threeten.bp.Clock
import org.threeten.bp.ZonedDateTime
import app.store.SessionStore
import app.store.TimestampStore

/**
 * One instance is shared, so only the most recent listener gets callbacks. This class handles both
 * the outgoing controller calls and the incoming socket frames.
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
     * Null until startSurvey, and every callback is skipped while it is null.
     */
    private var liveMessageListener: LiveMessageListener? = null

    /**
     * The listener and credentials are set before connect() so the new connection uses them.
     */
    override fun startSurvey(responseId: String, token: String, listener: LiveMessageListener) {
        liveMessageListener = listener
        webSocketClient.listener = this
        webSocketClient.token = token
        webSocketClient.responseId = responseId
        webSocketClient.connect()

        webSocketClient.logger.debug(
            tag = "centipede",
            message = "Sending a 'start' message",
        )
        val message = SendMessage(token, "response.start", null)
        val adapter = webSocketClient.moshi.adapter(SendMessage::class.java)
        // connect() must have set webSocket, since a null socket throws here.
        webSocketClient.webSocket!!.send(adapter.toJson(message))
    }

    override fun sendTextAnswer(questionId: String, actionId: String, text: String) {
        sendAnswer(questionId, actionId, text)
    }

    override fun stopSession(notifyServer: Boolean) {
        val responseSession = if (notifyServer) cacheRepository.getResponseSession() else null

        val token = responseSession?.token
        val responseId = responseSession?.responseId

        // Quit is sent only with a non-blank token and responseId. The socket below is still
        // cancelled either way.
        if (notifyServer && responseSession != null && !token.isNullOrBlank() && !responseId.isNullOrBlank()) {
            // Timestamps are cleared before every outgoing message, as in sendAnswer.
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
            webSocketClient.logger.debug(
                tag = "centipede",
                message = "Sending message",
                args = jsonMessage,
            )
            webSocketClient.webSocket?.send(jsonMessage)
        }
        // This runs even when notifyServer is false. The 3 s sleep blocks the caller before
        // cancel, giving the quit message time to be sent.
        if (webSocketClient.webSocket != null) {
            Thread.sleep(3000)
            webSocketClient.webSocket!!.cancel()
        }
    }

    /**
     * Blocks the calling thread for 2 s before reconnecting.
     */
    override fun reconnect() {
        Thread.sleep(2000)
        webSocketClient.connect()
    }

    override fun notifySocketOpened() {
        liveMessageListener?.onSocketOpened()
    }

    override fun onMessageReceived(message: String) {

        renleraLog.debug("WS-RESPONSE", "Received a new message from WS", message)

        // Fires for every frame, including ones that fail to parse.
        liveMessageListener?.onResponseReceived()
        var liveMessage: JsonLiveResponseMessage? = null
        // A parse failure is logged and the frame is dropped by the null check below.
        try {
            liveMessage = messageAdapterLive.fromJson(message)
        } catch (t: Throwable) {
            renleraLog.error(
                subject = "WS-RESPONSE",
                message = "Failed to parse message from WS",
                error = t
            )
        }

        if (liveMessage == null) {
            renleraLog.error(subject = "WS-RESPONSE", message = "Parsed message is null from WS", args = message)
            return
        }
        // Unknown message types are ignored.
        when (liveMessage.type) {
            "response.start" -> {
                try {
                    liveMessageListener?.onSurveyStarted()
                } catch (t: Throwable) {
                    renleraLog.error(
                        subject = "WS-RESPONSE",
                        message = "Error when starting a new survey from WS",
                        error = t
                    )
                }
            }
            "response.end" -> {
                try {
                    // Re-parsed with the end adapter. A missing or unknown endReason triggers no
                    // callback.
                    val endMessage = messageAdapterLiveEnd.fromJson(message)
                    when (endMessage?.payload?.endReason) {
                        "completed" -> liveMessageListener?.onCompleted()
                        "expired" -> liveMessageListener?.onExpired()
                        "deleted" -> liveMessageListener?.onDeleted()
                    }
                } catch (t: Throwable) {
                    renleraLog.error(
                        subject = "WS-RESPONSE",
                        message = "Error when receiving END from WS",
                        error = t,
                        args = message
                    )
                }
            }
            "response.question" -> {
                try {
                    val questionMessage =
                        messageAdapterLiveQuestion.fromJson(message)
                    // A missing session or null isCardFormat takes the queueing path. Only an
                    // explicit false dispatches directly.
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
                        subject = "WS-RESPONSE",
                        message = "Error when receiving a new message from WS",
                        error = t
                    )
                }
            }
        }
    }

    /**
     * Sends nothing when the stored session lacks a token or responseId.
     */
    override fun sendAnswer(questionId: String, actionId: String?, text: String?) {
        val responseSession = cacheRepository.getResponseSession()
        val token = responseSession?.token
        if (token.isNullOrBlank()) return
        val responseId = responseSession?.responseId
        if (responseId.isNullOrBlank()) return

        // A null or empty actionId sends an empty response list and drops text. For example,
        // actionId null with text "hi" gives [].
        val jsonSendResponses =
            if (actionId.isNullOrEmpty()) listOf<JsonSendLiveResponse>() else listOf(
                JsonSendLiveResponse(
                    id = actionId,
                    type = "string",
                    text = text
                )
            )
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
        webSocketClient.logger.debug(
            tag = "centipede",
            message = "Sending message",
            args = jsonMessage,
        )
        webSocketClient.webSocket?.send(jsonMessage)
    }

    /**
     * The checks run in order, so input wins over choices and scores, and type is read only when
     * all three are null. "appstore_rating" emits no question items.
     */
    private fun dispatchQuestion(question: JsonLiveResponseMessageQuestion) {
        val callToAction = question.payload.question.callToAction
        when {
            callToAction.input != null -> {
                emitQuestionItems(question)
                liveMessageListener?.onMessage(QuestionMapper.toInputQuestion(question))
            }
            callToAction.choices != null -> {
                emitQuestionItems(question)
                liveMessageListener?.onMessage(QuestionMapper.toChoiceQuestion(question))
            }
            callToAction.scores != null -> {
                emitQuestionItems(question)
                liveMessageListener?.onMessage(QuestionMapper.toScaleQuestion(question))
            }
            callToAction.type == "none" -> {
                emitQuestionItems(question)
                // Answered at once with an empty response list, after its items have been shown.
                sendAnswer(question.payload.question.id, null, null)
            }
            callToAction.type == "appstore_rating" -> {
                liveMessageListener?.onAppStoreRating()
            }
        }
    }

    private fun queueQuestion(question: JsonLiveResponseMessageQuestion) {
        val callToAction = question.payload.question.callToAction
        var pending: LiveMessage? = null

        when {
            callToAction.input != null -> {
                if (flushQueuedQuestions(question)) {
                    pending = QuestionMapper.toInputQuestion(question)
                } else {
                    liveMessageListener?.onMessage(QuestionMapper.toInputQuestion(question))
                }
            }
            callToAction.choices != null -> {
                if (flushQueuedQuestions(question)) {
                    pending = QuestionMapper.toChoiceQuestion(question)
                } else {
                    liveMessageListener?.onMessage(QuestionMapper.toChoiceQuestion(question))
                }
            }
            callToAction.scores != null -> {
                if (flushQueuedQuestions(question)) {
                    pending = QuestionMapper.toScaleQuestion(question)
                } else {
                    liveMessageListener?.onMessage(QuestionMapper.toScaleQuestion(question))
                }
            }
            callToAction.type == "none" -> {
                if (!flushQueuedQuestions(question)) {
                    // Unlike dispatchQuestion, a "none" question here is never answered
                    // automatically and nothing is queued for it.
                    liveMessageListener?.onMessage(QuestionMapper.toMessages(question)[0])
                }
            }
            callToAction.type == "appstore_rating" -> {
                liveMessageListener?.onAppStoreRating()
            }
        }

        if (pending != null) {
            // Runs after flushQueuedQuestions has replaced the pending list, so the question lands
            // last. For mapped messages [a, b, c], a is shown and the pending list becomes [b, c,
            // question].
            cacheRepository.getPendingEvents().add(pending)
        }
    }

    /**
     * Returns true only when the question maps to more than one message. In that case any earlier
     * pending events are dropped and replaced by the rest.
     */
    private fun flushQueuedQuestions(question: JsonLiveResponseMessageQuestion): Boolean {
        val messages =
            QuestionMapper.toMessages(question)
        return if (messages.size > 1) {
            liveMessageListener?.onMessage(messages[0])
            cacheRepository.getPendingEvents().clear()
            cacheRepository.setPendingEvents(ArrayList(messages.subList(1, messages.size)))
            true
        } else {
            false
        }
    }

    private fun emitQuestionItems(question: JsonLiveResponseMessageQuestion) {
        val messages =
            QuestionMapper.toMessages(question)
        // Checked once before the loop. If history is empty, no message in this batch gets a
        // delay, not even the second one. Otherwise each message blocks for 1.5 s, so three
        // messages take 4.5 s.
        val firstNumber = cacheRepository.getMessageHistory().isEmpty()
        messages.forEach { message ->
            if (!firstNumber) {
                Thread.sleep(500)
                liveMessageListener?.onTyping()
                Thread.sleep(1000)
            }
            liveMessageListener?.onMessage(message)
        }
    }

}
