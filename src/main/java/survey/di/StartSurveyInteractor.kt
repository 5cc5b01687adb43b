/*
 * Starts at most one survey from a list of candidate ids, then acts as the live listener that
 * renders each incoming message. startSurveys stores the first startable session in SessionStore
 * and registers itself with LiveSurveyController, so later callbacks read settings and position
 * from that stored session. The isCompleted and isDisplayed flags gate re-entry, reconnects and
 * how closing proceeds, and closeSurvey clears them.
 */
package survey.di

import app.renlera.sdk.survey.model.ResponseSessionStatus
import app.renlera.sdk.survey.model.Settings
import app.renlera.sdk.survey.model.SurveyFormat
import html.HtmlSanitizer
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.live.LiveMessage.LiveButtons
import app.live.LiveMessage.LiveInput
import app.live.LiveMessage.LiveMessageDefault
import app.live.LiveMessage.LiveMessageEmpty
import app.live.LiveMessage.LiveMessageFallback
import app.live.LiveMessage.LiveMessageText
import app.live.LiveMessage.LiveScore
import app.live.LiveMessageListener
import logging.SentryLogger
import org.threeten.bp.ZonedDateTime
import app.survey.work.DisplayWidgetAction
import app.survey.work.IconPreloadJob
import app.survey.work.OpenFormatAction
import app.survey.work.RemoveBannerJob
import app.survey.work.WidgetRenderer
import contract.LiveSurveyController
import contract.ResponseSessionSource
import app.store.SessionStore
import app.store.TimestampStore

