/*
 * Holds a channel's settings: targeting rules keyed by string, quota and tracking flags, and
 * logging options.
 */
package app.model2

import org.threeten.bp.ZonedDateTime

data class Channel(
	val id: String?,
	val type: String?,
	val targeting: Map<String, List<Target>>,
	val respondentQuotaExceeded: Boolean,
	val mtuPeriodStart: ZonedDateTime?,
	val trackingEnabled: Boolean,
	val debugLogLevel: String,
	val sentryLogEnabled: Boolean,
)
