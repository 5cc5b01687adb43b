package app.targeting

import javax.inject.Inject
import app.model2.Target
import app.store.SessionStore
import app.store.SurveyLookup
import app.store.TimestampStore
import app.log.RenleraLogger
import app.repository.isUnknownRespondentId
import w0.ResponseParser
import w0.SdkStateStore

/**
 * Keeps the stored survey targeting and the server-side rule results current.
 */
class TargetCheckManager @Inject internal constructor(
    private val cacheRepository: SessionStore,
    private val targetCacheRepository: SdkStateStore,
    private val channelRepository: SurveyLookup,
    private val dataStoreRepository: TimestampStore,
    private val targetCheckRepository: ResponseParser,
    private val logger: RenleraLogger
) {

    /**
     * Aborts with the store untouched when the channel id is missing, there are no surveys, or the
     * respondent id is unknown.
     */
    fun updateTargetCache() {
        val channelId = cacheRepository.getChannelId()
        // If the channel id is missing, which should not be the case, return to abort the update
        if (channelId == null) {
            return
        }

        val surveys = targetCacheRepository.getCustomScreens()
        // Surveys without server-side targets still appear, mapped to an empty id list.
        val surveyIds = sequence {
            // Only rules that should be evaluated by the API should be passed as such
            surveys.forEach { entry ->
                val targetIds = entry.value.filter {
                    // Keep only the targets that are checked on the server side
                    it is Target.MultipleTarget ||
                        it is Target.RecurrenceTarget ||
                        it is Target.GenericServerSideTarget
                }.map { it.id }

                yield(entry.key to targetIds)
            }
        }.toMap()

        // Return if there are no surveys to check
        if (surveys.isEmpty()) {
            return
        }

        // The id comes from getRespondentId, and unknown ids are never sent.
        val respondentId = dataStoreRepository.getRespondentId()
        if (respondentId.isUnknownRespondentId()) {
            return
        }

        val serverRuleCheck = targetCheckRepository.parse(
            channelId,
            respondentId,
            LinkedHashMap(surveyIds)
        )

        // A null result keeps the previously stored check.
        if (serverRuleCheck != null) {
            // Add the rule check object to the store
            targetCacheRepository.setTrigger(serverRuleCheck)
        }
    }

    /**
     * Replaces the stored targeting with the survey found for the current channel id. Without a
     * match, the cache is left as it was.
     */
    fun refreshChannel() {
        // Abort the update once the cache is marked as completed
        if (cacheRepository.isCompleted()) {
            return
        }

        val channelId = cacheRepository.getChannelId()
        // If the channel id is missing, which should not be the case, return to abort the update
        if (channelId == null) {
            return
        }

        val channel = channelRepository.findSurvey(channelId)
        if (channel != null) {
            logger.log("Channel refreshed : ${channel.id}")
            targetCacheRepository.setCustomScreens(channel.targeting)

            // These run after the new targeting is stored, and both can run in one refresh.
            if (!channel.trackingEnabled) {
                channelRepository.init()
            }
            if (channel.respondentQuotaExceeded) {
                channelRepository.clearCache()
            }
        }
    }
}
