/*
 * Keeps targeting screens, the last targeting check, session timestamps and three refresh or
 * submission intervals in memory for the SDK state store interface. setCurrentScreen drives the
 * session: a non-null screen opens or continues it, and a null screen closes it. lastOpened and
 * lastClosed carry over between these calls. Setters and flush are synchronized on the instance,
 * while getters and resetSession read or write fields without taking that lock.
 */
package app.repository

import app.model.TargetingCheck
import app.model2.Target
import org.threeten.bp.LocalDateTime
import w0.SdkStateStore
import widget.Session

internal class TargetingCache : SdkStateStore {
    /**
     * The starting values 15, 30 and 30 stay in force until a setter replaces them, and flush
     * leaves them as they are.
     */
    private var localTargetingRefreshTime: Long = 15L
    private var remoteTargetingRefreshTime: Long = 30L
    private var eventSubmissionTime: Long = 30L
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
    override fun setCurrentScreen(currentScreen: String?) {
        val now = LocalDateTime.now()
        // A null screen ends the session and records the close time that the next
        // setCurrentScreen call checks.
        if (currentScreen == null) {
            session = null
            lastClosed = now
        } else {
            // A new opening is recorded when the last close is more than 30 minutes old
            if (lastOpened == null || lastClosed?.isBefore(now.minusMinutes(30L)) == true) {
                lastOpened = now
            }
            // Clearing the close time here means only a later null screen can start a new
            // thirty-minute gap.
            lastClosed = null
            session = Session(screenName = currentScreen, start = LocalDateTime.now())
        }
    }

    override fun getCurrentScreen(): String? = session?.screenName

    @Synchronized
    override fun setTrigger(trigger: TargetingCheck?) {
        this.trigger = trigger
    }

    override fun getTrigger(): TargetingCheck? = trigger
    override fun getSessionStart(): LocalDateTime? = session?.start
    override fun getLastOpened(): LocalDateTime? = lastOpened
    override fun getLastClosed(): LocalDateTime? = lastClosed

    @Synchronized
    override fun setRemoteTargetingRefreshTime(remoteTargetingRefreshTime: Long) {
        this.remoteTargetingRefreshTime = remoteTargetingRefreshTime
    }

    override fun getRemoteTargetingRefreshTime(): Long = remoteTargetingRefreshTime

    @Synchronized
    override fun setEventSubmissionTime(eventSubmissionTime: Long) {
        this.eventSubmissionTime = eventSubmissionTime
    }

    override fun getEventSubmissionTime(): Long = eventSubmissionTime

    @Synchronized
    override fun setLocalTargetingRefreshTime(localTargetingRefreshTime: Long) {
        this.localTargetingRefreshTime = localTargetingRefreshTime
    }

    override fun getLocalTargetingRefreshTime(): Long = localTargetingRefreshTime


    /**
     * Clears targeting, the trigger and the session timestamps, but keeps the three refresh and
     * submission times.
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
     * Only the trigger is dropped; the session and both timestamps survive.
     */
    override fun resetSession() {
        trigger = null
    }
}
