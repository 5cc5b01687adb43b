// Runs the example host app under Robolectric (the host here) against the backend stand-in of
// stubs/backend: the app starts the SDK, then this calls the SDK as a host app does, answers the
// survey by tapping its widgets, prints what the stand-in stored and saves the survey as a PNG.
package app.renlera.example

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import app.renlera.sdk.R
import app.renlera.sdk.Renlera
import backend.Backend
import java.io.File
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Robolectric creates ExampleApp as the application, whose onCreate starts the SDK; native
 * graphics mode lets view drawing produce real pixels for the PNG.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ExampleApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExampleRun {
    @Test
    fun run() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The first request is awaited, not assumed; waitFor fails the test if no app config
        // arrives in time.
        waitFor("init") { backend.appConfigs().isNotEmpty() }
        println("initSdk: app config ${backend.appConfigs().last()}")

        Renlera.setIdentity("ada@example.com", hashMapOf("plan" to "pro"))
        waitFor("the identity") { backend.respondentId("ada@example.com") != null }
        // The !! cannot throw here: the wait above returned only once this lookup was non-null.
        val respondentId = backend.respondentId("ada@example.com")!!
        println("setIdentity: respondent $respondentId")

        Renlera.setVisitorProperties(hashMapOf("age" to 36, "newsletter" to true))
        Renlera.assignGroup(type = "company", name = "acme", properties = hashMapOf("seats" to 12))
        Renlera.trackEvent("signed_up", hashMapOf("source" to "example"))
        Renlera.trackScreen("Checkout")
        Renlera.debug()
        // One wait covers the four calls above; events needs two entries, one for trackEvent and
        // one for trackScreen.
        waitFor("the properties, group, events and debug event") {
            backend.properties(respondentId).containsKey("age") && backend.groups(respondentId).isNotEmpty() &&
                backend.events(respondentId).size >= 2 && backend.debugEvents().isNotEmpty()
        }
        println("setVisitorProperties: ${backend.properties(respondentId)}")
        println("assignGroup: ${backend.groups(respondentId)}")
        println("trackEvent, trackScreen: ${backend.events(respondentId)}")
        println("debug: ${backend.debugEvents()}")

        Renlera.startSurvey("welcome-chat")
        waitFor("the survey") { backend.sessions().any { it["survey_id"] == "welcome-chat" } }
        // The last recorded session is taken as this survey's; its response_id keys every answer
        // lookup below.
        val responseId = backend.sessions().last()["response_id"] as String
        // More than four children under the root layout counts as the first question being shown.
        waitFor("the first question") { (activity.findViewById<ViewGroup>(R.id.renlera_layout_root)?.childCount ?: 0) > 4 }
        val widgets = activity.findViewById<ViewGroup>(R.id.renlera_layout_root)
        save(activity.window.decorView, File("target/example-survey.png"))
        val answeredWidgets = mutableSetOf<View>()
        while (backend.sessions().last()["end"] == null) {
            val answered = backend.answers(responseId).size
            waitFor("a question") {
                val widget = widgets.getChildAt(widgets.childCount - 1)
                // Short-circuits: an answered widget or one that answer rejects keeps waiting, and
                // add records a widget only after its tap worked.
                widget !in answeredWidgets && answer(widget) && answeredWidgets.add(widget)
            }
            waitFor("the answer") { backend.answers(responseId).size > answered }
        }
        println("startSurvey: ${backend.sessions().last()}")
        backend.answers(responseId).forEach { println("  answer ${it["question_id"]}: ${it["responses"]}") }
        println("on screen: ${texts(widgets)}")
        println("survey on screen saved to target/example-survey.png")
    }

    // Taps the last widget as a user would: a button or score, or types into the input. False
    // while it is no question.
    private fun answer(widget: View): Boolean {
        widget.findViewById<EditText>(R.id.renlera_widget_input_edit)?.let { input ->
            val email = input.inputType and InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS != 0
            input.setText(if (email) "ada@example.com" else "Very easy to use")
            // performClick returns true only when a click listener ran, so a button without one
            // counts as no answer.
            return widget.findViewById<View>(R.id.renlera_widget_input_button).performClick()
        }
        // Otherwise the buttons container is tapped, or else the score container; with neither,
        // item is null and the result is false.
        val item = widget.findViewById<View>(R.id.renlera_widget_buttons_container)
            ?: widget.findViewById<View>(R.id.renlera_widget_score_container)
        return item?.performClick() == true
    }

    /**
     * Depth first in child order; EditText and Button are TextViews too, so typed answers and
     * button labels are included.
     */
    private fun texts(view: View): List<String> = when (view) {
        is android.widget.TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The view must already be laid out, as a zero width or height makes createBitmap throw; the
     * target directory must exist for outputStream.
     */
    private fun save(view: View, file: File) {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Up to 1200 passes 50 ms apart, about one minute; each pass first runs tasks queued on the
     * paused main looper.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(1200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        error("timed out waiting for $what")
    }

    companion object {
        private val backend = Backend()

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // start() returns the backend's base address; BackendHost reads it from this property
            // and rewrites the SDK's URLs to it.
            System.setProperty("renlera.backend", backend.start())
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            System.clearProperty("renlera.backend")
            backend.shutdown()
        }
    }
}
