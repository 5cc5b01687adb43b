/*
 * Uploads stored tracking events for the current channel and respondent. After a successful upload
 * it saves and reports newly seen screen names with the app config, deletes the sent events and
 * resets the timestamp store. A failed upload leaves all of this undone.
 */
package tracking2

import app.repository.isUnknownRespondentId
import app.store.SessionStore
import app.store.TimestampStore
import config.AppConfigRepository
import javax.inject.Inject
import storage.EventStorage

class TrackingSubmitter @Inject constructor(
    private val cacheRepository: SessionStore,
    private val dataStoreRepository: TimestampStore,
    private val trackingEventRepository: EventStorage,
    private val appConfigRepository: AppConfigRepository
) {
    /**
     * Runs only with a non-empty channel id, a known respondent id and tracking enabled.
     */
    fun submitTrackingEvents() {
        val channelId = cacheRepository.channelId
        val respondentId = dataStoreRepository.respondentId

        if (channelId.isNullOrEmpty() || respondentId.isUnknownRespondentId()) {
            return
        }
        val tracking = cacheRepository.channel?.trackingEnabled ?: true
        if (!tracking) return

        val eventTracked = trackingEventRepository.sendUnsentEvents(channelId, respondentId)

        if (eventTracked) {
            val screens = trackingEventRepository.getScreenNames()
            val savedPendingScreens = trackingEventRepository.getSavedScreens()

            // Only screens not already saved are kept, so screens [A, B, C] with saved [A] give
            // [B, C]. An empty result skips both the save and the config send.
            val events = ArrayList(screens.filter { event -> !savedPendingScreens.contains(event) })

            if (events.isNotEmpty()) {
                trackingEventRepository.saveScreens(events)
                appConfigRepository.sendAppConfigWithScreens(events)
            }
            trackingEventRepository.deleteSentEvents()
            dataStoreRepository.reset()
        }
    }
}
