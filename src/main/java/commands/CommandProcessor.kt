/*
 * Runs queued SDK commands one at a time on a background coroutine. Each submission adds a Command
 * to the shared CommandQueue and launches a drain loop guarded by a mutex, so only one loop works
 * the queue while others wait their turn. Each command is matched by type and handed to the
 * matching interactor inside a wrapper that logs and swallows failures, so a failing command is
 * logged and the loop moves on. Nine of the fifteen handled types are skipped while the session
 * store reports isActive.
 */
package commands

import app.renlera.sdk.command.interactor.DebugEvent
import di3.SessionCloser
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import commands.model.Command
import commands.model.CommandQueue
import commands.model.DebugCommands
import commands.model.EventCommand
import commands.model.TargetingCommand
import commands.model.SdkCommand
import commands.model.SurveyCommand
import commands.model.VisitorCommand
import app.debug.report.DebugReporter
import logging.SentryLogger
import setup.SdkInitializer
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.log.RenleraLogger
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import refresh.CacheRefreshScheduler
import app.store.SessionStore
import app.store.TimestampStore
import survey.di.StartSurveyInteractor
import app.targeting.SurveyTargetingEvaluator
import app.targeting.TargetCheckManager
import tracking2.EventTracker
import tracking2.GroupTracker
import tracking2.IdentityManager
import tracking2.TrackingSubmitter

