/*
 * Sends a group assignation for the current respondent straight to the group assignation
 * repository, with the assign flag, type, name and properties. It reads the channel id and
 * tracking flag from the session store and the respondent id from the timestamp store, so both ids
 * must be set before the call.
 */
package tracking2

import app.repository.isUnknownRespondentId
import app.renlera.sdk.tracking.model.GroupAssignation
import app.store.SessionStore
import app.store.TimestampStore
import javax.inject.Inject
import logging.SentryLogger
import storage.GroupAssignationRepository
import validation.NameValidator.isValidName
import validation.PropertiesValidator.isValidProperties

class GroupTracker @Inject constructor(
    private val groupAssignationRepository: GroupAssignationRepository,
    private val cacheRepository: SessionStore,
    private val dataStoreRepository: TimestampStore,
    private val renleraLog: SentryLogger,
) {
    /**
     * Does nothing without a non-empty channel id, with an unknown respondent id, or when the
     * channel disables tracking. A missing channel counts as tracking enabled.
     */
    fun assignGroup(assign: Boolean, type: String?, name: String, properties: HashMap<String, Any?>?) {
        val channelId = cacheRepository.channelId
        val respondentId = dataStoreRepository.respondentId
        if (channelId.isNullOrEmpty() || respondentId.isUnknownRespondentId()) {
            return
        }
        val tracking = cacheRepository.channel?.trackingEnabled ?: true
        if (!tracking) {
            return
        }

        if (!isValidName(name, "group")) {
            renleraLog.warn("SurveySdk", "Invalid group name $name")
        }
        // Properties that fail validation log a warning and end the call before anything is sent.
        if (!isValidProperties(properties)) {
            renleraLog.warn("SurveySdk", "Invalid group property for group $name")
            return
        }

        // The first guard ensures that the channel id is non-empty and the respondent id is known
        // by this point.
        groupAssignationRepository.sendGroupAssignation(
            channelId, respondentId,
            GroupAssignation(assign, type, name, properties)
        )
    }
}
