/*
 * Checks that the chat and card survey widgets appear and hand their answers on, using a local
 * backend and the SDK started against it. The live-survey controller is replaced by one that
 * records each answer as a "questionId actionId text" string, or "stop". The test drives the same
 * survey interactor the command processor holds: it puts a session in the store, shows the
 * overlay, clicks the widgets and waits for the recorded strings. Views and controller calls
 * arrive asynchronously, so every check goes through await, which advances the main looper between
 * polls.
 */
package app.survey

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.live.LiveButton
import app.live.LiveMessage.LiveButtons
import app.live.LiveMessage.LiveInput
import app.live.LiveMessage.LiveMessageText
import app.live.LiveMessage.LiveScore
import app.live.LiveMessageListener
import app.overlay.SurveyOverlayHelper
import app.renlera.sdk.R
import app.renlera.sdk.Renlera
import app.renlera.sdk.survey.model.ResponseSession
import app.renlera.sdk.survey.model.ResponseSessionStatus
import app.renlera.sdk.survey.model.Settings
import app.renlera.sdk.survey.model.SettingsParams
import app.renlera.sdk.survey.model.SurveyFormat
import app.store.SessionStore
import app.ui.CardActionListener
import app.view.card.CardButtonsView
import app.view.card.CardCloseView
import app.view.card.CardInputWidget
import app.view.card.CardMessageWidget
import app.view.card.CardScoreWidget
import backend.Backend
import commands.CommandProcessor
import contract.LiveSurveyController
import di2.ComponentHolder
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import survey.di.StartSurveyInteractor
import widget3.ChatMessageWidget
import widget3.ChatButtonsWidget
import widget3.ChatScoreWidget
import widget3.CloseSurveyWidget
import widget3.ChatInputWidget

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SurveyWidgetsTest {
    /**
     * Local backend for each test; its start() returns the URL that setUp puts into the
     * "renlera.backend" system property.
     */
    private val backend = Backend()
    /**
     * answered() reads this list while the controller appends to it, possibly from another thread;
     * a copy-on-write list lets both happen without locking.
     */
    private val sent = CopyOnWriteArrayList<String>()
    private lateinit var activity: Activity
    private lateinit var store: SessionStore
    private lateinit var interactor: StartSurveyInteractor

    @Before
    fun setUp() {
        // The backend URL is set before initSdk runs.
        System.setProperty("renlera.backend", backend.start())
        Renlera.initSdk(RuntimeEnvironment.getApplication(), "demo-channel")
        val component = ComponentHolder.component
        // What the views' controller hands on to the live connection is recorded here.
        component.liveSurveyProvider = Provider {
            object : LiveSurveyController {
                override fun startSurvey(responseId: String, token: String, listener: LiveMessageListener) {}
                /**
                 * Text answers go through sendAnswer, so they are recorded in the same format as
                 * button answers.
                 */
                override fun sendTextAnswer(questionId: String, actionId: String, text: String) = sendAnswer(questionId, actionId, text)
                /**
                 * "stop" is recorded whatever notifyServer is.
                 */
                override fun stopSession(notifyServer: Boolean) { sent += "stop" }
                /**
                 * A null action or text appears as "null", so a button answer with no text reads,
                 * for example, "source c1 null".
                 */
                override fun sendAnswer(questionId: String, actionId: String?, text: String?) { sent += "$questionId $actionId $text" }
                override fun reconnect() {}
            }
        }
        store = component.repositoryProvider.get()
        // startSurveyInteractor is a private field of CommandProcessor. Reflection reads it from
        // the component's processor, so the test calls the same interactor the SDK uses.
        interactor = CommandProcessor::class.java.getDeclaredField("startSurveyInteractor")
            .apply { isAccessible = true }.get(component.delegateProvider.get()) as StartSurveyInteractor
        // A fully set-up activity whose window hosts the survey overlay.
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        // Cleared so the next test's setUp sets the URL of its own backend.
        System.clearProperty("renlera.backend")
        backend.shutdown()
    }

    /**
     * Polls up to 100 times. Each round advances the main looper by 50 ms, returns the first
     * non-null value and otherwise sleeps 20 ms. If no value arrives, it throws an AssertionError.
     */
    private fun <T> await(get: () -> T?): T {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            get()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /**
     * Lists the view and all its descendants, depth first, each parent before its children.
     */
    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    /**
     * Takes the last match in that order. When a widget type appears several times, this is the
     * one added last among its siblings, such as the newest chat message.
     */
    private inline fun <reified T : View> ViewGroup.find(): T? = all().filterIsInstance<T>().lastOrNull()

    /**
     * A CREATED session with the given format is stored and isCompleted is set to true before
     * showFormat is called. The chat test later checks that closing the survey clears this flag.
     */
    private fun showFormat(format: SurveyFormat) {
        store.responseSession = ResponseSession(
            ResponseSessionStatus.CREATED, "respondent", "response", null, "token",
            Settings(null, "Ada", "Demo", SettingsParams("#4F46E5", "#FFFFFF", false)), format, "bottom-right",
        )
        store.isCompleted = true
        interactor.showFormat()
    }

    private fun open(format: SurveyFormat): ViewGroup {
        showFormat(format)
        // Returns once the overlay helper finds the container for this format in the activity's
        // decor view.
        return await { SurveyOverlayHelper().findSurveyContainer(activity.window.decorView, format) }
    }

    /**
     * Eleven labels, one for each score from 0 to 10. Those for 0 to 9 are built from the index;
     * the one for 10 is fixed.
     */
    private val nps = List(11) { if (it < 10) "$it\uFE0F\u20E3" else "\uD83D\uDD1F" }

    /**
     * Button ids are the prefix plus the index; for example, buttons("s", three emojis) gives s0,
     * s1 and s2. Labels default to the emojis.
     */
    private fun buttons(prefix: String, emojis: List<String?>, labels: List<String?> = emojis) =
        emojis.mapIndexed { i, emoji -> LiveButton("$prefix$i", emoji, labels[i]) }

    /**
     * Waits until the item at this adapter position has a view holder, because the list lays out
     * asynchronously, then clicks its item view.
     */
    private fun clickItem(widget: View, index: Int) {
        val recycler = (widget as ViewGroup).find<RecyclerView>()!!
        await { recycler.findViewHolderForAdapterPosition(index) }.itemView.performClick()
    }

    /**
     * Blocks until this exact string has been recorded.
     */
    private fun answered(answer: String) = await { answer.takeIf { it in sent } }

    @Test
    fun chatWidgetsShowAndHandTheirAnswersToTheController() {
        val view = open(SurveyFormat.CHAT)
        // The closing step is shown first. The message widget waited for below has its typing flag
        // set, and the text then arrives in that same widget.
        interactor.showClosing()
        val message = await { view.find<ChatMessageWidget>()?.takeIf { it.isTyping.get() } }
        interactor.showTextMessage(LiveMessageText("m1", "text", "Hi there!\nTwo minutes?", "hello"))
        await { message.findViewById<TextView>(R.id.renlera_widget_message_text).takeIf { it.text.toString() == "Hi there!\nTwo minutes?" } }

        interactor.showButtons(LiveButtons("source", "choice", null, buttons("c", listOf("🔍", "👥"), listOf("Search", "A friend")), false))
        clickItem(await { view.find<ChatButtonsWidget>() }, 1)
        answered("source c1 null")

        // Score answers carry no text, and clicking position 0 of this unreversed list answers s0.
        interactor.showScore(LiveScore("ease", "score", null, buttons("s", listOf("😞", "😐", "🙂")), false))
        clickItem(await { view.find<ChatScoreWidget>() }, 0)
        answered("ease s0 null")
        interactor.showScore(LiveScore("nps", "nps", null, buttons("n", nps), false))
        // For the NPS scale the widget is reversed, so position 0 holds the last button and the
        // recorded answer is n10.
        clickItem(await { view.find<ChatScoreWidget>()?.takeIf { it.isReversed } }, 0)
        answered("nps n10 null")

        // The typed text becomes the third part of the recorded answer.
        interactor.showInput(LiveInput("why", "why-input", "text", "text", null, false, null))
        val input = await { view.find<ChatInputWidget>() }
        input.findViewById<EditText>(R.id.renlera_widget_input_edit).setText("More colours")
        input.findViewById<View>(R.id.renlera_widget_input_button).performClick()
        answered("why why-input More colours")

        interactor.showThankYou()
        // Clicking close records "stop". The overlay then leaves the window, and the store's
        // isCompleted is back to false.
        await { view.find<CloseSurveyWidget>() }.findViewById<View>(R.id.renleraCloseSurvey).performClick()
        answered("stop")
        await { view.takeIf { it.parent == null } }
        assertFalse(store.isCompleted)
    }

    @Test
    fun aSessionOfUnknownFormatShowsNothing() {
        // A crash on the main thread would end the host app.
        var crash: Throwable? = null
        // The thread's handler is saved so it can be restored after any uncaught exception has
        // been captured.
        val handler = Thread.currentThread().uncaughtExceptionHandler
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crash = e }
        showFormat(SurveyFormat.UNKNOWN)
        // Gives the main looper 500 ms of time to run whatever showFormat posted.
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS)
        Thread.currentThread().uncaughtExceptionHandler = handler
        assertNull(crash)
        // The content view gained no child, so no overlay was added.
        assertEquals(0, activity.findViewById<ViewGroup>(android.R.id.content).childCount)
    }

    @Test
    fun cardWidgetsShowAndHandTheirAnswersToTheController() {
        val view = open(SurveyFormat.CARD)
        // A message without colours keeps the layout's.
        CardMessageWidget(activity, null, 0).bind(view as CardActionListener, "Hi", null, null, "c", "s", false, false)
        // The message's action is "intro". Clicking its action text answers with no action id and
        // no text.
        interactor.showTextMessage(LiveMessageText("m1", "text", "We changed the <b>settings</b>.", "intro"))
        await { view.find<CardMessageWidget>() }.actionText.performClick()
        answered("intro null null")

        // A buttons event for question "find" is queued in the store. The message shown next names
        // "find" as its action, and clicking its action text brings up the card buttons view for
        // that event.
        store.events.add(LiveButtons("find", "choice", "Found it?", buttons("c", listOf(null, null), listOf("Yes", "No")), false))
        interactor.showTextMessage(LiveMessageText("m2", "text", "One question:", "find"))
        // The text check keeps the earlier "intro" message from matching.
        await { view.find<CardMessageWidget>()?.takeIf { it.messageText.text.toString() == "One question:" } }.actionText.performClick()
        clickItem(await { view.find<CardButtonsView>() }, 1)
        answered("find c1 null")

        interactor.showScore(LiveScore("clear", "score", "Clear?", buttons("s", listOf("😞", "😐", "🙂")), false))
        clickItem(await { view.find<CardScoreWidget>() }, 2)
        answered("clear s2 null")
        interactor.showScore(LiveScore("nps", "nps", "Recommend?", buttons("n", nps), false))
        // The reversed card NPS scale puts n9 at position 1.
        clickItem(await { view.find<CardScoreWidget>()?.takeIf { it.reversed } }, 1)
        answered("nps n9 null")

        interactor.showInput(LiveInput("missing", "missing-input", "text", "text", "Missing?", false, null))
        val input = await { view.find<CardInputWidget>() }
        // The card input exposes its edit field and send button as properties, where the chat test
        // found them by id.
        input.inputEdit.setText("Dark mode")
        input.sendButton.performClick()
        answered("missing missing-input Dark mode")

        interactor.showThankYou()
        await { view.find<CardCloseView>() }.findViewById<View>(R.id.renleraCloseSurvey).performClick()
        answered("stop")
        await { view.takeIf { it.parent == null } }
    }

    @Test
    fun theStoreRatingWidgetRequestsAReviewAndClosesTheSurvey() {
        // Both formats go through the same steps, with the log and the recorded answers cleared on
        // each pass.
        listOf(SurveyFormat.CHAT, SurveyFormat.CARD).forEach { format ->
            ShadowLog.clear()
            val view = open(format)
            // Showing the loading step in this setup leads to a "stop", the overlay being removed
            // and the session being cleared. The PlayCore log then shows a review request.
            interactor.showLoading()
            answered("stop")
            await { view.takeIf { it.parent == null && store.responseSession == null } }
            assertTrue(ShadowLog.getLogsForTag("PlayCore").any { "requestInAppReview" in it.msg })
            // Cleared so the next format's "stop" check cannot pass on this one.
            sent.clear()
        }
    }

    @Test
    fun theEmailInputRefusesAnEmptyOrMalformedAddress() {
        listOf(SurveyFormat.CHAT, SurveyFormat.CARD).forEach { format ->
            val view = open(format)
            interactor.showInput(LiveInput("email", "email-input", "text", "email", "E-mail?", false, null))
            // The same ids are used for the edit field and the send button in both the chat and
            // the card input widgets.
            val widget = await { view.find<ChatInputWidget>() ?: view.find<CardInputWidget>() }
            val edit = widget.findViewById<EditText>(R.id.renlera_widget_input_edit)
            val send = widget.findViewById<View>(R.id.renlera_widget_input_button)
            listOf("", "ada@", "ada.example.com").forEach {
                // The error is reset before each try, so assertNotNull sees an error set by that
                // click. The rejected text serves as the assertion message.
                edit.error = null
                edit.setText(it)
                send.performClick()
                assertNotNull(it, edit.error)
            }
            edit.setText("ada@example.com")
            send.performClick()
            answered("email email-input ada@example.com")
            // Only the valid address reached the controller; none of the three refused inputs was
            // recorded.
            assertEquals(listOf("email email-input ada@example.com"), sent)
            sent.clear()
        }
    }
}
