package app.repository

import app.model.TargetingCheck
import app.model2.Target
import org.threeten.bp.LocalDateTime
import w0.SdkStateStore
import widget.Session

internal class TargetingCache : SdkStateStore {
    private var pauseDelay: Long = 15L
    private var sessionDuration: Long = 30L
    private var resetDelay: Long = 30L
    private var lastOpened: LocalDateTime? = null
    private var lastClosed: LocalDateTime? = null
    private var session: Session? = null
    private var trigger: TargetingCheck? = null
    private var targeting: Map<String, List<Target>> = mapOf()

    @Synchronized
    override fun setCustomScreens(targeting: Map<String, List<Target>>) {
        this.targeting = targeting
    }

    override fun getCustomScreens(): Map<String, List<Target>> {
        return targeting
    }

    @Synchronized
    override fun setUserId(userId: String?) {
        val now = LocalDateTime.now()
        // A null user ends the session and records the close time that the next setUserId call
        // checks.
        if (userId == null) {
            session = null
            lastClosed = now
        } else {
            // A new opening is recorded when the last close is more than 30 minutes old
            if (lastOpened == null || lastClosed?.isBefore(now.minusMinutes(30L)) == true) {
                lastOpened = now
            }
            lastClosed = null
            session = Session(userId = userId, start = LocalDateTime.now())
        }
    }

    override fun getUserId(): String? = session?.userId

    @Synchronized
    override fun setTrigger(trigger: TargetingCheck?) {
        this.trigger = trigger
    }

    override fun getTrigger(): TargetingCheck? = trigger
    override fun getSessionStart(): LocalDateTime? = session?.start
    override fun getLastOpened(): LocalDateTime? = lastOpened
    override fun getLastClosed(): LocalDateTime? = lastClosed

    @Synchronized
    override fun setSessionCount(sessionCount: Long) {
        sessionDuration = sessionCount
    }

    override fun getSessionCount(): Long = sessionDuration

    @Synchronized
    override fun setElapsed(elapsed: Long) {
        resetDelay = elapsed
    }

    override fun getElapsed(): Long = resetDelay

    @Synchronized
    override fun setLastSeen(lastSeen: Long) {
        pauseDelay = lastSeen
    }

    override fun getLastSeen(): Long = pauseDelay


    /**
     * Clears targeting, the trigger and the session timestamps, but keeps pauseDelay,
     * sessionDuration and resetDelay.
     */
    @Synchronized
    override fun flush() {
        targeting = emptyMap()
        trigger = null
        session = null
        lastOpened = null
        lastClosed = null
    }

    /**
     * Only drops the trigger; the session, timestamps and targeting stay.
     */
    override fun resetSession() {
        trigger = null
    }
}
