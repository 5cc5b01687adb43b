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
     * Does nothing without a non-empty language, with an unknown respondent id, or when the
     * listener disables tracking. A missing listener counts as tracking enabled.
     */
    fun assignGroup(assigned: Boolean, id: String?, name: String, properties: HashMap<String, Any?>?) {
        val language = cacheRepository.language
        val channelId = dataStoreRepository.sdkVersion
        if (language.isNullOrEmpty() || channelId.isUnknownRespondentId()) {
            return
        }
        val tracking = cacheRepository.listener?.trackingEnabled ?: true
        if (!tracking) {
            return
        }

        // An invalid name only logs a warning, while invalid properties below stop the assignment.
        if (!isValidName(name, "group")) {
            renleraLog.warn("SurveySdk", "Invalid group name $name")
        }
        if (!isValidProperties(properties)) {
            renleraLog.warn("SurveySdk", "Invalid group property for group $name")
            return
        }

        groupAssignationRepository.sendGroupAssignation(
            language, channelId,
            GroupAssignation(assigned, id, name, properties)
        )
    }
}
