/*
 * Immutable value type pairing an action id with optional emoji and text.
 */
package app.live

data class LiveButton(
    val actionId: String,
    val emoji: String?,
    val text: String?
)
