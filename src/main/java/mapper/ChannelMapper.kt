/*
 * Converts a deserialized channel into the domain Channel by turning each targeting rule into a
 * typed Target chosen by its type string and filling quota and settings defaults. The toChannel
 * extension keeps the targeting map's keys and maps every rule in each list, and toOperator turns
 * operator strings into ComparisonOperator values. Rule types that read value fields through !!
 * throw NullPointerException when the needed field is missing.
 */
package mapper

import app.renlera.sdk.repository.model.JsonChannel
import app.model2.Channel
import app.model2.ComparisonOperator
import app.model2.DeviceType
import app.model2.Target

internal object ChannelMapper {
    internal fun JsonChannel.toChannel(): Channel {
        val id = this.id
        val type = this.type
        // Keys and list order are kept. List types (language, screen, url, app_version, country)
        // take vsArr or else wrap the single vs, so {type: "country", value: {vs: "FR"}} gives
        // CountryTarget with listOf("FR"). Device needs vsArr, the numeric types need vn, and
        // multiple needs vb. The scroll and leave-page types become NotSupportedTarget, and any
        // other type is kept as GenericServerSideTarget with its raw type string.
        val targeting = this.targeting.mapValues { entry ->
            entry.value.map { target ->
                when (target.type) {
                    "language" -> Target.LanguageTarget(
                        target.id,
                        toOperator(target.operator),
                        target.value.vsArr ?: listOf(target.value.vs!!)
                    )
                    "device" -> Target.DeviceTarget(
                        target.id,
                        toOperator(target.operator),
                        target.value.vsArr!!.map {
                            // Unrecognized device strings map to UNKNOWN instead of failing, so
                            // "tv" yields DeviceType.UNKNOWN.
                            when (it) {
                                "desktop" -> DeviceType.DESKTOP
                                "mobile" -> DeviceType.MOBILE
                                "tablet" -> DeviceType.TABLET
                                else -> DeviceType.UNKNOWN
                            }
                        }
                    )
                    "screen",
                    "url" -> Target.ScreenTarget(
                        target.id,
                        toOperator(target.operator),
                        target.value.vsArr ?: listOf(target.value.vs!!)
                    )
                    "app_version" -> Target.VersionTarget(
                        target.id,
                        toOperator(target.operator),
                        target.value.vsArr ?: listOf(target.value.vs!!)
                    )
                    "country" -> Target.CountryTarget(
                        target.id,
                        toOperator(target.operator),
                        target.value.vsArr ?: listOf(target.value.vs!!)
                    )
                    "capping_respondent_time_between_survey_display" -> Target.TimeBetweenSurveyTarget(
                        target.id,
                        target.value.vn!!
                    )
                    "session_duration" -> Target.SessionDurationTarget(
                        target.id,
                        target.value.vn!!
                    )
                    "delay" -> Target.DelayTarget(
                        target.id,
                        target.value.vn!!
                    )
                    "recurrence" -> Target.RecurrenceTarget(
                        target.id,
                        target.value.vn!!
                    )
                    "multiple" -> Target.MultipleTarget(
                        target.id,
                        target.value.vb!!
                    )
                    "scroll",
                    "scroll_reach_element",
                    "intent_leave_page" -> Target.NotSupportedTarget(target.id)
                    else -> Target.GenericServerSideTarget(target.id, target.type)
                }
            }
        }
        // A null quota gives mtuExceeded false, mtuPeriodStart null and trackingEnabled true.
        val mtuExceeded = this.quota?.mtuExceeded ?: false
        val mtuPeriodStart = this.quota?.mtuPeriodStart
        val trackingEnabled = this.quota?.trackingEnabled ?: true
        // A null settings object, or null fields in it, gives log level "error" with Sentry
        // logging off.
        val logLevel = this.settings?.debugLogLevel ?: "error"
        val sentryLogEnabled = this.settings?.sentryLogEnabled ?: false
        return Channel(
            id,
            type,
            targeting,
            mtuExceeded,
            mtuPeriodStart,
            trackingEnabled,
            logLevel,
            sentryLogEnabled
        )
    }

    /**
     * Matching is exact and case-sensitive, so null or "Equal" yields UNKNOWN.
     */
    private fun toOperator(operator: String?): ComparisonOperator = when (operator) {
        "contains" -> ComparisonOperator.CONTAINS
        "not contains" -> ComparisonOperator.NOT_CONTAINS
        "not equal" -> ComparisonOperator.NOT_EQUAL
        "equal" -> ComparisonOperator.EQUAL
        else -> ComparisonOperator.UNKNOWN
    }
}
