/*
 * Shows a survey's answer buttons as a list inside a chat layout and collapses the list to the
 * chosen answer on tap. setup must run first: it builds the adapter from the parameters, stores
 * the root layout, and keeps the list hidden until it has scrolled to the last item and back to
 * the first. A tap reaches onItemClick through the adapter. That call may move this view against a
 * guideline, replaces the adapter's data with the selected button and reports the position to the
 * listener.
 */
package widget3

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.live.WidgetViewButton
import app.live.WidgetViewParameters
import app.renlera.sdk.R
import app.renlera.sdk.survey.model.SurveyFormat
import app.ui.ButtonListener
import app.ui.OnItemClickListener
import survey.buttons.ButtonsAdapter

internal class ChatButtonsWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), OnItemClickListener {
    private var parameters: WidgetViewParameters? = null
    private val buttonsRecyclerView: RecyclerView
    private var rootLayout: ConstraintLayout? = null
    private var adapter: ButtonsAdapter? = null

    init {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.view_renlera_widget_buttons, this, true)
        buttonsRecyclerView =
            findViewById(R.id.renlera_widget_buttons_recycler_view)
    }

    fun setup(
        data: WidgetViewParameters,
        rootLayout: ConstraintLayout,
        listener: ButtonListener,
    ) {
        this.parameters = data
        val format = SurveyFormat.CHAT
        // Kept invisible until the posted scroll back to position 0 runs, so the jump to the end
        // is never shown.
        buttonsRecyclerView.visibility = INVISIBLE
        adapter = ButtonsAdapter(
            dataSet = data.buttonList as ArrayList<WidgetViewButton>,
            listener = listener,
            viewListener = this,
            textColor = data.textColor,
            backgroundColor = data.backgroundColor,
            isAnswered = data.isAnswered,
            surveyFormat = format
        ).apply { setHasStableIds(true) }
        buttonsRecyclerView.adapter = adapter
        buttonsRecyclerView.scrollToPosition(data.buttonList.size - 1)
        // Posted so that the return to item 0 and the reveal happen after the list has laid out at
        // the last position.
        buttonsRecyclerView.post {
            buttonsRecyclerView.scrollToPosition(0)
            buttonsRecyclerView.visibility = VISIBLE
        }
        this.rootLayout = rootLayout
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onItemClick(position: Int) {
        // Only when shouldForceLeft is true, this view's left constraint in the root layout is
        // dropped and its right edge is pinned to the guideline. Nothing moves if setup has not
        // stored a root layout.
        if (parameters?.shouldForceLeft == true) {
            rootLayout?.let { rootLayout ->
                ConstraintSet().apply {
                    clone(rootLayout)
                    clear(id, ConstraintSet.LEFT)
                    connect(
                        id,
                        ConstraintSet.RIGHT,
                        R.id.renlera_guideline,
                        ConstraintSet.RIGHT,
                        0
                    )
                    applyTo(rootLayout)
                }
            }
        }
        // Switches to a single-column grid for the one item that remains.
        buttonsRecyclerView.layoutManager = GridLayoutManager(context, 1)
        adapter?.let { adapter ->
            val item = adapter.dataSet[position]
            val selectedItem = WidgetViewButton.select(item)
            // The list shrinks to the selected button alone. For example, tapping position 2 of 4
            // leaves one item, but the listener still receives the original position 2.
            adapter.dataSet.clear()
            adapter.dataSet.add(selectedItem)
            adapter.listener.submitRatingAnswer(position)
        }
        adapter?.notifyDataSetChanged()
    }
}
