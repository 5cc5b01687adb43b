/*
 * Widget button model carrying a selected flag.
 */
package app.live

data class WidgetViewButton(
    val id: String,
    val actionId: String,
    val emoji: String?,
    val text: String?,
    val selected: Boolean
){
    companion object {
        /**
         * Returns a new button with selected true and all other fields kept; the argument stays
         * unchanged.
         */
        internal fun select(button: WidgetViewButton) : WidgetViewButton {
            return WidgetViewButton(button.id, button.actionId, button.emoji, button.text, true)
        }
    }
}