@Singleton
class CommandProcessor @Inject internal constructor(
    val cmdQueue: CommandQueue,
    private val initInteractor: SdkInitializer,
    private val closeInteractor: SessionCloser,
    private val startSurveyInteractor: StartSurveyInteractor,
    private val identityInteractor: IdentityManager,
    private val targetingCheckRulesInteractor: SurveyTargetingEvaluator,
    private val targetingRefreshInteractor: TargetCheckManager,
    private val trackingEventInteractor: EventTracker,
    private val trackingEventSendingInteractor: TrackingSubmitter,
    private val groupAssignationInteractor: GroupTracker,
    private val logger: RenleraLogger,
    private val renleraLog: SentryLogger,
    private val cacheRepository: SessionStore,
    private val debugInteractor: DebugReporter,
    private val client: OkHttpClient,
    private val dataStoreRepository: TimestampStore
) {
    /**
     * Held for a whole drain pass, including the delays in processCommand, so commands run
     * strictly in queue order.
     */
    private val mutex = Mutex()
    /**
     * Reflective Kotlin adapters, used here only for DebugEvent in postDebugEvent.
     */
    private val moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    /**
     * Enqueue comes first so that a drain loop already running, or the one launched next, will see
     * the command.
     */
    fun submitCommand(command: Command) {
        cmdQueue.enqueue(command)
        startQueueProcessing()
    }

    /**
     * Returns at once; the drain runs on a new IO-dispatcher scope that is not tied to any
     * lifecycle.
     */
    fun startQueueProcessing() {
        CoroutineScope(Dispatchers.IO).launch {
            mutex.withLock {
                logger.log("Command : starting queue processing ...")
                // The emptiness check runs under the queue's own monitor, apart from the mutex.
                while (synchronized(cmdQueue) { cmdQueue.commands.isNotEmpty() }) {
                    // Peek, process, then dequeue: the command stays at the head while it runs and
                    // is removed afterwards, whether it ran, failed or was skipped.
                    val cmd = cmdQueue.peek()
                    processCommand(cmd)
                    cmdQueue.dequeue()
                }
                logger.log("Command : ending queue processing")
            }
        }
    }

    private suspend fun processCommand(cmd: Command?) {
        renleraLog.debug("Command", "cmd " + cmd?.javaClass?.canonicalName, null)
        // Read once per command, before the when; a true value makes the gated branches below
        // no-ops.
        val isActive = cacheRepository.isActive
        when (cmd) {
            is SdkCommand.InitCommand -> {
                // Init waits two seconds first, and since the mutex is held, every later queued
                // command waits too.
                delay(2000)
                logged("cmd Global.Init") {
                    initInteractor.init(cmd.config)
                }
            }
            is SdkCommand.ResetCommand -> {
                logged("cmd Global.Close") {
                    closeInteractor.closeSession()
                }
            }
            is SurveyCommand.SingleSurveyCommand -> {
                // Waits one second, then forces multiple responses and ignored survey status, with
                // no hidden fields.
                delay(1000)
                if (!isActive) {
                    logged("cmd Survey.StartSurveyFromNotification") {
                        // If the refresh scheduler has not started, the survey request is dropped
                        // silently, as the command is still dequeued.
                        if (CacheRefreshScheduler.started.get()) {
                            startSurveyInteractor.startSurveys(
                                listOf(cmd.surveyId),
                                allowMultipleResponses = true,
                                hiddenFields = null,
                                ignoreSurveyStatus = true
                            )
                        }
                    }
                }
            }
            is SurveyCommand.SurveyListCommand -> {
                if (!isActive) {
                    logged("cmd Survey.StartSurvey") {
                        if (CacheRefreshScheduler.started.get()) {
                            startSurveyInteractor.startSurveys(cmd.surveyIdList, cmd.allowMultipleResponses, cmd.hiddenFields, cmd.ignoreSurveyStatus)
                        }
                    }
                }
            }
            is VisitorCommand.IdentifyCommand -> {
                // Identify and the clear command below run regardless of isActive, as do init,
                // reset and both debug commands.
                logged("cmd Identity.SetIdentity") {
                    identityInteractor.identify(cmd.uniqueVisitorId, cmd.properties)
                }
            }
            is VisitorCommand.UpdateVisitorCommand -> {
                if (!isActive) {
                    logged("cmd Identity.SetVisitorProperties") {
                        identityInteractor.updateVisitorProperties(cmd.visitorProperties)
                    }
                }
            }
            is VisitorCommand.ClearVisitorCommand -> {
                logged("cmd Identity.ResetIdentity") {
                    identityInteractor.initialize()
                }
            }
            is TargetingCommand.CheckTarget -> {
                if (!isActive) {
                    logged("cmd Targeting.CheckTarget") {
                        targetingCheckRulesInteractor.runTargetingChecks()
                    }
                }
            }
            is TargetingCommand.RefreshTargetCheck -> {
                if (!isActive) {
                    logged("cmd Targeting.RefreshTargetCheck") {
                        targetingRefreshInteractor.updateTargetCache()
                    }
                }
            }
            is TargetingCommand.RefreshTarget -> {
                if (!isActive) {
                    logged("cmd Targeting.RefreshTarget") {
                        targetingRefreshInteractor.refreshChannel()
                    }
                }
            }
            is EventCommand.TrackEventCommand -> {
                if (!isActive) {
                    logged("cmd Tracking.StoreTrackingEvent") {
                        trackingEventInteractor.trackEvent(
                            cmd.name,
                            cmd.type,
                            cmd.properties
                        )
                    }
                }
            }
            is EventCommand.AssignGroupCommand -> {
                if (!isActive) {
                    logged("cmd Tracking.AssignGroup") {
                        groupAssignationInteractor.assignGroup(cmd.assign, cmd.type, cmd.name, cmd.properties)
                    }
                }
            }
            is EventCommand.FlushEventsCommand -> {
                if (!isActive) {
                    logged("cmd Tracking.SendTrackingEventList") {
                        trackingEventSendingInteractor.submitTrackingEvents()
                    }
                }
            }
            is DebugCommands.SessionDebugCommand -> logged("cmd DebugCommand.Debug") {
                debugInteractor.logSessionDebug()
                postDebugEvent("command debug")
            }
            is DebugCommands.TargetingDebugCommand -> logged("cmd DebugCommand.DebugTargeting") {
                debugInteractor.logTargetingRulesDebug()
                postDebugEvent("command targeting debug")
            }
            else -> {
                // Unmatched types are only logged; the loop then dequeues them like any other.
                logger.log("Command : command ${cmd!!::class} not implemented")
            }
        }
    }

    /**
     * Inline so that the block can call suspend functions within processCommand's coroutine. Every
     * Throwable is reported with the origin label and swallowed, so the drain loop goes on to
     * dequeue.
     */
    private inline fun logged(origin: String, block: () -> Unit) {
        try {
            block()
        } catch (t: Throwable) {
            renleraLog.error("Command", origin, t)
        }
    }

    /**
     * Blocking POST on the caller's thread of a DebugEvent carrying the given name and an empty
     * property map.
     */
    fun postDebugEvent(eventName: String) {
        val properties: MutableMap<String, Any> = HashMap()
        val eventsJsonAdapterType: JsonAdapter<DebugEvent> =
            moshi.adapter(DebugEvent::class.java)
        val json = eventsJsonAdapterType.toJson(
            DebugEvent(eventName, properties)
        )
        val mediaType = "application/json; charset=utf-8".toMediaType()
        val body = json.toRequestBody(mediaType)
        val requestBuilder = Request.Builder()
        // Timestamps are cleared before sending, so they are gone even if the call below throws.
        dataStoreRepository.clearTimestamps()
        // The channel id from the session store becomes one path segment of this URL.
        val url = cacheRepository.endpoint + "1.0/channel/" + cacheRepository.channelId + "/t"
        // No slash is added after endpoint: endpoint E and channel C give E1.0/channel/C/t, so E
        // must end with one.
        val request: Request = requestBuilder.url(url).post(body).build()
        // The response is closed unread, so its status is ignored; network failures throw to the
        // caller.
        client.newCall(request).execute().close()
    }
}
