package widget3

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import app.live.WidgetViewButton
import app.live.WidgetViewParameters
import app.renlera.sdk.R
import app.ui.OnItemClickListener
import survey.buttons.ScoreAdapter
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Chat score row (score or NPS). The first selection collapses the row to the chosen score, the
 * way CardScoreWidget does.
 */
internal class ChatScoreWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), OnItemClickListener {
    var parameters: WidgetViewParameters? = null

    /**
     * Set when the scores are listed in reverse, so a selection is mapped back to the original
     * order.
     */
    var isReversed = false
    var scoreAdapter: ScoreAdapter? = null
    val recyclerView: RecyclerView
    var layoutRoot: ConstraintLayout? = null
    private val clicked = AtomicBoolean(false)

    init {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.view_renlera_widget_score, this, true)
        recyclerView = findViewById(R.id.renlera_widget_score_recycler_view)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onItemClick(position: Int) {
        if (!clicked.get()) {
            clicked.set(true)
            // As in ChatButtonsWidget, shouldForceLeft pins the answered row to the guideline.
            if (parameters?.shouldForceLeft == true) {
                layoutRoot?.let { rootLayout ->
                    ConstraintSet().apply {
                        clone(rootLayout)
                        clear(id, ConstraintSet.LEFT)
                        connect(id, ConstraintSet.RIGHT, R.id.renlera_guideline, ConstraintSet.RIGHT, 0)
                        applyTo(rootLayout)
                    }
                }
            }
            scoreAdapter?.apply {
                val actualPosition = if (isReversed) {
                    dataSet.size - 1 - position
                } else {
                    position
                }
                val selected = WidgetViewButton.select(dataSet[position])
                dataSet.clear()
                dataSet.add(selected)
                listener.submitRatingAnswer(actualPosition)
            }
            scoreAdapter?.notifyDataSetChanged()
        }
    }
}
