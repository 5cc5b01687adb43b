package widget

import org.threeten.bp.LocalDateTime

/**
 * The current screen session: the screen name and when it started.
 */
internal data class Session(val screenName: String, val start: LocalDateTime)
