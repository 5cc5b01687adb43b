/*
 * Shows one survey step in card format: an HTML message, a vertical list of answer buttons and a
 * powered-by footer. bind builds the ButtonsAdapter and passes this view to it as its
 * OnItemClickListener, so clicks do nothing until bind has run. On a click the list shrinks to the
 * chosen button, marked selected, and its position goes to the adapter's listener as a rating
 * answer. When asked, bind also pads the bottom of the root by the system navigation bar size.
 */
package app.view.card

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import app.live.WidgetViewButton
import app.live.WidgetViewParameters
import app.renlera.sdk.R
import app.renlera.sdk.survey.model.SurveyFormat
import app.widget.PoweredByHelper
import app.ui.ButtonListener
import app.ui.OnItemClickListener
import com.vanniktech.emoji.EmojiTextView
import survey.buttons.ButtonsAdapter
import java.util.concurrent.atomic.AtomicBoolean

class CardButtonsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), OnItemClickListener {
    private val buttonsRoot: ConstraintLayout
    private val messageText: EmojiTextView
    private val buttonsRecycler: RecyclerView
    /**
     * Set by bind and null before that, so onItemClick does nothing until bind has run.
     */
    private var adapter: ButtonsAdapter? = null
    /**
     * While true, onItemClick ignores every click.
     */
    private val locked: AtomicBoolean = AtomicBoolean(false)

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.view_renlera_card_widget_buttons, this, true)

        buttonsRoot = findViewById(R.id.renlera_card_buttons_layout_root)
        messageText = findViewById(R.id.renlera_message_text)
        buttonsRecycler = findViewById(R.id.renlera_widget_buttons_recycler_view)
    }

    fun bind(
        parameters: WidgetViewParameters,
        listener: ButtonListener,
        channelId: String,
        surveyId: String,
        poweredByHidden: Boolean,
        useNavBarOffset: Boolean
    ) {
        // Hidden until the delayed scroll below has run
        buttonsRecycler.visibility = View.INVISIBLE

        val buttons = parameters.buttonList as List<WidgetViewButton>
        adapter = ButtonsAdapter(
            ArrayList(buttons),
            listener,
            this,
            textColor = parameters.textColor,
            backgroundColor = parameters.backgroundColor,
            isAnswered = parameters.isAnswered,
            surveyFormat = SurveyFormat.CARD
        ).apply {
            // Stable ids must be turned on before the adapter is attached on the next line,
            // because RecyclerView rejects this change once the adapter has observers.
            setHasStableIds(true)
        }
        buttonsRecycler.adapter = adapter
        // Jumps to the last button first, for example index 4 of 5 buttons; with no buttons the
        // position passed is -1.
        buttonsRecycler.scrollToPosition(buttons.size - 1)

        // After 300 ms the list returns to the first button; the reveal below is posted next with
        // the same delay.
        buttonsRecycler.postDelayed({
            buttonsRecycler.scrollToPosition(0)
        }, 300)

        buttonsRecycler.postDelayed({
            buttonsRecycler.visibility = View.VISIBLE
        }, 300)

        val message = parameters.message
        val textColor = parameters.textColor

        // With no message, the text view keeps whatever text and color it already had.
        if (message != null) {
            messageText.text = HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_COMPACT)
            messageText.movementMethod = LinkMovementMethod.getInstance()
            if (textColor != null) {
                // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
                // IllegalArgumentException for any other string.
                messageText.setTextColor(Color.parseColor(textColor))
            }
        }

        PoweredByHelper.bindPoweredBy(
            poweredByHidden,
            channelId,
            surveyId,
            context,
            parameters.backgroundColor,
            findViewById(R.id.renleraPoweredBy)
        )

        if (useNavBarOffset) {
            buttonsRoot.apply {
                val res = context.resources
                val orientation = res.configuration.orientation
                // Large screens expose a dedicated landscape height, others a width
                val isLargeScreen =
                    (res.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
                        Configuration.SCREENLAYOUT_SIZE_LARGE
                val resourceName = if (isLargeScreen) {
                    if (orientation != Configuration.ORIENTATION_PORTRAIT) {
                        "navigation_bar_height_landscape"
                    } else {
                        "navigation_bar_height"
                    }
                } else if (orientation != Configuration.ORIENTATION_PORTRAIT) {
                    "navigation_bar_width"
                } else {
                    "navigation_bar_height"
                }
                // getIdentifier returns 0 when the platform defines no such dimen, and the bottom
                // padding is then 0; for example, a phone below the large size in landscape reads
                // navigation_bar_width.
                val resourceId = res.getIdentifier(resourceName, "dimen", "android")
                val navBarHeight = if (resourceId > 0) res.getDimensionPixelSize(resourceId) else 0
                // Only the bottom padding is replaced; when useNavBarOffset is false it stays as
                // any earlier bind left it.
                setPadding(
                    paddingLeft,
                    paddingTop,
                    paddingRight,
                    navBarHeight,
                )
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onItemClick(position: Int) {
        if (!this.locked.get()) {
            adapter?.let { buttonsAdapter ->
                val selected = WidgetViewButton.select(buttonsAdapter.dataSet[position])
                buttonsAdapter.dataSet.clear()
                buttonsAdapter.dataSet.add(selected)
                buttonsAdapter.listener.submitRatingAnswer(position)
            }
            adapter?.notifyDataSetChanged()
        }
    }
}
