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
     * Runs only with a non-empty language, a known respondent id and tracking enabled.
     */
    fun submitTrackingEvents() {
        val language = cacheRepository.language
        val channelId = dataStoreRepository.sdkVersion

        if (language.isNullOrEmpty() || channelId.isUnknownRespondentId()) {
            return
        }
        val tracking = cacheRepository.listener?.trackingEnabled ?: true
        if (!tracking) return

        val eventTracked = trackingEventRepository.hasEvent(language, channelId)

        if (eventTracked) {
            val screens = trackingEventRepository.getScreenNames()
            val savedPendingScreens = trackingEventRepository.getPendingEvents()

            // Screens already saved as pending are left out. For example, screens [A, B] with
            // pending [A] submit only [B].
            val events = ArrayList(screens.filter { event -> !savedPendingScreens.contains(event) })

            if (events.isNotEmpty()) {
                trackingEventRepository.savePendingEvents(events)
                appConfigRepository.sendAppConfigWithScreens(events)
            }
            // Stored events and the timestamp store are cleared even when nothing new was
            // submitted.
            trackingEventRepository.clearAll()
            dataStoreRepository.reset()
        }
    }
}
