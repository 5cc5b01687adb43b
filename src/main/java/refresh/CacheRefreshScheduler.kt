/*
 * Drives periodic background work. Once started, a fixed-rate task on the injected executor runs
 * every 2 seconds. It submits a targeting refresh, an event flush and a targeting sync, each only
 * when its own interval has passed. It also submits a target check on every run. The intervals are
 * re-read from the SDK state store on each start call. The started flag lives in the companion
 * object, so only the first start in the process schedules the task.
 */
package refresh

import commands.model.EventCommand
import commands.model.TargetingCommand
import app.targeting.CommandInteractorHolder
import tracking2.VisitorCommandInteractor
import w0.SdkStateStore
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Provider
import javax.inject.Singleton
import org.threeten.bp.LocalDateTime

@Singleton
internal class CacheRefreshScheduler @Inject constructor(
    @param:Named("TargetServiceExecutor") private val scheduler: ScheduledExecutorService,
    private val targetingCommandInteractorProvider: Provider<CommandInteractorHolder>,
    private val trackingEventCommandInteractor: VisitorCommandInteractor,
    private val targetCacheRepository: SdkStateStore,
) {
    /**
     * These defaults apply only until start overwrites them with values from the store.
     */
    private var targetingIntervalSeconds: Long = 15L       // Targeting Refresh
    private var syncIntervalSeconds: Long = 30L         // Sync
    private var trackingIntervalSeconds: Long = 30L     // Events Batch Sync

    /**
     * Holds the handle of the fixed-rate task. It stays null until the first start schedules it.
     */
    var refreshTask: ScheduledFuture<*>? = null

    /**
     * A null due time counts as already due.
     */
    private var nextTargetingCheckAt: LocalDateTime? = null
    private var nextSyncAt: LocalDateTime? = null
    private var nextTrackingSyncAt: LocalDateTime? = null

    fun start() {
        // The intervals are re-read on every call, even once the task is running. A later start
        // therefore changes the spacing of future steps without rescheduling.
        targetingIntervalSeconds = targetCacheRepository.getLocalTargetingRefreshTime()
        syncIntervalSeconds = targetCacheRepository.getRemoteTargetingRefreshTime()
        trackingIntervalSeconds = targetCacheRepository.getEventSubmissionTime()

        if (!started.get()) {
            // Seeding this due time delays the first targeting refresh by one interval (15 s by
            // default). Sync and event flush are still null, so they fire on the first run.
            nextTargetingCheckAt = LocalDateTime.now().plusSeconds(targetingIntervalSeconds)
            // The first run starts at once and then repeats every 2 s, so an interval waits for
            // the next run after it elapses. For example, a refresh due at 15 s fires at 16 s. If
            // a run throws, the executor suppresses every later run.
            refreshTask = scheduler.scheduleAtFixedRate(
                ::refreshCaches,
                0L,
                2L,
                TimeUnit.SECONDS,
            )
            started.set(true)
        }
    }

    // Runs every 2 seconds; each step fires once its next due time has passed (or was never set).
    private fun refreshCaches() {
        // Targeting Refresh
        if (nextTargetingCheckAt?.isBefore(LocalDateTime.now()) != false) {
            // The holder is fetched through the provider at each submission rather than kept in a
            // field.
            targetingCommandInteractorProvider.get().commandInteractor.submitCommand(TargetingCommand.RefreshTarget)
            // The next due time counts from now, not from the previous due time, so any lateness
            // carries forward. With a 15 s interval, the refresh fires at about 16 s, 32 s and so
            // on.
            nextTargetingCheckAt = LocalDateTime.now().plusSeconds(targetingIntervalSeconds)
        }

        // Events Batch Sync
        if (nextTrackingSyncAt?.isBefore(LocalDateTime.now()) != false) {
            // The event flush is submitted on the first run because nextTrackingSyncAt starts
            // null.
            trackingEventCommandInteractor.commandInteractor.submitCommand(EventCommand.FlushEventsCommand)
            nextTrackingSyncAt = LocalDateTime.now().plusSeconds(trackingIntervalSeconds)
        }

        // Sync
        if (nextSyncAt?.isBefore(LocalDateTime.now()) != false) {
            targetingCommandInteractorProvider.get().commandInteractor.submitCommand(TargetingCommand.RefreshTargetCheck)
            nextSyncAt = LocalDateTime.now().plusSeconds(syncIntervalSeconds)
        }

        // This check is submitted on every run, whatever the intervals are.
        targetingCommandInteractorProvider.get().commandInteractor.submitCommand(TargetingCommand.CheckTarget)
    }

    companion object {
        /**
         * The flag is shared by all instances, and nothing here resets it, so repeated start calls
         * only update the intervals.
         */
        val started = AtomicBoolean(false)
    }
}
