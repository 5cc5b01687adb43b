/*
 * Records a custom event in local storage once the channel allows tracking and the name and
 * properties pass validation. Each validation failure logs a warning and drops the event, while a
 * disabled channel returns silently.
 */
package tracking2

import app.store.SessionStore
import app.store.TimestampStore
import javax.inject.Inject
import logging.SentryLogger
import org.threeten.bp.ZonedDateTime
import storage.EventStorage
import validation.NameValidator.isValidName
import validation.PropertiesValidator.isValidProperties

class EventTracker @Inject constructor(
    private val trackingEventRepository: EventStorage,
    private val dataStoreRepository: TimestampStore,
    private val renleraLog: SentryLogger,
    private val cacheRepository: SessionStore
) {
    /**
     * Events are recorded when no listener exists. A bad name or bad properties drop the event.
     */
    fun trackEvent(name: String, type: String, properties: HashMap<String, Any?>?) {
        // A missing channel counts as tracking enabled.
        val tracking = cacheRepository.channel?.trackingEnabled ?: true
        if (!tracking) return

        if (!isValidName(name, type)) {
            renleraLog.warn("SurveySdk", "Invalid tracking name $name")
            return
        }
        if (!isValidProperties(properties)) {
            renleraLog.warn("SurveySdk", "Invalid tracking property for event $name")
            return
        }
        trackingEventRepository.insertEvent(name, type, ZonedDateTime.now(), properties)
        // The timestamp store is reset only after the event has been handed to storage.
        dataStoreRepository.reset()
    }
}
