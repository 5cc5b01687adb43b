/*
 * Exercises the survey UI inside MainActivity. setUp starts a local Backend, initializes the SDK
 * with a channel only, opens MainActivity and waits for the first app config. Tests start a
 * survey, find its views by walking the window's decor view tree, then tap answers, type into
 * inputs and close or reduce the survey. Outcomes are read from the backend: the session's
 * request, its "end" value, and each answer, formatted by answers() into one compact string per
 * question. await polls while advancing Robolectric's clock, so delayed UI steps also get to run.
 */
package app.renlera.sdk

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.renlera.example.MainActivity
import app.survey.SurveyCardsView
import app.survey.SurveyView
import app.view.card.TileCardView
import backend.Backend
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import org.threeten.bp.LocalDateTime

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SurveyJobsTest {
    private val backend = Backend()
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        System.setProperty("renlera.backend", backend.start())
        Renlera.initSdk(RuntimeEnvironment.getApplication(), "demo-channel")
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        await { backend.appConfigs().firstOrNull() }
    }

    @After
    fun tearDown() {
        System.clearProperty("renlera.backend")
        backend.shutdown()
    }

    /**
     * At most 600 rounds. idleFor advances the main looper's clock by 50 ms and runs whatever
     * falls due, including delayed posts; the first non-null result is returned.
     */
    private fun <T> await(get: () -> T?): T {
        repeat(600) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            get()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /**
     * Depth-first, pre-order list of the view and all its descendants, the view itself first.
     */
    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    /**
     * Text of every TextView in the subtree, the view's own included.
     */
    private fun View.texts() = all().mapNotNull { (it as? TextView)?.text?.toString() }

    /**
     * First view of type T, in tree order, whose subtree shows the given text, waiting until one
     * appears.
     */
    private inline fun <reified T : View> shown(text: String): T =
        await { activity.window.decorView.all().filterIsInstance<T>().firstOrNull { text in it.texts() } }

    /**
     * Takes the last button or score container in pre-order whose subtree holds the label, then
     * clicks that container.
     */
    private fun tap(root: View, label: String) = await {
        root.all().lastOrNull { (it.id == R.id.renlera_widget_buttons_container || it.id == R.id.renlera_widget_score_container) && label in it.texts() }
    }.performClick()

    // NPS scores show as icons: tapped by position (the second one shown).
    private fun tapNps(root: View) = await {
        // Adapter position 1 is the second score. takeIf keeps await retrying until that holder is
        // bound and shows the custom icon view.
        root.all().filterIsInstance<RecyclerView>().lastOrNull()?.findViewHolderForAdapterPosition(1)
            ?.itemView?.takeIf { it.findViewById<View>(R.id.renlera_widget_icon_custom) != null }
    }.performClick()

    private val typed = mutableSetOf<EditText>()

    // Types each text into the newest input and sends it; returns the input.
    private fun type(root: View, vararg texts: String): EditText {
        // Inputs already used are in typed, so each call takes the newest input not yet filled.
        val edit = await { root.all().filterIsInstance<EditText>().lastOrNull { it !in typed } }.also { typed += it }
        texts.forEach {
            edit.setText(it)
            (edit.parent as View).findViewById<View>(R.id.renlera_widget_input_button).performClick()
        }
        return edit
    }

    // An empty and a malformed address are refused; the valid one is sent.
    private fun typeEmail(root: View) {
        // Both texts are submitted in turn into the same input, and an error is expected on it
        // afterwards.
        val email = type(root, "", "ada@")
        assertNotNull(email.error)
        // Removing the input from typed lets the next call pick this same input again for the
        // valid address.
        typed -= email
        type(root, "ada@example.com")
    }

    /**
     * The most recent session recorded for that survey.
     */
    private fun session(surveyId: String) = backend.sessions().last { it["survey_id"] == surveyId }

    /**
     * Each answer becomes "questionId [[id, text], ...]"; a missing text is dropped by
     * listOfNotNull, so a choice reads like "c-source [[c-source-choice1]]" and an input like
     * "c-why [[c-why-input, Dark mode]]".
     */
    private fun answers(surveyId: String) = backend.answers(session(surveyId)["response_id"] as String)
        .map { "${it["question_id"]} ${(it["responses"] as List<*>).map { r -> (r as Map<*, *>).let { m -> listOfNotNull(m["id"], m["text"]) } }}" }

    @Test
    fun startSurvey() {
        // The LocalDateTime hidden field must reach the backend as an ISO local date-time string,
        // and both boolean flags as false.
        Renlera.startSurvey("welcome-chat", false, hashMapOf("plan" to "pro", "since" to LocalDateTime.of(2026, 12, 1, 9, 30)), false)
        val view = shown<SurveyView>("Hi there!")
        // The chat survey is attached directly to the activity's content view.
        assertTrue(view.parent == activity.findViewById(android.R.id.content))
        val request = session("welcome-chat")["request"] as Map<*, *>
        assertEquals(mapOf("plan" to "pro", "since" to "2026-12-01T09:30:00"), request["hidden_fields"])
        assertEquals(false, request["allow_multiple_responses"])
        assertEquals(false, request["ignore_survey_status"])
    }

    @Test
    fun answerChatSurvey() {
        Renlera.startSurvey("welcome-chat")
        val view = shown<SurveyView>("Hi there!")
        tap(view, "A friend")
        tap(view, "🙂")
        tapNps(view)
        type(view, "Dark mode")
        typeEmail(view)
        // The close control is awaited because it appears only after the last answer; the survey
        // counts as closed once it is detached.
        await { view.findViewById<View>(R.id.renleraCloseSurvey) }.performClick()
        await { view.takeIf { it.parent == null } }
        assertEquals("completed", session("welcome-chat")["end"])
        assertEquals(
            listOf("c-hello []", "c-source [[c-source-choice1]]", "c-ease [[c-ease-score2]]", "c-nps [[c-nps-score9]]",
                "c-why [[c-why-input, Dark mode]]", "c-email [[c-email-input, ada@example.com]]"),
            answers("welcome-chat"),
        )
    }

    @Test
    fun answerCardSurveyUpToItsStoreRating() {
        Renlera.startSurvey("settings-card")
        val view = shown<SurveyCardsView>("Next")
        // The card survey opens on an intro card that has to be passed with its Next button.
        view.findViewById<View>(R.id.renlera_next_button).performClick()
        tap(view, "No")
        tap(view, "🙂")
        tapNps(view)
        type(view, "Dark mode")
        typeEmail(view)
        await { view.takeIf { it.parent == null } }
        // Finishing the card survey reaches the in-app review request, which shows up in the
        // "PlayCore" log tag.
        assertTrue(ShadowLog.getLogsForTag("PlayCore").any { "requestInAppReview" in it.msg })
        assertEquals(
            listOf("k-intro []", "k-find [[k-find-choice1]]", "k-score [[k-score-score3]]", "k-nps [[k-nps-score9]]",
                "k-missing [[k-missing-input, Dark mode]]", "k-email [[k-email-input, ada@example.com]]"),
            answers("settings-card"),
        )
    }

    @Test
    fun surveyControls() {
        Renlera.startSurvey("welcome-chat")
        val view = shown<SurveyView>("Hi there!")
        tap(view, "Search")
        // The powered-by mask is clicked only once shown; the started activity's data must be the
        // powered-by address carrying the channel and survey ids as query parameters.
        await { view.findViewById<View>(R.id.renleraPoweredByMask).takeIf { it.isShown } }.performClick()
        assertEquals("https://renlera.app/powered-by?channel_id=demo-channel&survey_id=welcome-chat",
            shadowOf(activity).nextStartedActivity.dataString)

        // Expand then reduce swaps the survey for a reduced overlay; tapping the overlay restores
        // the survey with its earlier "Search" answer still shown.
        view.findViewById<View>(R.id.renlera_control_expand).performClick()
        view.findViewById<View>(R.id.renlera_control_reduce).performClick()
        await { activity.findViewById<View>(R.id.renlera_overlay_survey_reduced)?.takeIf { view.parent == null } }.performClick()
        val again = shown<SurveyView>("Search")
        assertNull(activity.findViewById(R.id.renlera_overlay_survey_reduced))
        // Reducing and restoring does not end the session.
        assertNull(session("welcome-chat")["end"])

        again.findViewById<View>(R.id.renlera_control_expand).performClick()
        again.findViewById<View>(R.id.renlera_control_close).performClick()
        // Closing after expanding ends the response as "quit" and detaches the survey.
        await { session("welcome-chat")["end"]?.takeIf { again.parent == null } }
        assertEquals("quit", session("welcome-chat")["end"])
    }

    @Test
    fun surveyFromNotification() {
        // The null call starts nothing, as the single session recorded below shows.
        Renlera.startSurveyFromNotification(null)
        Renlera.startSurveyFromNotification("settings-card")
        val view = shown<SurveyCardsView>("We just changed the settings page.")
        assertEquals(1, backend.sessions().size)
        val request = session("settings-card")["request"] as Map<*, *>
        // Unlike startSurvey with its defaults, a notification start asks for multiple responses
        // and ignores the survey status.
        assertEquals(true, request["allow_multiple_responses"])
        assertEquals(true, request["ignore_survey_status"])
        // The card survey is white-labelled: no powered-by badge.
        assertEquals(View.GONE, view.findViewById<View>(R.id.renleraPoweredBy).visibility)
        // Touched below its top edge and dragged down past half its range, the card snaps down.
        val card = view.all().filterIsInstance<TileCardView>().last()
        // Example with range 100: down at 40, move, then release at 120; the container must end at
        // y 100, the bottom of its range.
        val range = card.maxTranslationY
        fun touch(action: Int, y: Float) = card.tileContainer.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10f, y, 0))
        touch(MotionEvent.ACTION_DOWN, 0.4f * range)
        touch(MotionEvent.ACTION_MOVE, 1.2f * range - card.tileContainer.y)
        touch(MotionEvent.ACTION_UP, 1.2f * range)
        assertEquals(range, card.tileContainer.y)
        // The card's close control quits the response too.
        view.findViewById<View>(R.id.renlera_close).performClick()
        assertEquals("quit", await { session("settings-card")["end"]?.takeIf { view.parent == null } })
    }
}
