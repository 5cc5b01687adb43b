/*
 * Shows a card with an HTML message and a single next action whose tap calls submitAnswers on a
 * CardActionListener. The constructor inflates the layout, finds the views and wires the action
 * tap once. bind stores the listener, renders and colors the message, tints the action and the
 * arrow, sets up the powered-by view and can pad the bottom for the navigation bar. A tap before
 * bind has run does nothing, because the listener is still null.
 */
package app.view.card

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.text.HtmlCompat
import androidx.core.text.HtmlCompat.FROM_HTML_MODE_COMPACT
import app.ui.CardActionListener
import app.renlera.sdk.R
import app.widget.PoweredByHelper
import com.vanniktech.emoji.EmojiTextView

internal class CardMessageWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val messageText: EmojiTextView
    val actionText: TextView
    val arrowImage: ImageView
    val rootLayout: ConstraintLayout
    var actionListener: CardActionListener? = null

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.view_renlera_card_widget_message, this, true)

        rootLayout = findViewById(R.id.renlera_card_message_layout_root)
        messageText = findViewById(R.id.renlera_message_text)
        arrowImage = findViewById(R.id.renlera_next_arrow)
        actionText = findViewById(R.id.renlera_next_button)

        // Registered once in init, this handler reads the listener field at tap time, so a later
        // bind changes the target without registering again.
        actionText.setOnClickListener {
            actionListener?.submitAnswers()
        }
    }

    fun bind(
        actionListener: CardActionListener,
        message: String,
        messageColor: String?,
        buttonColor: String?,
        channelId: String,
        surveyId: String,
        poweredByHidden: Boolean,
        useNavBarOffset: Boolean,
    ) {
        // Below, the message HTML is rewritten so each link is wrapped in <b> and shows in bold;
        // only tags written as "<a " with a following space are matched.
        this.actionListener = actionListener
        // Bind message
        messageText.text = HtmlCompat.fromHtml(
            message.replace("<a ", "<b><a ").replace("</a>", "</a></b>"),
            FROM_HTML_MODE_COMPACT
        )
        messageText.movementMethod = LinkMovementMethod.getInstance()
        // messageColor is used for both the plain text and the links, so links stand apart from
        // the text only by their bold weight.
        messageColor?.also {
            val intColor = Color.parseColor(messageColor)
            messageText.setTextColor(intColor)
            messageText.setLinkTextColor(intColor)
        }
        buttonColor?.also { actionText.setTextColor(Color.parseColor(it)) }
        // The action's background takes the message color, while its label above takes
        // buttonColor; SRC_ATOP keeps the drawable's shape and alpha and paints the color over it.
        messageColor?.also {
            actionText.background.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                Color.parseColor(it),
                BlendModeCompat.SRC_ATOP
            )
        }
        buttonColor?.also {
            arrowImage.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                Color.parseColor(it),
                BlendModeCompat.SRC_ATOP
            )
        }

        // Bind powered by
        val poweredByImage: View = findViewById(R.id.renleraPoweredBy)
        // Unlike the calls in the other card widgets, this one passes buttonColor rather than a
        // background color.
        PoweredByHelper.bindPoweredBy(poweredByHidden, channelId, surveyId, context, buttonColor, poweredByImage)

        // Bind edge to edge: pad the bottom by the navigation bar size
        if (useNavBarOffset) {
            val rootResources = rootLayout.context.resources
            val orientation = rootResources.configuration.orientation
            val isLargeScreen = (rootResources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
                Configuration.SCREENLAYOUT_SIZE_LARGE
            // This is the same lookup as in the other card widgets: portrait reads
            // navigation_bar_height, and landscape reads navigation_bar_height_landscape on large
            // screens and navigation_bar_width otherwise.
            val dimenName = if (isLargeScreen) {
                if (orientation == Configuration.ORIENTATION_PORTRAIT) "navigation_bar_height" else "navigation_bar_height_landscape"
            } else {
                if (orientation == Configuration.ORIENTATION_PORTRAIT) "navigation_bar_height" else "navigation_bar_width"
            }
            val identifier = rootResources.getIdentifier(dimenName, "dimen", "android")
            // A missing dimen gives identifier 0 and a bottom padding of 0.
            val navigationBarSize = if (identifier > 0) rootResources.getDimensionPixelSize(identifier) else 0
            rootLayout.setPadding(rootLayout.paddingLeft, rootLayout.paddingTop, rootLayout.paddingRight, navigationBarSize)
        }
    }
}
