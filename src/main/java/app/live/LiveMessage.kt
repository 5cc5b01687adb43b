/*
 * Closed hierarchy of live message kinds, so a `when` over LiveMessage can cover every case
 * without an else branch; the three objects carry no data.
 */
package app.live

sealed class LiveMessage() {
    object LiveMessageEmpty : LiveMessage()
    object LiveMessageFallback : LiveMessage()
    object LiveMessageDefault : LiveMessage()

    data class LiveMessageText(
        val id: String,
        val type: String,
        val text: String,
        val questionId: String
    ) : LiveMessage()

    /**
     * isAnswered and answeredText are var, so an instance can change in place, and its equals and
     * hashCode change with them.
     */
    data class LiveInput(
        val questionId: String,
        val actionId: String,
        val type: String,
        val inputType: String,
        val message: String?,
        var isAnswered: Boolean,
        var answeredText: String?
    ) : LiveMessage()

    data class LiveButtons(
        val id: String,
        val type: String,
        val message: String?,
        var buttons: List<LiveButton>,
        var isAnswered: Boolean
    ) : LiveMessage()

    /**
     * Same fields as LiveButtons, so only the class tells the two kinds apart.
     */
    data class LiveScore(
        val id: String,
        val type: String,
        val message: String?,
        var buttons: List<LiveButton>,
        var isAnswered: Boolean
    ) : LiveMessage()
}
