/*
 * Drives the public Renlera API end to end against a local Backend server, whose URL reaches the
 * SDK through the "renlera.backend" system property. Most tests call init(), which starts the SDK
 * with identity "ada", resumes a HostActivity and polls until the cache refresh scheduler has
 * started and a targeting trigger exists. Assertions then read both the backend's recorded
 * requests and the SDK's caches, DAO and respondent id through the component's providers. SDK work
 * is asynchronous, so waitFor repeatedly drains the main looper and sleeps until a condition
 * holds. tearDown pauses activities and clears the static started flag, so the next test's init
 * must wait for a fresh start.
 */
package app.renlera.sdk

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.View
import backend.Backend
import di2.ComponentHolder
import exception.SdkException
import init.InitOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import refresh.CacheRefreshScheduler

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SdkJobsTest {
    /**
     * The theme is set before super.onCreate, so it is in place before any view of the activity is
     * created.
     */
    class HostActivity : Activity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }
    }

    private val backend = Backend()
    private lateinit var url: String
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Each getter re-reads ComponentHolder.component on every access, so it follows whichever
     * component is current, even after closeSdk or a re-init.
     */
    private val c get() = ComponentHolder.component
    private val cache get() = c.repositoryProvider.get()
    private val targetCache get() = c.repositoryProvider2.get()
    private val respondent get() = c.databaseProvider.get().respondentId
    /**
     * Blocks the test thread until the IO-dispatched DAO query returns every stored tracking
     * event, sent or not.
     */
    private val stored get() = runBlocking(Dispatchers.IO) { c.eventProvider.get().trackingEventDao().getAll() }
    /**
     * The backend's respondent id for identity "ada"; the !! makes a read fail with an exception
     * if the backend has not registered that identity yet.
     */
    private val ada get() = backend.respondentId("ada")!!

    @Before
    fun setUp() {
        url = backend.start()
        // Set before any init, so the endpoint the SDK builds (checked in init() as "$url/rpc/")
        // points at this server.
        System.setProperty("renlera.backend", url)
    }

    @After
    fun tearDown() {
        // Pausing every resumed activity, then idling, lets the main-thread work those pauses post
        // finish before the server stops.
        activities.forEach { it.pause() }
        shadowOf(Looper.getMainLooper()).idle()
        // started is static state that outlives the test; left true, the next test's started()
        // check could pass before its own scheduler runs.
        CacheRefreshScheduler.started.set(false)
        System.clearProperty("renlera.backend")
        backend.shutdown()
    }

    /**
     * At most 1200 rounds with a 50 ms sleep each, so roughly a minute before "timed out". Idling
     * first runs the tasks queued on Robolectric's main looper, which otherwise stay pending, and
     * only then is the condition checked.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(1200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    private val activities = mutableListOf<ActivityController<HostActivity>>()
    /**
     * setup() drives the activity through create, start and resume; the controller is kept so
     * tearDown can pause it.
     */
    private fun resume() = activities.add(Robolectric.buildActivity(HostActivity::class.java).setup())

    /**
     * Both parts are needed: the scheduler flag alone does not mean targeting rules have been
     * loaded into the trigger.
     */
    private fun started() = CacheRefreshScheduler.started.get() && targetCache.trigger != null

    private fun init(options: InitOptions = InitOptions()) {
        // "seats" goes in as Int 3; the backend reports it as 3L, as the init test's property
        // assertion shows.
        Renlera.initSdk(app, "demo-channel", "ada", hashMapOf("plan" to "pro", "seats" to 3), options)
        resume()
        waitFor(::started)
    }

    private fun logged(text: String) = ShadowLog.getLogsForTag("AcmeDebug").any { it.msg.contains(text) }

    @Test
    fun init() {
        init(InitOptions(false, true))
        assertEquals("demo-channel", cache.channel?.id)
        assertEquals(setOf("welcome-chat", "settings-card", "beta-off"), targetCache.customScreens.keys)
        assertEquals("$url/rpc/", cache.endpoint)
        // Order is local targeting, remote targeting, then event submission time, as the channel
        // configuration returns them.
        assertEquals(listOf(10L, 30L, 10L), listOf(targetCache.localTargetingRefreshTime, targetCache.remoteTargetingRefreshTime, targetCache.eventSubmissionTime))
        assertFalse(cache.sentFlag.get())
        // The single app config reports the resumed HostActivity's class name as the only
        // registered screen.
        assertEquals(listOf(HostActivity::class.java.name), (backend.appConfigs().single() as Map<*, *>)["registered_screens"])
        assertEquals(ada, respondent)
        assertEquals(mapOf("plan" to "pro", "seats" to 3L), backend.properties(ada))
        // Once the SDK is running, a builder given a channel id but no context still fails to
        // build.
        assertThrows(SdkException::class.java) { RenleraBuilder.Builder().withChannelId("demo-channel").build() }
    }

    @Test
    fun hybridInit() {
        // Context-only start: after 2.5 s and an idle, the backend must have seen neither a
        // respondent nor an app config.
        Renlera.initSdkWithContextOnly(app)
        resume()
        Thread.sleep(2500)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(backend.respondents().isEmpty() && backend.appConfigs().isEmpty())
        // pluginInit supplies the channel, identity and properties that were held back, and only
        // then does the SDK register and send one app config.
        Renlera.pluginInit("demo-channel", "ada", hashMapOf("plan" to "pro"))
        waitFor(::started)
        assertEquals(ada, respondent)
        assertEquals(mapOf("plan" to "pro"), backend.properties(ada))
        assertEquals(1, backend.appConfigs().size)
    }

    @Test
    fun identify() {
        init()
        Renlera.setIdentity("bob", hashMapOf("age" to 30, "tags" to listOf("a")))
        // Calls made back to back may run in either order, so carol follows once bob is identified.
        waitFor { backend.respondentId("bob") == respondent }
        Renlera.setIdentity("carol", hashMapOf("age" to 41, "vip" to true))
        // The respondent is stored before its properties are sent, so both are waited for.
        waitFor { backend.respondentId("carol") == respondent && backend.properties(respondent).isNotEmpty() }
        // bob's respondent ends up with no properties recorded on the backend, while carol's are
        // recorded with age as 41L.
        assertTrue(backend.properties(backend.respondentId("bob")!!).isEmpty())
        assertEquals(mapOf("age" to 41L, "vip" to true), backend.properties(respondent))
    }

    @Test
    fun visitorProperties() {
        init()
        Renlera.setVisitorProperties(hashMapOf("city" to "Paris", "age" to 36))
        Renlera.setVisitorProperties(hashMapOf("city" to "Rome", "tags" to listOf("a")))
        // Renlera.debug() acts as a marker here: the assertion runs once its debug event has
        // reached the backend.
        Renlera.debug()
        waitFor { backend.debugEvents().isNotEmpty() }
        // Expected result: init's properties plus the first call's city and age; nothing from the
        // second call appears.
        assertEquals(mapOf("plan" to "pro", "seats" to 3L, "city" to "Paris", "age" to 36L), backend.properties(ada))
    }

    @Test
    fun groups() {
        init()
        Renlera.assignGroup("company", "acme", hashMapOf("seats" to 12))
        Renlera.assignGroup("team", "core")
        // Groups are keyed on the backend as "type/name"; "team" is assigned without properties,
        // so an empty map is recorded.
        waitFor { backend.groups(ada).size == 2 }
        Renlera.unassignGroup("company", "acme")
        // Unassigning keeps the "company/acme" entry and sets its assign field to false.
        waitFor { (backend.groups(ada)["company/acme"] as Map<*, *>)["assign"] == false }
        assertEquals(mapOf("assign" to true, "type" to "team", "name" to "core", "properties" to emptyMap<String, Any>()),
            backend.groups(ada)["team/core"])
    }

    @Test
    fun trackAnEvent() {
        init()
        Renlera.trackEvent("signed_up", hashMapOf("source" to "ad"))
        // Only two events end up stored, so "bad/name" is never stored.
        Renlera.trackEvent("bad/name")
        Renlera.trackEvent("opened")
        waitFor { stored.size == 2 }
        // Freshly stored events are unsent until the submission job posts them.
        assertEquals(setOf("signed_up" to false, "opened" to false), stored.map { it.name to it.isSent }.toSet())
        waitFor { backend.events(ada).size == 2 }
        assertEquals(setOf("signed_up", "opened"), backend.events(ada).map { (it as Map<*, *>)["type"] }.toSet())
        // After the batch reaches the backend, the local rows are eventually deleted.
        waitFor { stored.isEmpty() }
    }

    @Test
    fun trackAScreen() {
        init()
        Renlera.trackScreen("Home", hashMapOf("tab" to 1))
        // A tracked screen both becomes the current screen in the targeting cache and is stored as
        // one event of type "screen".
        waitFor { targetCache.currentScreen == "Home" && stored.size == 1 }
        assertEquals("screen", stored.single().type)
        waitFor { backend.events(ada).isNotEmpty() }
        assertEquals("screen", (backend.events(ada).single() as Map<*, *>)["category"])
        // Tracking "Home" ends with the backend holding a session for survey "welcome-chat".
        waitFor { backend.sessions().any { it["survey_id"] == "welcome-chat" } }
    }

    @Test
    fun debug() {
        init()
        Renlera.debug()
        waitFor { backend.debugEvents().isNotEmpty() }
        assertTrue(logged("ACME SESSION DEBUG") && logged("Acme respondent id: $ada"))
        assertEquals("command debug", (backend.debugEvents().single() as Map<*, *>)["event"])
    }

    @Test
    fun debugTargeting() {
        init()
        Renlera.debugTargeting()
        waitFor { backend.debugEvents().isNotEmpty() }
        assertTrue(logged("TARGETING RULES DEBUG") && logged("Survey settings-card"))
        assertEquals("command targeting debug", (backend.debugEvents().single() as Map<*, *>)["event"])
    }

    /**
     * Starts "settings-card" and tracks one event, then waits until the survey's close view sits
     * in the newest activity and the event is stored.
     */
    private fun surveyShownAndEventTracked() {
        init()
        Renlera.startSurvey("settings-card")
        Renlera.trackEvent("signed_up")
        waitFor { activities.last().get().findViewById<View>(R.id.renlera_close) != null && stored.isNotEmpty() }
    }

    @Test
    fun resetIdentity() {
        surveyShownAndEventTracked()
        val adaId = ada
        // Clearing the trigger lets the wait below detect the trigger being rebuilt after the
        // reset.
        targetCache.trigger = null
        Renlera.resetIdentity()
        // Three effects of resetIdentity: a new trigger, a different respondent, and the open
        // survey session ended as "quit".
        waitFor { targetCache.trigger != null && respondent != adaId && backend.sessions().single()["end"] == "quit" }
        // The event tracked before the reset was sent under ada's respondent, exactly once.
        assertEquals(1, backend.events(adaId).size)
        // The new respondent is not registered under identity "ada".
        assertNotEquals("ada", backend.respondents()[respondent])
        assertFalse(cache.isCompleted)
    }

    @Test
    fun closeTheSdk() {
        surveyShownAndEventTracked()
        Renlera.closeSdk()
        // closeSdk clears the channel and ends the open session as "quit".
        waitFor { cache.channel == null && backend.sessions().single()["end"] == "quit" }
        assertEquals(1, backend.events(ada).size)
        // The scheduler is stopped, custom screens are emptied and the respondent id changes.
        assertFalse(CacheRefreshScheduler.started.get())
        assertTrue(targetCache.customScreens.isEmpty())
        assertNotEquals(ada, respondent)
    }

    @Test
    fun logListener() {
        val texts = mutableListOf<String>()
        // A builder made directly, outside initSdk; a listener registered after build still
        // receives its log lines.
        val builder = RenleraBuilder.Builder().withContext(app).withChannelId("demo-channel").build()
        builder.registerListener(object : RenleraBuilder.LoggerListener {
            override fun onLog(logText: String) { texts += logText }
        })
        // "hello" is sent right after registering and must be the first text received, before the
        // channel-initialized line the builder logs.
        builder.onLog("hello")
        waitFor { "Channel initialized : demo-channel" in texts }
        assertEquals("hello", texts.first())
    }
}
