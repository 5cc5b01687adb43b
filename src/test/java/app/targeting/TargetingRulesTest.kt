/*
 * Builds the SDK's targeting evaluator with its clocks fixed at a chosen local time and checks the
 * TriggerMode it gives each target. The device runs under a French locale and region, with app
 * version 2.1.0. Time, device, version, country, language and screen rules are covered, as is the
 * static isSurveyEligible check for surveys with server-side rules. Each modesAt call builds a
 * fresh evaluator from the component's providers, so the store and database state set by a test is
 * what the evaluator reads.
 */
package app.targeting

import app.model.TargetingCheck
import app.model.TriggerMode
import app.model.TriggerMode.BLOCKING
import app.model.TriggerMode.PASSING
import app.model2.ComparisonOperator
import app.model2.ComparisonOperator.CONTAINS
import app.model2.ComparisonOperator.EQUAL
import app.model2.ComparisonOperator.NOT_CONTAINS
import app.model2.ComparisonOperator.NOT_EQUAL
import app.model2.DeviceType
import app.model2.Target
import app.renlera.sdk.Renlera
import app.targeting.SurveyTargetingEvaluator.Companion.isSurveyEligible
import di2.ComponentHolder
import interactor.CommandHolderFactory
import javax.inject.Provider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.threeten.bp.Clock
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import rules.ClockSourceFactory
import rules.ConfigMatchRuleFactory
import rules.ClockProviderFactory
import rules.ClockSupplierFactory
import rules.DeviceConfigValueRuleFactory
import targeting.SurveyTargetingEvaluatorFactory

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "fr-rFR")
class TargetingRulesTest {
    /**
     * Read lazily so the component exists only after setUp has initialised the SDK.
     */
    private val c by lazy { ComponentHolder.component }
    private val targetCache by lazy { c.repositoryProvider2.get() }

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        // The version name is written into the package info before the SDK starts, so version
        // rules compare against "2.1.0".
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "2.1.0"
        Renlera.initSdkWithContextOnly(app)
    }

    // The program's evaluator, with its three clocks fixed at the given local time.
    private fun modesAt(at: LocalDateTime, vararg targets: Target): List<TriggerMode?> {
        // The same zone converts the LocalDateTime to an instant and backs the clock, so the
        // evaluator sees exactly the given local time.
        val zone = ZoneId.systemDefault()
        // One provider supplies all three clock factories, so every clock in the evaluator reads
        // the same fixed instant.
        val clock = Provider { Clock.fixed(at.atZone(zone).toInstant(), zone) }
        val evaluator = SurveyTargetingEvaluatorFactory(c.repositoryProvider2, c.repositoryProvider, CommandHolderFactory(c.delegateProvider),
            ClockProviderFactory(clock), ClockSourceFactory(clock), ConfigMatchRuleFactory(c.tokenProvider), DeviceConfigValueRuleFactory(c.tokenProvider),
            ClockSupplierFactory(clock), c.databaseProvider, c.userProvider, c.localeProvider).get()
        // Evaluated for survey "r1". The result is a map keyed by target, and targets get no entry
        // when the evaluator leaves them undecided.
        val modes = evaluator.evaluateTargetingRules("r1", targets.toList())
        // Results come back in argument order, with null for targets absent from the map.
        return targets.map { modes[it] }
    }

    private fun modes(vararg targets: Target) = modesAt(LocalDateTime.now(), *targets)

    @Test
    fun timeRulesBlockWithoutAStartAndUntilTheirLimitHasPassed() {
        val delay = Target.DelayTarget("d", 30)
        val duration = Target.SessionDurationTarget("s", 60)
        val between = Target.TimeBetweenSurveyTarget("b", 120)
        // With no session started, the delay and session-duration rules block. The time-between
        // rule passes because no earlier display is stored.
        assertEquals(listOf(BLOCKING, BLOCKING, PASSING), modes(delay, duration, between))

        // Setting a screen gives the cache a session start and a last-opened time, which are read
        // next.
        targetCache.setCurrentScreen("MainActivity")
        val start = targetCache.sessionStart!!
        val opened = targetCache.lastOpened!!
        // The limit is inclusive: the delay of 30 blocks at 29 s after the session start and
        // passes at 30 s.
        assertEquals(listOf(BLOCKING, PASSING), listOf(29L, 30L).map { modesAt(start.plusSeconds(it), delay)[0] })
        // Session duration counts from the last-opened time: 59 s blocks and 60 s passes.
        assertEquals(listOf(BLOCKING, PASSING), listOf(59L, 60L).map { modesAt(opened.plusSeconds(it), duration)[0] })
        // A display of "r1" is stored at the session start, so the time-between rule measures 120
        // s from that timestamp.
        c.databaseProvider.get().putTimestamp("r1", start.atZone(ZoneId.systemDefault()))
        assertEquals(listOf(BLOCKING, PASSING), listOf(119L, 120L).map { modesAt(start.plusSeconds(it), between)[0] })
    }

    @Test
    fun deviceVersionCountryAndLanguageRulesCompareWithThisDevice() {
        fun country(op: ComparisonOperator, code: String) = Target.CountryTarget("c$op$code", op, listOf(code))
        fun language(op: ComparisonOperator, code: String) = Target.LanguageTarget("l$op$code", op, listOf(code, "en"))
        fun version(op: ComparisonOperator, name: String) = Target.VersionTarget("v$op$name", op, listOf(name))
        // The region comes from the "fr-rFR" qualifier, so EQUAL "FR" passes and NOT_EQUAL "FR"
        // blocks.
        assertEquals(listOf(PASSING, BLOCKING, BLOCKING, PASSING),
            modes(country(EQUAL, "FR"), country(EQUAL, "DE"), country(NOT_EQUAL, "FR"), country(NOT_EQUAL, "DE")))
        // Each language list also holds "en". EQUAL passes only when "fr" is listed, and NOT_EQUAL
        // blocks when it is.
        assertEquals(listOf(PASSING, BLOCKING, BLOCKING, PASSING),
            modes(language(EQUAL, "fr"), language(EQUAL, "de"), language(NOT_EQUAL, "fr"), language(NOT_EQUAL, "de")))
        // Versions compare as whole strings, so "2.1" neither equals "2.1.0" nor blocks a
        // NOT_EQUAL rule.
        assertEquals(listOf(PASSING, BLOCKING, BLOCKING, PASSING),
            modes(version(EQUAL, "2.1.0"), version(EQUAL, "2.1"), version(NOT_EQUAL, "2.1.0"), version(NOT_EQUAL, "2.1")))
        // The first device rule passes and the second, which lacks MOBILE, blocks, so this device
        // counts as MOBILE. An unsupported target blocks.
        assertEquals(listOf(PASSING, BLOCKING, BLOCKING), modes(
            Target.DeviceTarget("d1", EQUAL, listOf(DeviceType.TABLET, DeviceType.MOBILE)),
            Target.DeviceTarget("d2", EQUAL, listOf(DeviceType.DESKTOP, DeviceType.TABLET)),
            Target.NotSupportedTarget("n")))
    }

    @Test
    fun screenRulesMatchTheCurrentScreenAndBlockWithoutOne() {
        // The id is built from the operator and patterns, so each target is a distinct key in the
        // result map.
        fun screen(op: ComparisonOperator, vararg patterns: String) = Target.ScreenTarget("$op${patterns.toList()}", op, patterns.toList())
        // With no current screen, even a NOT_EQUAL rule blocks.
        assertEquals(listOf(BLOCKING), modes(screen(NOT_EQUAL, "Settings")))
        targetCache.setCurrentScreen("MainActivity")
        // EQUAL needs a whole-name match: "Main" does not equal "MainActivity". NOT_EQUAL passes
        // only when no pattern equals the screen.
        assertEquals(listOf(PASSING, BLOCKING, PASSING, BLOCKING), modes(screen(EQUAL, "Main", "MainActivity"),
            screen(EQUAL, "Main"), screen(NOT_EQUAL, "Settings", "Beta"), screen(NOT_EQUAL, "Settings", "MainActivity")))
        // CONTAINS matches a substring of the screen name, and NOT_CONTAINS blocks when any
        // pattern is contained in it.
        assertEquals(listOf(PASSING, BLOCKING, PASSING, BLOCKING), modes(screen(CONTAINS, "Settings", "Main"),
            screen(CONTAINS, "Settings"), screen(NOT_CONTAINS, "Settings", "Beta"), screen(NOT_CONTAINS, "Settings", "Main")))
        // An empty screen name is treated as having no screen.
        targetCache.setCurrentScreen("")
        assertEquals(listOf(BLOCKING), modes(screen(NOT_EQUAL, "Settings")))
    }

    @Test
    fun serverRulesDecideOnlySurveysThatHaveServerTargets() {
        // Multiple and recurrence are server-side rules; the delay rule is decided on the device.
        val server = listOf(Target.DelayTarget("d", 1), Target.MultipleTarget("m", false), Target.RecurrenceTarget("r", 60))
        // Builds a check whose results for survey "s" map rule ids to their outcomes.
        fun check(vararg rules: Pair<String, Boolean>) = TargetingCheck(emptyMap(), mapOf("s" to mapOf(*rules)))
        // The evaluator leaves server-side rules without a mode.
        assertEquals(listOf(null, null), modes(server[1], server[2]))
        // A survey with only device-side rules is eligible even without a check.
        assertTrue(isSurveyEligible("s", listOf(Target.DelayTarget("d", 1)), null))
        assertFalse(isSurveyEligible("s", server, null))
        // With server rules present, a missing check or an empty result map makes the survey
        // ineligible. A result for the multiple rule makes it eligible, unless any rule has a
        // false result.
        assertFalse(isSurveyEligible("s", server, check()))
        assertFalse(isSurveyEligible("t", server, check("m" to true)))
        assertTrue(isSurveyEligible("s", server, check("m" to true)))
        assertFalse(isSurveyEligible("s", server, check("m" to true, "r" to false)))
    }
}
