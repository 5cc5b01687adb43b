/*
 * Runs the component's command processor against a local backend and checks what each command
 * changes in the backend and in the caches. Commands go into a queue that runs them in order.
 * submitAndDrain adds a debug command as a marker and waits until the backend has received as many
 * debug events as expected. Tests cover init and its timing, and visitor, event and targeting
 * commands. They also check that survey commands wait for CacheRefreshScheduler.started, that the
 * sent flag lets only some commands run, and that a failing command does not stop the queue.
 */
package commands

import android.os.Looper
import app.model2.Channel
import app.model2.Target
import app.renlera.sdk.Renlera
import app.renlera.sdk.init.model.InitConfig
import backend.Backend
import commands.model.Command
import commands.model.DebugCommands
import commands.model.EventCommand
import commands.model.TargetingCommand
import commands.model.SdkCommand
import commands.model.SurveyCommand
import commands.model.VisitorCommand
import di2.ComponentHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import refresh.CacheRefreshScheduler

@RunWith(RobolectricTestRunner::class)
class CommandProcessorTest {
    private val backend = Backend()
    private lateinit var url: String
    /**
     * These are lazy so they are resolved only after setUp has initialised the SDK.
     */
    private val c by lazy { ComponentHolder.component }
    private val processor by lazy { c.delegateProvider.get() }
    private val cache by lazy { c.repositoryProvider.get() }
    private val targetCache by lazy { c.repositoryProvider2.get() }
    /**
     * A getter, so each read sees the current respondent after identify or clear commands change
     * it.
     */
    private val respondent get() = c.databaseProvider.get().respondentId

    @Before
    fun setUp() {
        url = backend.start()
        System.setProperty("renlera.backend", url)
        Renlera.initSdkWithContextOnly(RuntimeEnvironment.getApplication())
        cache.setChannelId("demo-channel")
    }

    @After
    fun tearDown() {
        // The started flag is static and survives between tests, so it is reset here.
        CacheRefreshScheduler.started.set(false)
        System.clearProperty("renlera.backend")
        backend.shutdown()
    }

    /**
     * Polls up to 200 times, idling the main looper and sleeping 50 ms between checks, so it gives
     * up after about 10 s.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    private fun submit(vararg commands: Command) = commands.forEach(processor::submitCommand)

    // Submits the commands and then a debug command as a marker: the queue runs in order, so all of them have run
    // once every debug event has arrived.
    private fun submitAndDrain(vararg commands: Command) {
        // The expected count is the events already received, plus the debug commands among those
        // submitted, plus one for the marker. For example, one TargetingDebugCommand adds 2.
        val debugEvents = backend.debugEvents().size + commands.count { it is DebugCommands } + 1
        submit(*commands, DebugCommands.SessionDebugCommand())
        waitFor { backend.debugEvents().size == debugEvents }
    }

    /**
     * Initialises with the demo channel, visitor "ada" and the property plan=pro, and waits for
     * the queue to drain.
     */
    private fun init() = submitAndDrain(SdkCommand.InitCommand(InitConfig("demo-channel", "ada", hashMapOf("plan" to "pro"))))

    /**
     * Finds the one session the backend holds for this survey and returns its two request flags in
     * this order.
     */
    private fun flags(surveyId: String) = (backend.sessions().single { it["survey_id"] == surveyId }["request"] as Map<*, *>)
        .let { listOf(it["allow_multiple_responses"], it["ignore_survey_status"]) }

    @Test
    fun eachCommandReachesItsInteractor() {
        val started = System.currentTimeMillis()
        init()
        // Init took at least 2000 ms before its marker ran.
        assertTrue(System.currentTimeMillis() - started >= 2000)
        assertEquals("ada", backend.respondents()[respondent])
        assertEquals("pro", backend.properties(respondent)["plan"])
        assertEquals(1, backend.appConfigs().size)
        // The endpoint is the backend URL followed by "/rpc/".
        assertEquals("$url/rpc/", cache.endpoint)

        // The custom screens are emptied first, so the keys checked below can only come from
        // RefreshTarget.
        targetCache.setCustomScreens(emptyMap<String, List<Target>>())
        submitAndDrain(VisitorCommand.IdentifyCommand("bob", hashMapOf("age" to 30)),
            VisitorCommand.UpdateVisitorCommand(hashMapOf("city" to "Paris")),
            EventCommand.TrackEventCommand("signed_up", "track", null), EventCommand.FlushEventsCommand,
            EventCommand.AssignGroupCommand(true, "plan", "pro", null), TargetingCommand.RefreshTarget, TargetingCommand.RefreshTargetCheck,
            DebugCommands.TargetingDebugCommand())
        val bob = backend.respondentId("bob")!!
        assertEquals(bob, respondent)
        // The age of 30 sent in the identify command comes back from the backend as a Long.
        assertEquals(mapOf("age" to 30L, "city" to "Paris"), backend.properties(bob))
        assertEquals(listOf("signed_up"), backend.events(bob).map { (it as Map<*, *>)["type"] })
        assertEquals(true, (backend.groups(bob)["plan/pro"] as Map<*, *>)["assign"])
        assertEquals(setOf("welcome-chat", "settings-card", "beta-off"), targetCache.customScreens.keys)
        assertNotNull(targetCache.trigger?.rules?.get("welcome-chat"))
        // The first "command debug" is init's marker; the next two come from the
        // TargetingDebugCommand and this drain's marker.
        assertEquals(listOf("command debug", "command targeting debug", "command debug"),
            backend.debugEvents().map { (it as Map<*, *>)["event"] })
    }

