/*
 * Parses channel JSON with the SDK's Moshi adapter and maps it through toChannel. One test covers
 * every target type, each read from its own field of "value", with its operator and the channel's
 * quota and settings. The other covers the defaults used when quota and settings are absent, and
 * the JsonDataException thrown when a required field is missing.
 */
package mapper

import app.model2.Channel
import app.model2.ComparisonOperator.CONTAINS
import app.model2.ComparisonOperator.EQUAL
import app.model2.ComparisonOperator.NOT_CONTAINS
import app.model2.ComparisonOperator.NOT_EQUAL
import app.model2.ComparisonOperator.UNKNOWN
import app.model2.DeviceType
import app.model2.Target
import app.renlera.sdk.repository.model.JsonChannel
import com.squareup.moshi.JsonDataException
import di2.MoshiFactory
import di2.ServiceModule
import mapper.ChannelMapper.toChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.ZonedDateTime

@RunWith(RobolectricTestRunner::class)
class ChannelMapperTest {
    /**
     * Uses the adapter from the SDK's own Moshi setup, so its type adapters take part.
     */
    private val adapter = MoshiFactory(ServiceModule()).get().adapter(JsonChannel::class.java)

    /**
     * The id equals the type, so each mapped target is easy to identify. The operator is written
     * only when given, and the value is inserted verbatim.
     */
    private fun target(type: String, value: String, operator: String? = null) =
        """{"id":"$type","survey_id":"s1","type":"$type",${operator?.let { "\"operator\":\"$it\"," } ?: ""}"value":$value}"""

    @Test
    fun eachTargetTypeIsMappedFromItsValueField() {
        val targets = listOf(
            target("language", """{"vs_arr":["en","fr"]}""", "equal"),
            target("device", """{"vs_arr":["mobile","tablet","desktop","watch"]}""", "not equal"),
            target("screen", """{"vs":"Main"}""", "contains"),
            target("url", """{"vs_arr":["/a","/b"]}""", "not contains"),
            target("app_version", """{"vs_arr":["1.2.0"]}""", "greater"),
            target("country", """{"vs_arr":["FR"]}"""),
            target("capping_respondent_time_between_survey_display", """{"vn":60}"""),
            target("session_duration", """{"vn":5}"""),
            target("delay", """{"vn":2}"""),
            target("recurrence", """{"vn":3600}"""),
            target("multiple", """{"vb":false}"""),
            target("scroll_reach_element", "{}"),
            target("segment", "{}"),
        ).joinToString(",")
        val json = """{"id":"c1","type":"app","targeting":{"s1":[$targets],"s2":[]},
            "quota":{"mtu_exceeded":true,"mtu_period_start":"2024-06-01T00:00:00Z","tracking_enabled":false},
            "settings":{"debug_log_level":"debug","sentry_log_enabled":true}}"""
        val channel = adapter.fromJson(json)!!.toChannel()

        // An unrecognised or missing operator maps to UNKNOWN, and so does the "watch" device. A
        // single "vs" string becomes a one-item list, and "url" maps to a ScreenTarget.
        // "scroll_reach_element" is unsupported, and "segment" becomes a generic server-side
        // target that keeps its type.
        assertEquals(listOf(
            Target.LanguageTarget("language", EQUAL, listOf("en", "fr")),
            Target.DeviceTarget("device", NOT_EQUAL, listOf(DeviceType.MOBILE, DeviceType.TABLET, DeviceType.DESKTOP, DeviceType.UNKNOWN)),
            Target.ScreenTarget("screen", CONTAINS, listOf("Main")),
            Target.ScreenTarget("url", NOT_CONTAINS, listOf("/a", "/b")),
            Target.VersionTarget("app_version", UNKNOWN, listOf("1.2.0")),
            Target.CountryTarget("country", UNKNOWN, listOf("FR")),
            Target.TimeBetweenSurveyTarget("capping_respondent_time_between_survey_display", 60),
            Target.SessionDurationTarget("session_duration", 5),
            Target.DelayTarget("delay", 2),
            Target.RecurrenceTarget("recurrence", 3600),
            Target.MultipleTarget("multiple", false),
            Target.NotSupportedTarget("scroll_reach_element"),
            Target.GenericServerSideTarget("segment", "segment"),
        ), channel.targeting["s1"])
        // Quota and settings map to mtu_exceeded true, the parsed period start, tracking false,
        // level "debug" and sentry true.
        assertEquals(Channel("c1", "app", channel.targeting, true, ZonedDateTime.parse("2024-06-01T00:00:00Z"),
            false, "debug", true), channel)
        assertEquals(emptyList<Target>(), channel.targeting["s2"])
    }

    @Test
    fun missingQuotaAndSettingsTakeDefaultsWhileMissingRequiredFieldsFail() {
        // Without quota and settings, the defaults are: not exceeded, no period start, tracking
        // on, level "error" and sentry off. Id and type stay null.
        assertEquals(Channel(null, null, emptyMap(), false, null, true, "error", false),
            adapter.fromJson("""{"targeting":{}}""")!!.toChannel())
        // A channel without "targeting" fails to parse.
        assertThrows(JsonDataException::class.java) { adapter.fromJson("""{"id":"c1"}""") }
        assertThrows(JsonDataException::class.java) {
            // A target without "survey_id" also fails, even inside otherwise valid targeting.
            adapter.fromJson("""{"targeting":{"s1":[{"id":"t","type":"delay","value":{"vn":1}}]}}""")
        }
    }
}
