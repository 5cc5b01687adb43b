/*
 * Decides which cached surveys to start and hands them to the command queue. runTargetingChecks
 * reads the survey-to-targets map and the stored server rule results from SdkStateStore, then
 * drops surveys already in the session history. Each remaining survey is filtered twice. First,
 * evaluateTargetingRules judges its client-side targets locally, and any BLOCKING result excludes
 * it. Then isSurveyEligible checks its server-side targets against the stored TargetingCheck.
 * Surviving ids are enqueued together as one SurveyListCommand and queue processing is started.
 */
package app.targeting

import commands.model.SurveyCommand
import survey.di.CommandHolder
import logging.SentryLogger
import javax.inject.Inject
import javax.inject.Provider
import app.model2.ComparisonOperator
import app.model2.Target
import app.store.SessionStore
import app.store.TimestampStore
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZonedDateTime
import config.AppConfigRepository
import targeting.ClockProvider
import targeting.ConfigMatchRule
import targeting.DeviceConfigValueRule
import targeting.DeviceTargetRule
import targeting.AlwaysPassRule
import targeting.RuleEvaluator
import targeting.ClockSource
import targeting.ClockSupplier
import targeting.VersionTargetInteractor
import app.model.TargetingCheck
import app.model.TriggerMode
import w0.SdkStateStore

