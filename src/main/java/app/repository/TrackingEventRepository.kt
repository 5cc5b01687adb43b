/*
 * Persists tracking events locally with their properties serialized to JSON, uploads the unsent
 * ones in batches, and marks each uploaded batch as sent so that deleteSentEvents can purge it
 * afterwards. It also stores and lists custom screen names through a separate DAO. The expected
 * order is insertEvent, then sendUnsentEvents, then deleteSentEvents; deleting earlier removes
 * nothing that is still unsent.
 */
package app.repository

import app.renlera.sdk.repository.database.entity.CustomScreenEntity
import app.renlera.sdk.repository.database.entity.TrackingEventEntity
import app.renlera.sdk.repository.datasource.TrackingEventRequest
import com.squareup.moshi.JsonAdapter
import storage.EventStorage
import x.CustomScreenDao
import x.TrackingEventDao
import api.TrackingEventApi
import org.threeten.bp.DateTimeUtils
import org.threeten.bp.ZonedDateTime
import java.io.IOException
import java.util.Calendar
import java.util.UUID
import javax.inject.Inject

/**
 * Tracking event repository.
 *
 */
internal class TrackingEventRepository @Inject constructor(
        private val trackingEventApi: TrackingEventApi,
        private val trackingEventDao: TrackingEventDao,
        private val customScreenDao: CustomScreenDao,
        private val uniqueIdGenerator: UniqueIdGenerator,
        private val jsonHashMapAdapter: JsonAdapter<HashMap<String, Any>>,
        private val jsonMapAdapter: JsonAdapter<Map<String, Any>>
) : EventStorage {

    /**
     * Returns false only when no unsent event is stored, and true even if some batches failed.
     */
    override fun sendUnsentEvents(channelId: String, respondentId: String): Boolean {
        // All stored events are loaded, and the sent ones are filtered out in memory.
        val eventEntities = trackingEventDao.getAll().filterNot { it.isSent }
        if (eventEntities.isNullOrEmpty()) {
            return false
        }
        // Example: 250 unsent events form batches of 100, 100 and 50, each posted on its own, so a
        // failure in the second batch still lets the first and third be marked sent.
        eventEntities.chunked(100).forEach { eventList ->
            var hasError = false
            // Each upload attempt assigns a fresh random requestId, so an event resent after a
            // failure carries a different id, and createdAt is rebuilt from the stored Date in the
            // default time zone.
            val chunkedList = eventList.map { entity ->
                TrackingEventRequest(
                        type = entity.name,
                        category = entity.type,
                        createdAt = DateTimeUtils.toZonedDateTime(Calendar.getInstance().apply { time = entity.createdAt }),
                        properties = entity.properties?.let { jsonMapAdapter.fromJson(it) },
                        requestId = UUID.randomUUID().toString()
                )
            }
            try {
                // Only an IOException flags the batch as failed; the response itself is not
                // inspected before the batch is marked sent.
                trackingEventApi.service.postTrackingEvents(
                        channelId, respondentId, chunkedList
                ).execute()
            } catch (e: IOException) {
                trackingEventApi.logger.error("TrackingEventApi", "Network error : " + e.localizedMessage, e)
                hasError = true
            }
            //update chunk
            if (!hasError) {
                val sentList = eventList.map { entity ->
                    entity.copy(isSent = true)
                }
                trackingEventDao.update(sentList)
            }
        }
        return true
    }

    override fun insertEvent(name: String, type: String, createdAt: ZonedDateTime, properties: HashMap<String, Any>?) {
        // Null and empty property maps are both stored as null, so they come back as null
        // properties when sent.
        val jsonProperties = if (properties.isNullOrEmpty()) null else jsonHashMapAdapter.toJson(properties)
        trackingEventDao.insert(
                TrackingEventEntity(
                        type = type,
                        name = name,
                        properties = jsonProperties,
                        createdAt = DateTimeUtils.toDate(createdAt.toInstant())
                )
        )
    }

    override fun getScreenNames(): List<String> {
        // distinct keeps the first occurrence of each name in DAO order.
        return trackingEventDao.getScreenEvents().map { it.name }.distinct()
    }

    override fun getSavedScreens(): ArrayList<String> {
        return ArrayList(customScreenDao.getAll().map { it.name })
    }

    override fun saveScreens(notSentScreenList: ArrayList<String>) {
        customScreenDao.insertAll(notSentScreenList.map { name ->
            CustomScreenEntity(
                    name = name
            )
        })
    }

    override fun deleteSentEvents() {
        // Only events already marked sent are deleted, so a failed batch is kept for the next
        // sendUnsentEvents call.
        trackingEventDao.deleteSent()
    }
}
