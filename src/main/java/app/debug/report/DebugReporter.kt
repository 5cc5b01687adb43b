/*
 * Builds two multi-line diagnostic reports and writes each one to the Android log under the
 * "AcmeDebug" tag. logSessionDebug reads identifiers, session times, tracking state and device
 * details from the injected stores. logTargetingRulesDebug first resets the session and refreshes
 * targeting. It then lists the results of each survey's rules, combining stored trigger results
 * with a fresh local evaluation. Both loops in that report call ruleTypeName to turn a target id
 * into a readable label.
 */
package app.debug.report

import android.os.Build
import android.util.Log
import app.model.TriggerMode
import app.renlera.sdk.survey.model.ResponseSession
import app.targeting.SurveyTargetingEvaluator
import app.targeting.TargetCheckManager
import w0.SdkConfig
import w0.SdkStateStore
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject
import app.store.SessionStore
import app.store.TimestampStore
import app.model2.Target

internal class DebugReporter @Inject constructor(
    private val dataStoreRepository: TimestampStore,
    private val cacheRepository: SessionStore,
    private val deviceConfigurationRepository: SdkConfig,
    private val targetCacheRepository: SdkStateStore,
    private val targetingCheckRulesInteractor: SurveyTargetingEvaluator,
    private val targetingRefreshInteractor: TargetCheckManager
) {

    /**
     * Each value is appended as its own line, and a missing value from a nullable chain prints as
     * the text "null".
     */
    fun logSessionDebug() {
        var logMessage = " \n*********************** ACME SESSION DEBUG ***********************"
        val channelId = cacheRepository.channelId
        logMessage += "\nAcme channel id: $channelId"
        logMessage += "\nAcme channel type: Android"
        val respondentId = dataStoreRepository.respondentId
        logMessage += "\nAcme respondent id: $respondentId"
        val surveyId = cacheRepository.currentSurveyId
        logMessage += "\nAcme survey id: $surveyId"
        val responseId = cacheRepository.responseSession?.responseId
        logMessage += "\nAcme response id: $responseId"
        val sessionStart = targetCacheRepository.lastOpened
        logMessage += "\nAcme current session start: $sessionStart"
        val sessionLastActivity = targetCacheRepository.lastClosed
        logMessage += "\nAcme current session last activity: $sessionLastActivity"
        // A missing channel or a null trackingEnabled both report Disabled; only an explicit true
        // gives Enabled.
        val trackingState = if (cacheRepository.channel?.trackingEnabled == true) "Enabled" else "Disabled"
        logMessage += "\nAcme targeting engine status: $trackingState"
        // With no channel or no targeting list, this line reads "null surveys" instead of a count.
        val targetingCount = cacheRepository.channel?.targeting?.size
        logMessage += "\nAcme targeting engine: $targetingCount surveys"
        val androidVersion = Build.VERSION.RELEASE
        logMessage += "\nDetected platform: Android $androidVersion"
        val locale = deviceConfigurationRepository.locale
        logMessage += "\nDetected locale: $locale"
        val date = Date()
        // Pattern "Z" formats the device's current offset from UTC, such as "+0530" or "-0800",
        // not a zone name.
        val dateFormat = SimpleDateFormat("Z")
        val timezone = dateFormat.format(date)
        logMessage += "\nDetected timezone: $timezone"
        logMessage += "\n********************************************************************"
        Log.i("AcmeDebug", logMessage)
        cacheRepository.channelId
        dataStoreRepository.respondentId
        cacheRepository.currentSurveyId
        cacheRepository.responseSession?.responseId
        cacheRepository.responseSession?.createdAt
        targetCacheRepository.lastClosed
        cacheRepository.channel
        cacheRepository.channel?.targeting?.size
        Build.VERSION.RELEASE
        deviceConfigurationRepository.apiLevel
        SimpleDateFormat("Z").format(Date())
    }

    fun logTargetingRulesDebug() {
        var logMessage =
            " \n******************** ACME TARGETING RULES DEBUG ********************"
        logMessage += "\nDisabled surveys are not listed here.\n"
        val channelId = cacheRepository.channelId
        logMessage += "\nAcme channel id: $channelId"
        val respondentId = dataStoreRepository.respondentId
        logMessage += "\nAcme respondent id: $respondentId"

        // The session reset and both refreshes run before customScreens and trigger are read
        // below, so the report shows the targeting state these calls leave behind.
        targetCacheRepository.resetSession()
        targetingRefreshInteractor.refreshChannel()
        targetingRefreshInteractor.updateTargetCache()

        val rulesBySurveyId = hashMapOf<String, ArrayList<Rule>>()

        targetCacheRepository.customScreens.forEach { (surveyId, screenTargets) ->
            logMessage += "\n"
            logMessage += "\nSurvey $surveyId\nhttps://admin.acme.example/org/last/survey/$surveyId/share"
            val ruleResults = arrayListOf<Rule>()
            // This filtered list is used only to find which stored result belongs to a server-side
            // target; targets of other kinds get their label by class instead.
            val screenTargetsList = screenTargets.mapNotNull {
                if (it is Target.MultipleTarget || it is Target.RecurrenceTarget || it is Target.GenericServerSideTarget) it else null
            }

            // Stored results map a target id to a Boolean; with no trigger, or no entry for this
            // survey, this block adds nothing.
            val surveyRuleResults = targetCacheRepository.trigger?.rules?.get(surveyId)


            surveyRuleResults?.forEach { (targetId, value) ->
                val rule = screenTargetsList.firstOrNull { target -> target.id == targetId }
                val statusSymbol = if (value) {
                    "$value \uD83D\uDFE2"
                } else {
                    "$value \uD83D\uDD34"
                }
                // The label defaults to one chosen by target class, but a server-side target uses
                // its type, mapped through visitorLabels and falling back to the raw type string.
                var ruleTypeName = ruleTypeName(surveyId, targetId)
                if (rule is Target.GenericServerSideTarget) {
                    ruleTypeName = TargetingLabels.visitorLabels[rule.type] ?: rule.type
                }
                ruleResults.add(Rule(name = ruleTypeName, value = value))
                logMessage += "\n     - Rule of type \"$ruleTypeName\": $statusSymbol"
            }

            // Every target of the survey is also evaluated locally, where PASSING prints true and
            // any other mode prints false, so one target can appear both here and above.
            targetingCheckRulesInteractor.evaluateTargetingRules(
                dataStoreRepository.respondentId,
                screenTargets
            ).forEach {
                val ruleTypeName = ruleTypeName(surveyId, it.key.id)
                val statusSymbol =
                    if (it.value == TriggerMode.PASSING) "true \uD83D\uDFE2" else "false \uD83D\uDD34"
                logMessage += "\n     - Rule of type \"$ruleTypeName\": $statusSymbol"
                ruleResults.add(
                    Rule(
                        name = ruleTypeName,
                        value = it.value == TriggerMode.PASSING
                    )
                )
            }
            rulesBySurveyId[surveyId] = ruleResults
        }
        logMessage += "\n**********************************************************************"
        Log.i("AcmeDebug", logMessage)
        cacheRepository.channelId
        dataStoreRepository.respondentId
    }

    /**
     * Finds the survey's targets with the given id and names the first match by its class in
     * conditionLabels, or "Unknown rule" when that class has no label.
     */
    fun ruleTypeName(surveyId: String, id: String): String {
        val requestedRule = targetCacheRepository.customScreens[surveyId]?.filter {
            id == it.id
        }

        // An empty match list returns "No rule" before the first element is taken.
        if (requestedRule?.isEmpty() == true) {
            return "No rule"
        }

        return TargetingLabels.conditionLabels[requestedRule!![0]::class] ?: "Unknown rule"
    }
}
