/*
 * Tests targeting against a local Backend that each test starts on its own edited copy of
 * channel.json, so rules, kill switches, limits and config values can vary per test. start applies
 * text replacements, checks each one changed something, points the SDK at the server and
 * initializes it with identity "ada". Every backend started is kept in backends, so tearDown shuts
 * all of them down, including both of the kill-switch test. Tests resume host activities, drive
 * screens and events, then read sessions, events and logs from the backend and state from the
 * component's caches.
 */
package app.renlera.sdk

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Looper
import android.view.View
import backend.Backend
import di2.AppModule
import di2.ComponentHolder
import di2.EventDaoFactory
import init.InitOptions
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import refresh.CacheRefreshScheduler

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TargetingJobsTest {
    /**
     * Host is open so SettingsActivity can subclass it; the two distinct class names serve as
     * different screens under automatic detection.
     */
    open class Host : Activity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }
    }
    class SettingsActivity : Host()

    private val backends = mutableListOf<Backend>()
    private val activities = mutableListOf<ActivityController<out Activity>>()
    private lateinit var backend: Backend
    private lateinit var url: String
    private val c get() = ComponentHolder.component
    private val session get() = c.repositoryProvider.get()
    private val targetCache get() = c.repositoryProvider2.get()
    private val respondent get() = c.databaseProvider.get().respondentId

    // Starts the stand-in on a copy of channel.json with the given text replacements, then the SDK.
    private fun start(vararg edits: Pair<String, String>, detect: Boolean = false, before: () -> Unit = {}) {
        // Replacements apply in order and replace every occurrence; check fails when a pattern is
        // absent, so an edit that no longer matches the file cannot pass unnoticed.
        val data = edits.fold(File("stubs/backend/channel.json").readText()) { d, (from, to) -> d.replace(from, to).also { check(it != d) } }
        // A fresh temp directory under "target" per start, holding the edited channel.json next to
        // a copy of icon.png.
        val dir = Files.createTempDirectory(File("target").toPath(), "channel").toFile()
        File("stubs/backend/icon.png").copyTo(File(dir, "icon.png"))
        backend = Backend(File(dir, "channel.json").apply { writeText(data) }).also { backends += it }
        url = backend.start()
        System.setProperty("renlera.backend", url)
        // before runs after the server is up but before initSdk, so it can change backend state
        // the SDK will find.
        before()
        // detect is passed as the second InitOptions argument; only the screen-detection test sets
        // it to true.
        Renlera.initSdk(RuntimeEnvironment.getApplication(), "demo-channel", "ada", initOptions = InitOptions(false, detect))
    }

    /**
     * The controller is recorded so tearDown pauses it; the type defaults to Host.
     */
    private fun resume(type: Class<out Activity> = Host::class.java) =
        Robolectric.buildActivity(type).setup().also { activities += it }

    @After
    fun tearDown() {
        activities.forEach { it.pause() }
        CacheRefreshScheduler.started.set(false)
        System.clearProperty("renlera.backend")
        backends.forEach { it.shutdown() }
    }

    /**
     * Same polling as elsewhere: up to 1200 rounds of idle, check and a 50 ms sleep before "timed
     * out".
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(1200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    /**
     * Waits past a wall-clock deadline while idling the looper, so queued SDK work keeps running;
     * for 4 the deadline is 4000 ms ahead.
     */
    private fun waitSeconds(seconds: Int) = (System.currentTimeMillis() + seconds * 1000).let { t -> waitFor { System.currentTimeMillis() > t } }

    private fun surveys() = backend.sessions().map { it["survey_id"] }

    /**
     * Null until a survey has put its close view into that activity.
     */
    private fun closeButton(controller: ActivityController<out Activity>) = controller.get().findViewById<View>(R.id.renlera_close)

    @Test
    fun targetingStartsTheSurveysWhoseRulesPass() {
        // Every delay-of-2 rule gains an app_version rule with operator equal and the values "0.9"
        // and "1.0".
        start("{\"type\": \"delay\", \"value\": {\"vn\": 2}}" to
            "{\"type\": \"delay\", \"value\": {\"vn\": 2}}, {\"type\": \"app_version\", \"operator\": \"equal\", \"value\": {\"vs_arr\": [\"0.9\", \"1.0\"]}}")
        val host = resume()
        // Waits until the trigger holds rules for all three surveys in the edited file.
        waitFor { targetCache.trigger?.rules?.keys == setOf("welcome-chat", "settings-card", "beta-off") }
        Renlera.trackScreen("Settings")
        waitFor { closeButton(host) != null }
        assertEquals(listOf("settings-card"), surveys())
        // Showing the survey records a timestamp for the current respondent.
        assertNotNull(c.databaseProvider.get().getTimestamp(respondent))
        closeButton(host).performClick()
        // Quitting ends the first session as "quit" and leaves the session cache not completed.
        waitFor { !session.isCompleted && backend.sessions()[0]["end"] == "quit" }
        // Four seconds on the Settings screen after quitting bring no second session.
        waitSeconds(4)
        assertEquals(listOf("settings-card"), surveys())
        // Moving to "Home" starts "welcome-chat" as the second session.
        Renlera.trackScreen("Home")
        waitFor { surveys().size == 2 }
        assertEquals("welcome-chat", surveys()[1])
        assertEquals("Home", targetCache.currentScreen)
    }

    @Test
    fun automaticScreenDetectionMakesTheResumedActivityTheScreen() {
        val app = RuntimeEnvironment.getApplication()
        // Registers Host in the shadow package manager as the launcher activity, with a
        // MAIN/LAUNCHER intent filter.
        val launcher = ComponentName(app, Host::class.java)
        shadowOf(app.packageManager).addActivityIfNotPresent(launcher)
        shadowOf(app.packageManager).addIntentFilterForActivity(launcher,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        start(detect = true)
        val host = resume()
        waitFor { targetCache.currentScreen != null }
        // With detection on, the resumed activity's class name becomes the current screen.
        assertEquals(Host::class.java.name, targetCache.currentScreen)
        waitSeconds(5)
        // The launcher screen brings no survey within 5 s.
        assertTrue(surveys().isEmpty())
        host.pause()
        val settings = resume(SettingsActivity::class.java)
        // The newly resumed activity replaces the screen as soon as it resumes, before any wait.
        assertEquals(SettingsActivity::class.java.name, targetCache.currentScreen)
        waitFor { closeButton(settings) != null }
        assertEquals(listOf("settings-card"), surveys())
        // The detected screen is also sent as current_view in the session request's navigation
        // map.
        assertEquals(SettingsActivity::class.java.name, ((backend.sessions()[0]["request"] as Map<*, *>)["navigation"] as Map<*, *>)["current_view"])
    }

    @Test
    fun killSwitchesStopTrackingAndSurveys() {
        // Reads stored event names through a DAO built by the factory over the component's event
        // provider.
        fun stored() = runBlocking(Dispatchers.IO) { EventDaoFactory(AppModule(), c.eventProvider).get().getAll().map { it.name } }
        // Tries tracking, a survey start and a debug call. Debug reaches the backend in both
        // blocked states below, so its arrival is the point the assertions wait for.
        fun tryAll(vararg events: String) {
            events.forEach { Renlera.trackEvent(it) }
            Renlera.startSurvey("settings-card")
            waitSeconds(2)
            Renlera.debug()
        }
        // Global kill switch on: nothing is stored, and the backend sees no events, sessions or
        // app configs.
        start("\"global_kill_switch\": false" to "\"global_kill_switch\": true")
        resume()
        waitFor { session.isActive && backend.respondentId("ada") != null }
        tryAll("signed_up", "paid")
        waitFor { backend.debugEvents().size == 1 }
        assertEquals(emptyList<String>(), stored())
        assertTrue(backend.events(respondent).isEmpty() && backend.sessions().isEmpty() && backend.appConfigs().isEmpty())
        // After closeSdk the current respondent is a new one, unlike ada's registered id.
        Renlera.closeSdk()
        waitFor { respondent != backend.respondentId("ada") }

        // Respondent limit set to 0, and before the SDK starts a respondent for identity "bob" is
        // created by a direct request to the respondent endpoint.
        start("\"respondent_limit\": 1000" to "\"respondent_limit\": 0") {
            OkHttpClient().newCall(Request.Builder().url("$url/rpc/1.0/channel/demo-channel/respondent?identity=bob").build()).execute().close()
        }
        resume()
        waitFor { session.startedFlag.get() }
        tryAll("signed_up", "paid")
        waitFor { backend.debugEvents().size == 1 }
        // In this state ada is never registered and nothing is stored or started.
        assertNull(backend.respondentId("ada"))
        assertEquals(emptyList<String>(), stored())
        assertTrue(backend.sessions().isEmpty())
        // After setIdentity("ada"), the session cache leaves its active state and the scheduler
        // starts; sessions and both events then reach the backend.
        Renlera.setIdentity("ada", hashMapOf("plan" to "pro"))
        waitFor { !session.isActive && CacheRefreshScheduler.started.get() }
        tryAll("signed_up", "paid")
        waitFor { backend.sessions().isNotEmpty() && backend.events(respondent).size == 2 }
    }

    @Test
    fun errorsArePostedToTheLogEndpointWhenTheChannelEnablesIt() {
        // Turns the position value into a list, and the StartSurvey command then fails with a
        // Moshi JsonDataException, as the last assertions check.
        start("\"position\": \"bottom-center\"" to "\"position\": [\"bottom-center\"]")
        resume()
        waitFor { backend.appConfigs().isNotEmpty() }
        // An empty event name and a list property are also tried; only the StartSurvey log entry
        // is checked.
        Renlera.trackEvent("")
        Renlera.setVisitorProperties(hashMapOf("when" to listOf(1)))
        waitSeconds(1)
        Renlera.startSurvey("settings-card")
        fun body(log: Any?) = (log as Map<*, *>)["body"] as Map<*, *>
        waitFor { backend.logs().any { body(it)["message"] == "cmd Survey.StartSurvey" } }
        val log = backend.logs().single { body(it)["message"] == "cmd Survey.StartSurvey" } as Map<*, *>
        val body = body(log)
        val extra = body["extra"] as Map<*, *>
        assertEquals("sdk-android", log["source"])
        assertEquals(listOf("error", "Command", "cmd Survey.StartSurvey"), listOf(body["level"], body["logger"], body["message"]))
        // The log holds one breadcrumb, and its extra equals the log's own extra.
        assertEquals(listOf(extra), (body["breadcrumbs"] as List<*>).map { (it as Map<*, *>)["extra"] })
        // No response or survey exists yet, so both ids are sent as the string "null".
        assertEquals(mapOf("channel_id" to "demo-channel", "respondent_id" to respondent, "response_id" to "null", "survey_id" to "null"),
            extra["visitor"])
        assertTrue((extra["arguments"] as List<*>).single().toString().startsWith("com.squareup.moshi.JsonDataException"))
        assertEquals("Command", (body["tags"] as Map<*, *>)["category"])
    }
}
