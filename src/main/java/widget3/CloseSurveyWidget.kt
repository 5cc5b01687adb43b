/*
 * Inflates a close-survey layout and forwards taps on it to a Refreshable that setData supplies
 * later. Taps made before setData is called do nothing.
 */
package widget3

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.renlera.sdk.R
import app.ui.Refreshable

internal class CloseSurveyWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.view_renlera_widget_close_survey, this, true)
        // If the inflated layout has no view with this id, no click handler is attached.
        findViewById<ConstraintLayout>(R.id.renleraCloseSurvey)?.setOnClickListener {
            this.onCloseClicked(it)
        }
    }

    /**
     * Null until setData is called.
     */
    private var listener: Refreshable? = null

    fun setData(listener: Refreshable) {
        this.listener = listener
    }

    private fun onCloseClicked(view: View) {
        listener?.refresh()
    }
}