@Singleton
internal class StartSurveyInteractor @Inject constructor(
    val sessionSurveyRepository: ResponseSessionSource,
    val liveSurveyRepository: LiveSurveyController,
    val cacheRepository: SessionStore,
    val presenterProvider: Provider<WidgetRenderer>,
    val htmlSanitizer: HtmlSanitizer,
    val dataStoreRepository: TimestampStore,
    val renleraLog: SentryLogger,
) : LiveMessageListener {

    /**
     * Walks ids in order. For [a, b] where a is ENDED and b is CREATED, a's key is recorded and b
     * is started; a null session simply skips its id.
     */
    fun startSurveys(
        surveyIdList: List<String>,
        allowMultipleResponses: Boolean,
        hiddenFields: HashMap<String, Any?>?,
        ignoreSurveyStatus: Boolean,
    ) {
        // isCompleted becomes true once a live survey is started below, so later calls do nothing
        // until closeSurvey clears it.
        if (cacheRepository.isCompleted) {
            return
        }

        surveyIdList.forEach { surveyId ->
            val responseSession = sessionSurveyRepository.createSession(surveyId, allowMultipleResponses, hiddenFields, ignoreSurveyStatus)
            if (responseSession != null) {
                // Runs for every non-null session, before its status is checked.
                dataStoreRepository.reset()
                // Yields whether this session may start: only CREATED and RENEW give true, and the
                // other statuses log and give false.
                when (responseSession.status) {
                    ResponseSessionStatus.CREATED, ResponseSessionStatus.RENEW -> true
                    ResponseSessionStatus.ENDED, ResponseSessionStatus.EXPIRED, ResponseSessionStatus.DISABLED, ResponseSessionStatus.ONE_OFF, ResponseSessionStatus.TOO_EARLY -> {
                        renleraLog.log(
                            "info",
                            "StartSurveyInteractor",
                            "Survey doesn't need to start (status ${responseSession.status})",
                            null,
                            null,
                        )
                        false
                    }
                    ResponseSessionStatus.UNKNOWN -> {
                        renleraLog.warn(
                            "StartSurveyInteractor",
                            "Unknown status ${responseSession.status}",
                        )
                        false
                    }
                }.let { shouldStart ->
                    if (shouldStart && responseSession.respondentId != null) {
                        // Stored before the live start so the settings and position getters used
                        // by the callbacks find this session.
                        cacheRepository.resetState()
                        cacheRepository.responseSession = responseSession
                        dataStoreRepository.putTimestamp(responseSession.respondentId, ZonedDateTime.now())
                        // Blank or missing icon URLs are skipped, and the preload runs on Main
                        // without blocking this loop.
                        responseSession.settings?.iconUrl?.takeIf { it.isNotBlank() }?.let { iconUrl ->
                            CoroutineScope(Dispatchers.Main).launch { IconPreloadJob(presenterProvider.get(), iconUrl).run() }
                        }
                        val responseId = responseSession.responseId
                        val token = responseSession.token
                        // Without both a response id and a token, the session is stored but no
                        // live connection is made and isCompleted stays false.
                        if (!responseId.isNullOrBlank() && !token.isNullOrBlank()) {
                            cacheRepository.isCompleted = true
                            cacheRepository.currentSurveyId = surveyId
                            // Registers this instance as the listener, so the overrides below
                            // receive the survey's messages.
                            liveSurveyRepository.startSurvey(responseId, token, this)
                        }
                        // Only the first survey that can start is started.
                        return
                    } else if (responseSession.status == ResponseSessionStatus.ENDED ||
                        responseSession.status == ResponseSessionStatus.EXPIRED ||
                        responseSession.status == ResponseSessionStatus.ONE_OFF
                    ) {
                        // Only ended, expired or one-off surveys are recorded; the other
                        // non-starting statuses are only logged.
                        cacheRepository.setSurveyKey(surveyId)
                    }
                }
            }
        }
    }

    /**
     * Opens the session's format, or UNKNOWN when none is stored, then displays the widget; both
     * steps run in one Main coroutine, so they keep that order.
     */
    override fun showFormat() {
        val format = cacheRepository.responseSession?.format ?: SurveyFormat.UNKNOWN
        CoroutineScope(Dispatchers.Main).launch {
            OpenFormatAction(presenterProvider.get(), format).execute()
            // Channel and survey ids, white label (hides powered-by) and full screen, as on resume.
            DisplayWidgetAction(
                presenterProvider.get(),
                cacheRepository.channelId.orEmpty(),
                cacheRepository.currentSurveyId.orEmpty(),
                cacheRepository.responseSession?.settings?.params?.whitemark == true,
                cacheRepository.fullModeFlag.get(),
            ).execute()
        }
    }

    /**
     * Newlines become <br> for HTML rendering. The second show argument is true only when nothing
     * was pending before this message, and the converted copy is what gets recorded.
     */
    override fun showTextMessage(liveMessage: LiveMessageText) {
        val oldPendingEvents = cacheRepository.pendingEvents
        val liveMessageCopy = liveMessage.copy(text = liveMessage.text.replace("\n", "<br>"))

        presenterProvider.get().show(
            liveMessageCopy,
            oldPendingEvents.isEmpty(),
            settings,
            position,
        )

        cacheRepository.addSurveyWidget(liveMessageCopy)
    }

    /**
     * Buttons, score and input are shown with false and recorded in the same way.
     */
    override fun showButtons(liveMessage: LiveButtons) {
        presenterProvider.get().show(
            liveMessage,
            false,
            settings,
            position,
        )

        cacheRepository.addSurveyWidget(liveMessage)
    }

    override fun showScore(liveMessage: LiveScore) {
        presenterProvider.get().show(
            liveMessage,
            false,
            settings,
            position,
        )

        cacheRepository.addSurveyWidget(liveMessage)
    }

    override fun showInput(liveMessage: LiveInput) {
        presenterProvider.get().show(
            liveMessage,
            false,
            settings,
            position,
        )

        cacheRepository.addSurveyWidget(liveMessage)
    }

    /**
     * The loading and closing placeholders are shown but never recorded through addSurveyWidget.
     */
    override fun showLoading() {
        presenterProvider.get().show(
            LiveMessageEmpty,
            false,
            settings,
            position,
        )
    }

    override fun showClosing() {
        presenterProvider.get().show(
            LiveMessageDefault,
            false,
            settings,
            position,
        )
    }

    /**
     * The fallback is shown and recorded only if it is not already pending, so repeated calls show
     * it once.
     */
    override fun showThankYou() {
        if (!cacheRepository.pendingEvents.contains(LiveMessageFallback)) {
            presenterProvider.get().show(
                LiveMessageFallback,
                false,
                settings,
                position,
            )

            cacheRepository.addSurveyWidget(LiveMessageFallback)
        }
    }

    /**
     * Dismiss and cancel both close without a cooldown.
     */
    override fun onDismiss() {
        closeSurvey(withCooldown = false)
    }

    override fun onCancel() {
        closeSurvey(withCooldown = false)
    }

    /**
     * Reconnects only while a started survey has not been closed.
     */
    override fun resume() {
        if (cacheRepository.isCompleted) {
            liveSurveyRepository.reconnect()
        }
    }

    override fun clearSession() {
        dataStoreRepository.reset()
    }

    /**
     * When displayed, removes the banner, stops the session and clears every stored survey field
     * so startSurveys can run again. Otherwise it only asks the renderer to close the widget and
     * leaves the stored state as it is.
     */
    fun closeSurvey(withCooldown: Boolean) {
        if (cacheRepository.isDisplayed) {
            CoroutineScope(Dispatchers.Main).launch { RemoveBannerJob(presenterProvider.get()).run() }
            liveSurveyRepository.stopSession(withCooldown)
            cacheRepository.resetState()
            cacheRepository.responseSession = null
            cacheRepository.isCompleted = false
            cacheRepository.isDisplayed = false
            cacheRepository.currentSurveyId = null
        } else {
            presenterProvider.get().closeWidget(withCooldown, CoroutineScope(Dispatchers.Main))
        }
    }

    /**
     * Requires a stored session with settings, and throws NullPointerException otherwise, so
     * callbacks must follow a successful start.
     */
    val settings: Settings
        get() = cacheRepository.responseSession?.settings!!

    /**
     * Requires a stored session with a position, as settings does.
     */
    val position: String
        get() = cacheRepository.responseSession?.position!!
}
