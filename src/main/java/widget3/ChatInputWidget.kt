/*
 * Inflates the input layout into itself, and setup then adapts it to the WidgetViewParameters and
 * installs the listeners. The send button and the keyboard's Done action both run submit. submit
 * marks empty text or a bad email address as an error on the field; otherwise it hands the text to
 * the InputListener, locks the widget and hides the keyboard. Until setup runs no listener is set,
 * so submit cannot be reached.
 */
package widget3

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.util.Patterns
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.core.text.HtmlCompat.FROM_HTML_MODE_COMPACT
import app.live.WidgetType
import app.live.WidgetViewParameters
import app.renlera.sdk.R
import app.ui.InputListener

/**
 * Chat widget for a free-text or email answer, with the checks of CardInputWidget. An answered
 * input shows its answer and takes no more text.
 */
internal class ChatInputWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val inputEdit: EditText
    private val sendButton: AppCompatImageView
    private var listener: InputListener? = null
    private var parameters: WidgetViewParameters? = null

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is true, so the inflated views become children of this layout and the
        // findViewById calls below find them.
        inflater.inflate(R.layout.view_renlera_widget_input, this, true)

        inputEdit = findViewById(R.id.renlera_widget_input_edit)
        sendButton = findViewById(R.id.renlera_widget_input_button)
    }

    fun setup(parameters: WidgetViewParameters, listener: InputListener) {
        this.parameters = parameters
        this.listener = listener

        if (parameters.type == WidgetType.EMAIL) {
            sendButton.setImageResource(R.drawable.renlera_email)
            inputEdit.hint = HtmlCompat.fromHtml(
                "<i>${resources.getString(R.string.renlera_input_email_hint)}</i>",
                FROM_HTML_MODE_COMPACT
            )
            // Combines the text class with the email-address variation, so the keyboard offers
            // email input.
            inputEdit.inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS or InputType.TYPE_CLASS_TEXT
        }

        if (parameters.isAnswered) {
            inputEdit.setText(parameters.answeredText)
            // lock disables the field and the button, so an answered widget keeps its text but
            // can't be edited or sent again, even with the listeners below installed.
            lock()
        }

        sendButton.setOnClickListener {
            submit()
        }
        inputEdit.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submit()
            }
            // Returning false leaves the action unconsumed, so the text view's default handling of
            // it still runs.
            return@setOnEditorActionListener false
        }
    }

    private fun submit() {
        // Only empty text is refused here; a lone space passes, so a free-text answer of " " is
        // sent as it is.
        if (inputEdit.text.isNullOrEmpty()) {
            inputEdit.error = resources.getString(R.string.renlera_input_empty_error)
            return
        }
        if (parameters?.type == WidgetType.EMAIL && !Patterns.EMAIL_ADDRESS.matcher(inputEdit.text.toString()).matches()) {
            inputEdit.error = resources.getString(R.string.renlera_input_email_error)
            return
        }
        listener?.submitTextAnswer(inputEdit.text.toString())
        lock()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(this.windowToken, 0)
    }

    private fun lock() {
        inputEdit.isEnabled = false
        sendButton.isEnabled = false
    }
}
