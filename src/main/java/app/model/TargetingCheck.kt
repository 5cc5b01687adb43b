package app.model

import org.threeten.bp.LocalDateTime

/**
 * Targeting check data class.
 *
 */
data class TargetingCheck(
        val lastResponseAt: Map<String, LocalDateTime>,
        val rules: Map<String, Map<String, Boolean>>
)