    @Test
    fun surveyCommandsRunOnceTheSchedulerHasStartedAndANotificationSurveyIgnoresItsStatus() {
        init()
        targetCache.setCustomScreens(mapOf("settings-card" to emptyList<Target>()))
        // The scheduler has not started, so neither survey command creates a session. The extra
        // empty drain gives the queue one more full pass before that is checked.
        submitAndDrain(TargetingCommand.CheckTarget, SurveyCommand.SingleSurveyCommand("beta-off"))
        submitAndDrain()
        assertTrue(backend.sessions().isEmpty())

        // Once the scheduler counts as started, CheckTarget can show the locally known survey.
        CacheRefreshScheduler.started.set(true)
        submit(TargetingCommand.CheckTarget)
        waitFor { cache.isCompleted }
        // A survey shown through targeting sends both flags as false.
        assertEquals(listOf(false, false), flags("settings-card"))

        cache.isCompleted = false
        val started = System.currentTimeMillis()
        submit(SurveyCommand.SingleSurveyCommand("beta-off"))
        waitFor { backend.sessions().size == 2 }
        // The single-survey command takes at least 1000 ms before its session reaches the backend,
        // and sends both flags as true.
        assertTrue(System.currentTimeMillis() - started >= 1000)
        assertEquals(listOf(true, true), flags("beta-off"))
    }

    @Test
    fun theKillSwitchLetsOnlyInitResetIdentityAndDebugCommandsRun() {
        init()
        CacheRefreshScheduler.started.set(true)
        val screens = mapOf("settings-card" to emptyList<Target>())
        targetCache.setCustomScreens(screens)
        // With the sent flag set, every command in the next batch is skipped.
        cache.sentFlag.set(true)
        val ada = respondent
        submitAndDrain(VisitorCommand.UpdateVisitorCommand(hashMapOf("city" to "Paris")),
            EventCommand.TrackEventCommand("signed_up", "track", null), EventCommand.FlushEventsCommand,
            EventCommand.AssignGroupCommand(true, "plan", "pro", null), TargetingCommand.RefreshTarget, TargetingCommand.RefreshTargetCheck,
            TargetingCommand.CheckTarget, SurveyCommand.SingleSurveyCommand("beta-off"),
            SurveyCommand.SurveyListCommand(listOf("settings-card"), true, null, true))
        // Only init's properties reached the backend; no events, groups or sessions were sent.
        assertEquals(mapOf("plan" to "pro"), backend.properties(ada))
        assertTrue(backend.events(ada).isEmpty() && backend.groups(ada).isEmpty() && backend.sessions().isEmpty())
        assertEquals(screens, targetCache.customScreens)
        // The refresh commands did not run, so no trigger was loaded and the custom screens are
        // unchanged.
        assertNull(targetCache.trigger)

        // Identify and targeting debug still run while the flag is set.
        submitAndDrain(VisitorCommand.IdentifyCommand("bob", null), DebugCommands.TargetingDebugCommand())
        val bob = backend.respondentId("bob")
        assertEquals(bob, respondent)
        // Clearing the visitor gives a new respondent id.
        submitAndDrain(VisitorCommand.ClearVisitorCommand)
        assertNotEquals(bob, respondent)
        // Reset is awaited through the channel becoming null rather than through a marker. It also
        // empties the custom screens.
        submit(SdkCommand.ResetCommand())
        waitFor { cache.channel == null }
        assertEquals(emptyMap<String, List<Target>>(), targetCache.customScreens)
        // Reset cleared the channel id, so it is set again before the new init.
        cache.setChannelId("demo-channel")
        submitAndDrain(SdkCommand.InitCommand(InitConfig("demo-channel")))
        assertNotNull(cache.channel)
    }

    @Test
    fun aFailingCommandDoesNotStopTheQueue() {
        // The channel set here matches the one mapped from JSON without quota or settings. The
        // identify command then leaves no respondent on the backend, yet the marker after it still
        // runs.
        cache.setChannel(Channel(null, null, emptyMap(), false, null, true, "error", false))
        submitAndDrain(VisitorCommand.IdentifyCommand("ada", null))
        assertTrue(backend.respondents().isEmpty())
    }
}
