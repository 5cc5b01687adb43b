/*
 * Keeps survey session state in memory for one injected instance: channel id, response session,
 * channel, queued live messages, seen survey ids, backend endpoint and several AtomicBoolean
 * flags. Setters that replace fields are @Synchronized, while getters read without locking. Only
 * channelId and responseSession are @Volatile, so those unlocked reads surely see the latest
 * write. The flag and list getters hand out the stored objects themselves, so callers change
 * shared state directly, as KillSwitchInterceptor does with the started flag. clear resets the
 * channel id, session, channel and pending widgets but leaves flags, history, endpoint and events
 * as they are.
 */
package app.repository

import app.live.LiveMessage
import app.model2.Channel
import app.renlera.sdk.BackendHost
import app.renlera.sdk.survey.model.ResponseSession
import app.store.SessionStore
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject

/**
 * Repository for the current state of a survey.
 */
internal class SurveyStateStore @Inject constructor() : SessionStore {


    /**
     * Volatile because getChannelId reads it without taking the lock that setChannelId holds.
     */
    @Volatile private var channelId: String? = null
    @Volatile private var responseSession: ResponseSession? = null
    private var channel: Channel? = null
    /**
     * Returned as-is by getPendingEvents; emptied by resetState, which clear also calls.
     */
    private val surveyWidgets = ArrayList<LiveMessage>()
    private val isShowing = AtomicBoolean(false)
    private val isClosed = AtomicBoolean(false)
    private var currentSurveyId: String? = null
    /**
     * Keeps insertion order without duplicates, because setSurveyKey adds only ids not yet
     * present; returned live by getHistory.
     */
    private val surveyIds = ArrayList<String>()
    /**
     * Returned by getEndpoint until setEndpoint replaces it.
     */
    private var endpoint = BackendHost.url("https://rpc.acme.example/rpc/")
    /**
     * Exposed through getStartedFlag; together with isSyncing it decides isActive.
     */
    private val isRequestPending = AtomicBoolean(false)
    private val isSyncing = AtomicBoolean(false)
    private val isFullMode = AtomicBoolean(false)
    /**
     * Read by AppConfigRepository.sendAppConfig to decide whether manifest activity names are
     * sent; neither volatile nor read under the lock.
     */
    private var collectActivities: Boolean = false

    /**
     * setEvents replaces the whole list, so a list obtained earlier from getEvents is no longer
     * the stored one afterwards.
     */
    private var pendingSurveyWidgets = ArrayList<LiveMessage>()


    @Synchronized
    override fun setChannelId(channelId: String) {
        this.channelId = channelId
    }

    override fun getChannelId() = channelId

    @Synchronized
    override fun clear() {
        channelId = null
        responseSession = null
        channel = null
        resetState()
    }

    @Synchronized
    override fun setResponseSession(responseSession: ResponseSession?) {
        this.responseSession = responseSession
    }

    override fun getResponseSession() = responseSession

    @Synchronized
    override fun setToken(visitorId: String) {

    }

    @Synchronized
    override fun setAttributes(visitorProperties: HashMap<String, Any>) {

    }

    @Synchronized
    override fun setChannel(channel: Channel) {
        this.channel = channel
    }

    override fun getChannel() = channel

    @Synchronized
    override fun addSurveyWidget(surveyWidget: LiveMessage) {
        surveyWidgets.add(surveyWidget)
    }

    @Synchronized
    override fun resetState() {
        surveyWidgets.clear()
    }

    @Synchronized
    override fun setDisplayed(isShowing: Boolean) {
        this.isShowing.set(isShowing)
    }

    override fun isDisplayed() = isShowing.get()

    @Synchronized
    override fun setCompleted(isClosed: Boolean) {
        this.isClosed.set(isClosed)
    }

    override fun isCompleted() = isClosed.get()

    @Synchronized
    override fun setCurrentSurveyId(currentSurveyId: String?) {
        this.currentSurveyId = currentSurveyId
    }

    override fun getCurrentSurveyId() = currentSurveyId

    @Synchronized
    override fun setSurveyKey(surveyId: String) {
        // contains scans the list linearly; calling setSurveyKey("a") twice leaves the list as
        // ["a"].
        if (!surveyIds.contains(surveyId)) {
            surveyIds.add(surveyId)
        }
    }

    @Synchronized
    override fun setEndpoint(endpoint: String) {
        this.endpoint = endpoint
    }

    override fun getEndpoint() = endpoint

    override fun getStartedFlag(): AtomicBoolean {
        return isRequestPending
    }

    override fun getSentFlag(): AtomicBoolean {
        return isSyncing
    }

    override fun getFullModeFlag(): AtomicBoolean {
        return isFullMode
    }

    override fun isAutomaticScreenDetection(): Boolean {
        return collectActivities
    }

    override fun setAutomaticScreenDetection(automaticScreenDetection: Boolean) {
        collectActivities = automaticScreenDetection
    }

    /**
     * True while either flag is set; KillSwitchInterceptor clears the started flag and then checks
     * this, so its flush starts only when the syncing flag is also false.
     */
    override fun isActive(): Boolean {
        return isRequestPending.get() || isSyncing.get()
    }

    override fun getEvents(): ArrayList<LiveMessage> {
        return pendingSurveyWidgets
    }

    override fun setEvents(events: ArrayList<LiveMessage>) {
        pendingSurveyWidgets = events
    }

    override fun getPendingEvents(): ArrayList<LiveMessage> {
        return surveyWidgets
    }

    override fun getHistory(): ArrayList<String> {
        return surveyIds
    }
}
