/*
 * Shows a card with a message and a row of score buttons, and reports one chosen score through the
 * adapter's listener. bind builds a ScoreAdapter over a copy of the buttons, reversing them for
 * NPS on screens not flagged as large, and the widget passes itself as the adapter's item-click
 * callback. onItemClick accepts only the first click, maps the displayed position back to the
 * original order, reduces the list to the selected button and submits the rating.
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
import androidx.core.text.HtmlCompat.FROM_HTML_MODE_COMPACT
import androidx.recyclerview.widget.RecyclerView
import app.live.WidgetType
import app.live.WidgetViewButton
import app.live.WidgetViewParameters
import app.ui.ButtonListener
import app.ui.OnItemClickListener
import app.renlera.sdk.R
import app.renlera.sdk.survey.model.SurveyFormat
import app.widget.PoweredByHelper
import com.vanniktech.emoji.EmojiTextView
import survey.buttons.ScoreAdapter
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

internal class CardScoreWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), OnItemClickListener {

    val rootLayout: ConstraintLayout
    val messageText: EmojiTextView
    val scoreRecycler: RecyclerView
    var adapter: ScoreAdapter? = null
    /**
     * Set after the first accepted click so that later taps are ignored; nothing in this class
     * resets it.
     */
    val clicked: AtomicBoolean = AtomicBoolean(false)
    /**
     * Records that bind showed the buttons in reverse, so onItemClick can undo that order; this
     * class only ever sets it to true.
     */
    var reversed: Boolean = false

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.view_renlera_card_widget_score, this, true)

        rootLayout = findViewById(R.id.renlera_card_score_layout_root)
        messageText = findViewById(R.id.renlera_message_text)
        scoreRecycler = findViewById(R.id.renlera_widget_score_recycler_view)
    }

    fun bind(
        parameters: WidgetViewParameters,
        widgetActionListener: ButtonListener,
        channelId: String,
        surveyId: String,
        poweredByHidden: Boolean,
        useNavBarOffset: Boolean,
    ) {
        val buttonList = parameters.buttonList as List<WidgetViewButton>
        // On small screens, NPS scores are shown in reverse order
        val buttons = if (!resources.getBoolean(R.bool.renlera_large_screen) && parameters.type == WidgetType.NPS) {
            reversed = true
            buttonList.reversed()
        } else {
            buttonList
        }

        // The adapter gets a new ArrayList, a mutable copy that does not share storage with
        // parameters.buttonList.
        adapter = ScoreAdapter(
            ArrayList(buttons),
            widgetActionListener,
            this,
            parameters.backgroundColor,
            parameters.isAnswered,
            SurveyFormat.CARD
        )
        adapter!!.setHasStableIds(true)
        scoreRecycler.adapter = adapter

        // Bind message
        parameters.message?.also {
            messageText.text = HtmlCompat.fromHtml(it, FROM_HTML_MODE_COMPACT)
            messageText.movementMethod = LinkMovementMethod.getInstance()
            parameters.textColor?.also { msgColor ->
                messageText.setTextColor(Color.parseColor(msgColor))
            }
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
            // This is the same navigation bar lookup as in the other card widgets; a missing dimen
            // pads the bottom by 0.
            val dimenName = if (isLargeScreen) {
                if (orientation == Configuration.ORIENTATION_PORTRAIT) "navigation_bar_height" else "navigation_bar_height_landscape"
            } else {
                if (orientation == Configuration.ORIENTATION_PORTRAIT) "navigation_bar_height" else "navigation_bar_width"
            }
            val identifier = rootResources.getIdentifier(dimenName, "dimen", "android")
            val navigationBarSize = if (identifier > 0) rootResources.getDimensionPixelSize(identifier) else 0
            rootLayout.setPadding(rootLayout.paddingLeft, rootLayout.paddingTop, rootLayout.paddingRight, navigationBarSize)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onItemClick(position: Int) {
        if (!clicked.get()) {
            clicked.set(true)
            adapter?.apply {
                // The reported index is in the original order: with 11 reversed NPS buttons, a
                // click at displayed position 0 gives 11 - 1 - 0 = 10, and position 10 gives 0.
                val actualPosition = if (reversed) {
                    dataSet.size - 1 - position
                } else {
                    position
                }
                // The clicked button is looked up by its displayed position before the list is
                // cleared, and the list is then reduced to just its selected copy.
                val selected = WidgetViewButton.select(dataSet[position])
                dataSet.clear()
                dataSet.add(selected)
                listener.submitRatingAnswer(actualPosition)
            }
            // The list changed size, so a full refresh is done, and the lint warning for it is
            // suppressed on this method.
            adapter?.notifyDataSetChanged()
        }
    }
}
