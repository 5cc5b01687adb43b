/*
 * Shows the card's closing screen from its own layout, with a close control that calls refresh on
 * the Refreshable passed to bindListener. A click before bindListener has run does nothing.
 * bindListener can also pad the root's bottom by the system navigation bar size, chosen by screen
 * size and orientation in the same way as in CardButtonsView.
 */
package app.view.card

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.renlera.sdk.R
import app.ui.Refreshable

class CardCloseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val closeRoot: ConstraintLayout

    /**
     * Null until bindListener runs; onCloseClick uses a safe call, so a click before that is
     * ignored.
     */
    private var listener: Refreshable? = null

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.view_renlera_card_widget_close, this, true)

        closeRoot = findViewById(R.id.renlera_card_close_layout_root)

        // If the layout has no view with this id, findViewById returns null and no click handler
        // is attached.
        findViewById<ConstraintLayout>(R.id.renleraCloseSurvey)?.setOnClickListener {
            onCloseClick(it)
        }
    }

    /**
     * Handles the close button click event.
     *
     * This method is triggered when the close button is clicked. If a listener
     * is registered, it calls the listener's `refresh` method.
     *
     * @param v The view that was clicked, representing the close button.
     */
    private fun onCloseClick(v: View) {
        listener?.refresh()
    }

    /**
     * Each call replaces the previous listener; padding changes only when useNavBarOffset is true,
     * so a call with false keeps any padding from an earlier call with true.
     */
    fun bindListener(listener: Refreshable, useNavBarOffset: Boolean) {
        this.listener = listener

        if (useNavBarOffset) {
            closeRoot.apply {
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
                // getIdentifier returns 0 when the platform has no such dimen, and the bottom
                // padding then becomes 0.
                val resourceId = res.getIdentifier(resourceName, "dimen", "android")
                val navBarHeight = if (resourceId > 0) res.getDimensionPixelSize(resourceId) else 0
                // Only the bottom padding changes; left, top and right keep their current values.
                setPadding(
                    paddingLeft,
                    paddingTop,
                    paddingRight,
                    navBarHeight,
                )
            }
        }
    }
}
