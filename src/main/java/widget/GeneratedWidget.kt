/*
 * Pairs a View with an isAlreadyAddedToFlow flag that defaults to false.
 */
package widget

import android.view.View

data class GeneratedWidget(
    val view: View,
    val isAlreadyAddedToFlow: Boolean = false
)