class SurveyTargetingEvaluator @Inject internal constructor(
    private val targetCacheRepository: SdkStateStore,
    private val cacheRepository: SessionStore,
    private val startSurveyCommandInteractorProvider: Provider<CommandHolder>,
    private val multipleTargetRuleInteractor: AlwaysPassRule,
    private val deviceTargetRuleInteractor: DeviceTargetRule,
    private val screenTargetRuleInteractor: RuleEvaluator,
    private val delayTargetRuleInteractor: ClockProvider,
    private val sessionDurationTargetRuleInteractor: ClockSource,
    private val countryTargetRuleInteractor: ConfigMatchRule,
    private val languageTargetRuleInteractor: DeviceConfigValueRule,
    private val timeBetweenSurveyTargetRuleInteractor: ClockSupplier,
    private val versionTargetInteractor: VersionTargetInteractor,
    private val dataStoreRepository: TimestampStore,
    private val appConfigRepository: AppConfigRepository,
    private val renleraLog: SentryLogger
) {

    /**
     * Runs one full targeting pass; its outcome is only visible as a queued command, never as a
     * return value.
     */
    fun runTargetingChecks() {
        // A completed session stops the pass here, so the data store reset at the end is also
        // skipped.
        if (cacheRepository.isCompleted()) {
            return
        }
        // May be null; it is passed on to evaluateTargetingRules and read there only for
        // TimeBetweenSurveyTarget.
        val respondentId = dataStoreRepository.getRespondentId()

        val surveys = targetCacheRepository.getCustomScreens()
        val serverRulesInfo = targetCacheRepository.getTrigger()
        val history = cacheRepository.getHistory()
        // Keeps the surveys whose id, the map key, is not in history, so a survey already recorded
        // there is not evaluated again.
        val filterSurveyAlreadyShown = surveys.filterNot { history.contains(it.key) }

        // The sequence is consumed at once by toList, so ids come out in the map's iteration order
        // and every rule is evaluated inside this call.
        val surveyIdsToDisplay = sequence {
            filterSurveyAlreadyShown.forEach { survey ->
                // If any target rule blocks, continue to the next survey
                val surveyTriggerMode = evaluateTargetingRules(respondentId, survey.value)
                if (surveyTriggerMode.containsValue(TriggerMode.BLOCKING)) {
                    // return@forEach only leaves the lambda for this survey, so the loop moves on
                    // to the next one; a survey with no client-side targets yields an empty map
                    // and is not blocked here.
                    return@forEach
                }

                // All client-side rules have passed at this point, so the server-side result alone
                // decides whether the id is yielded.
                val shouldSurveyBeStarted = isSurveyEligible(survey.key, survey.value, serverRulesInfo)

                if (shouldSurveyBeStarted) {
                    yield(survey.key)
                }
            }
        }.toList()

        renleraLog.debug("CHECK", "Checked targeting rules", null)
        if (surveyIdsToDisplay.isNotEmpty()) {
            // The holder is fetched from the Provider only when there is something to enqueue.
            val commandHolder = startSurveyCommandInteractorProvider.get()
            val commandInteractor = commandHolder.commandInteractor
            commandInteractor.cmdQueue.enqueue(
                SurveyCommand.SurveyListCommand(
                    surveyIdsToDisplay,
                    false,
                    null,
                    false
                )
            )
            // Processing is started after the enqueue, so the new command is already in the queue
            // when processing begins.
            commandInteractor.startQueueProcessing()
        }
        // Once every survey's targeting has been evaluated, reset the data store
        dataStoreRepository.reset()
    }

    /**
     * Maps each client-side target of one survey to PASSING or BLOCKING. Server-side kinds are
     * filtered out first and judged by isSurveyEligible instead, so they never appear as keys.
     */
    fun evaluateTargetingRules(
        respondentId: String?,
        targetingList: List<Target>
    ): HashMap<Target, TriggerMode> {
        // The map is keyed by Target, so two equal targets share one entry and the later
        // evaluation overwrites the earlier one.
        val surveyTriggerMode = HashMap<Target, TriggerMode>()

        val clientSideTargets = targetingList
            .filterNot { it is Target.MultipleTarget }
            .filterNot { it is Target.RecurrenceTarget }
            .filterNot { it is Target.GenericServerSideTarget }

        // Evaluate the simple targetings for the given survey
        clientSideTargets.forEach { targeting ->
            val mode: TriggerMode = when (targeting) {
                is Target.DeviceTarget -> {
                    deviceTargetRuleInteractor.evaluate(targeting, null)
                }
                is Target.DelayTarget -> {
                    // Blocks until delay seconds have passed since the session start, measured on
                    // the ClockProvider clock; with no stored start the target blocks. Example: a
                    // start of 10:00:00 with a delay of 30 gives BLOCKING at 10:00:29 and PASSING
                    // from 10:00:30, since isBefore is false at equality.
                    val sessionStart = targetCacheRepository.getSessionStart()

                    when {
                        sessionStart == null -> TriggerMode.BLOCKING
                        LocalDateTime.now(delayTargetRuleInteractor.clock)
                            .isBefore(sessionStart.plusSeconds(targeting.delay.toLong())) -> TriggerMode.BLOCKING
                        else -> TriggerMode.PASSING
                    }
                }
                is Target.SessionDurationTarget -> {
                    // Uses the same comparison as the delay target, but measures from the
                    // last-opened time with durationInSeconds on the ClockSource clock.
                    val lastOpenDateTime = targetCacheRepository.getLastOpened()

                    when {
                        lastOpenDateTime == null -> TriggerMode.BLOCKING
                        LocalDateTime.now(sessionDurationTargetRuleInteractor.clock)
                            .isBefore(lastOpenDateTime.plusSeconds(targeting.durationInSeconds.toLong())) -> TriggerMode.BLOCKING
                        else -> TriggerMode.PASSING
                    }
                }
                is Target.MultipleTarget -> {
                    multipleTargetRuleInteractor.evaluate(targeting, null)
                    // Multiple targets are checked with the server side rules, so they always pass here
                    TriggerMode.PASSING
                }
                is Target.ScreenTarget -> {
                    // The current screen from SdkStateStore is passed as the second argument,
                    // where the other delegated rules get null.
                    val currentScreen = targetCacheRepository.getCurrentScreen()
                    screenTargetRuleInteractor.evaluate(targeting, currentScreen)
                }
                is Target.TimeBetweenSurveyTarget -> {
                    // Unlike the two checks above, a missing stored timestamp passes. Otherwise
                    // the target blocks until delayInSeconds after that timestamp: a timestamp of
                    // 12:00 with 3600 seconds blocks until 13:00.
                    val minimumTimeBetweenSurveys =
                        dataStoreRepository.getTimestamp(respondentId!!)

                    when {
                        minimumTimeBetweenSurveys == null -> TriggerMode.PASSING
                        ZonedDateTime.now(timeBetweenSurveyTargetRuleInteractor.clock)
                            .isBefore(minimumTimeBetweenSurveys.plusSeconds(targeting.delayInSeconds.toLong())) -> TriggerMode.BLOCKING
                        else -> TriggerMode.PASSING
                    }
                }
                is Target.VersionTarget -> {
                    // The app version must match a listed entry exactly as a string. EQUAL passes
                    // when it is listed, NOT_EQUAL passes when it is not, and any other operator
                    // blocks. Example: versions [2.1], app 2.0 and NOT_EQUAL give PASSING.
                    val appVersion: String = appConfigRepository.getAppVersionName()
                    val isListedVersion = targeting.versions.contains(appVersion)
                    if ((targeting.operator == ComparisonOperator.EQUAL && isListedVersion) ||
                        (targeting.operator == ComparisonOperator.NOT_EQUAL && !isListedVersion)
                    ) {
                        TriggerMode.PASSING
                    } else {
                        TriggerMode.BLOCKING
                    }
                }
                is Target.CountryTarget -> {
                    countryTargetRuleInteractor.evaluate(targeting, null)
                }
                is Target.LanguageTarget -> {
                    languageTargetRuleInteractor.evaluate(targeting, null)
                }
                else -> TriggerMode.BLOCKING
            }

            // Each evaluated target records its mode; the caller only asks whether any value is
            // BLOCKING.
            surveyTriggerMode[targeting] = mode
        }

        return surveyTriggerMode
    }

    companion object {
        @JvmStatic
        fun isSurveyEligible(
            surveyId: String,
            surveyTargetings: List<Target>,
            serverRulesInfo: TargetingCheck?
        ): Boolean {
            // These are the same three kinds that evaluateTargetingRules drops, so each target is
            // judged on exactly one side.
            val serverSideTargets = surveyTargetings.filter {
                // Keep only the targets that are checked on the server side
                it is Target.MultipleTarget ||
                    it is Target.RecurrenceTarget ||
                    it is Target.GenericServerSideTarget
            }

            if (serverSideTargets.isNotEmpty()) {
                // Results are looked up by survey id in the stored TargetingCheck; a null check
                // and a missing id both end as null here.
                val surveyRules = serverRulesInfo?.rules?.get(surveyId)
                if (surveyRules.isNullOrEmpty()) {
                    // Return false if the surveyServerRuleInfo is null or empty. This means that the check cannot be validated
                    return false
                }
            }

            // With no server-side targets the survey is eligible even when serverRulesInfo is
            // null. Otherwise serverRulesInfo is non-null here, because the check above has
            // already returned for null, and a single false result makes the survey ineligible.
            // For example, {t1=true, t2=false} gives false and {t1=true} gives true.
            return if (serverSideTargets.isEmpty()) {
                // Return true if there are no server side rules
                true
            } else {
                // Fail if any server side rule of the given survey did not pass
                serverRulesInfo!!.rules[surveyId]?.values?.contains(false) != true
            }
        }
    }
}
