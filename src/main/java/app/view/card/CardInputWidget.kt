/*
 * Shows a card that asks for a free-text or email answer and hands the checked text to an
 * InputListener. The constructor inflates the layout and finds its views. bind fills in the
 * message, switches to email mode for the EMAIL type, points both the send button and the keyboard
 * Done action at submit, and can pad the bottom for the navigation bar. submit reads the
 * parameters and listener stored by bind, so until bind runs nothing reaches a listener.
 */
package app.view.card

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.text.InputType
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.core.text.HtmlCompat.FROM_HTML_MODE_COMPACT
import app.live.WidgetType
import app.live.WidgetViewParameters
import app.ui.InputListener
import app.renlera.sdk.R
import app.widget.PoweredByHelper
import com.vanniktech.emoji.EmojiTextView

internal class CardInputWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val inputEdit: EditText
    val sendButton: AppCompatImageView
    val messageText: EmojiTextView
    val rootLayout: ConstraintLayout
    var listener: InputListener? = null
    /**
     * Kept from bind so submit can tell whether to check the text as an email address; while it is
     * null, submit skips that check.
     */
    var parameters: WidgetViewParameters? = null

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.view_renlera_card_widget_input, this, true)

        rootLayout = findViewById(R.id.renlera_card_input_layout_root)
        messageText = findViewById(R.id.renlera_message_text)
        inputEdit = findViewById(R.id.renlera_widget_input_edit)
        sendButton = findViewById(R.id.renlera_widget_input_button)
    }

    fun bind(
        parameters: WidgetViewParameters,
        listener: InputListener,
        channelId: String,
        surveyId: String,
        poweredByHidden: Boolean,
        useNavBarOffset: Boolean,
    ) {
        this.parameters = parameters
        this.listener = listener

        // Bind message
        parameters.message?.let {
            messageText.text = HtmlCompat.fromHtml(it, FROM_HTML_MODE_COMPACT)
            // Without this movement method, links produced by fromHtml are drawn but do not
            // respond to taps.
            messageText.movementMethod = LinkMovementMethod.getInstance()
            parameters.textColor?.also { color ->
                messageText.setTextColor(Color.parseColor(color))
            }
        }

        // Bind type
        if (parameters.type == WidgetType.EMAIL) {
            sendButton.setImageResource(R.drawable.renlera_email)
            // Converts 32 dp to pixels; at density 2.0 this gives 64, truncated by toInt below.
            val size = 32 * resources.displayMetrics.density
            with(sendButton.layoutParams) {
                width = size.toInt()
                height = size.toInt()
                // Assigning the params back makes the button lay itself out again at the new size.
                sendButton.layoutParams = this
            }
            inputEdit.hint = HtmlCompat.fromHtml(
                "<i>${resources.getString(R.string.renlera_input_email_hint)}</i>",
                FROM_HTML_MODE_COMPACT
            )
            // Combines the text class with the email variation so the keyboard can offer an email
            // layout.
            inputEdit.inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS or InputType.TYPE_CLASS_TEXT
        }

        // Bind buttons
        sendButton.setOnClickListener {
            submit()
        }
        inputEdit.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    submit()
                }
            }
            // Returning false leaves the action unconsumed, so the default Done handling still
            // runs after submit, even when validation fails.
            return@setOnEditorActionListener false
        }

        // Bind powered by
        val poweredByImage: View = findViewById(R.id.renleraPoweredBy)
        PoweredByHelper.bindPoweredBy(poweredByHidden, channelId, surveyId, context, parameters.backgroundColor, poweredByImage)

        // Bind edge to edge: pad the bottom by the navigation bar size
        if (useNavBarOffset) {
            val rootResources = rootLayout.context.resources
            val orientation = rootResources.configuration.orientation
            val isLargeScreen = (rootResources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
                Configuration.SCREENLAYOUT_SIZE_LARGE
            // Portrait always reads navigation_bar_height; landscape reads
            // navigation_bar_height_landscape on large or bigger screens and navigation_bar_width
            // otherwise.
            val dimenName = if (isLargeScreen) {
                if (orientation == Configuration.ORIENTATION_PORTRAIT) "navigation_bar_height" else "navigation_bar_height_landscape"
            } else {
                if (orientation == Configuration.ORIENTATION_PORTRAIT) "navigation_bar_height" else "navigation_bar_width"
            }
            val identifier = rootResources.getIdentifier(dimenName, "dimen", "android")
            // getIdentifier returns 0 when the dimen does not exist, and the bottom padding then
            // becomes 0, replacing whatever bottom padding the layout had.
            val navigationBarSize = if (identifier > 0) rootResources.getDimensionPixelSize(identifier) else 0
            rootLayout.setPadding(rootLayout.paddingLeft, rootLayout.paddingTop, rootLayout.paddingRight, navigationBarSize)
        }
    }

    fun submit() {
        // Checks run in order and stop at the first failure, showing the error on the field
        // without calling the listener; an empty field is rejected before any email check.
        if (inputEdit.text.isNullOrEmpty()) {
            inputEdit.error = resources.getString(R.string.renlera_input_empty_error)
            return
        }
        // The email format is enforced only when bind stored parameters of type EMAIL; for example
        // "a@b" fails Patterns.EMAIL_ADDRESS because the domain has no dot, so it is not sent.
        if (parameters?.type == WidgetType.EMAIL && !Patterns.EMAIL_ADDRESS.matcher(inputEdit.text.toString()).matches()) {
            inputEdit.error = resources.getString(R.string.renlera_input_email_error)
            return
        }
        listener?.submitTextAnswer(inputEdit.text.toString())
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the keyboard only after a successful submission, using this view's window token.
        imm.hideSoftInputFromWindow(this.windowToken, 0)
    }
}
