/*
 * A compound view that inflates a layout holding three image buttons into itself and wires their
 * clicks. Expand only changes visibility inside this view. Close and reduce forward to a
 * Displayable registered through setControlsListener. Click handlers live in the companion and
 * receive the view explicitly.
 */
package app.renlera.sdk.survey.view.widget.conversational

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.renlera.sdk.R
import app.ui.Displayable

internal class RenleraControlsView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val expandButton: AppCompatImageView
    private val closeButton: AppCompatImageView
    private val reduceButton: AppCompatImageView

    /**
     * Stays null until setControlsListener runs, and the safe calls mean close and reduce clicks
     * do nothing before then.
     */
    private var listener: Displayable? = null

    /**
     * Inflating with attachToRoot true makes the layout's views children of this ConstraintLayout,
     * which the findViewById calls below depend on.
     */
    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.view_renlera_controls, this, true)

        expandButton = findViewById(R.id.renlera_control_expand)
        closeButton = findViewById(R.id.renlera_control_close)
        reduceButton = findViewById(R.id.renlera_control_reduce)

        expandButton.setOnClickListener { onExpandClick(this, it) }
        reduceButton.setOnClickListener { onReduceClick(this, it) }
        closeButton.setOnClickListener { onCloseClick(this, it) }
    }

    fun setControlsListener(listener: Displayable) {
        this.listener = listener
    }

    private companion object {
        fun onExpandClick(view: RenleraControlsView, button: View) {
            // Nothing in this class shows the expand button again, so after one click it stays
            // gone while close and reduce remain visible.
            view.expandButton.visibility = View.GONE
            view.closeButton.visibility = View.VISIBLE
            view.reduceButton.visibility = View.VISIBLE
        }

        fun onCloseClick(view: RenleraControlsView, button: View) {
            view.listener?.hide()
        }

        fun onReduceClick(view: RenleraControlsView, button: View) {
            view.listener?.show()
        }
    }
}
