/*
 * Ends a session in a fixed order. It closes a completed survey, sends unsent events for the
 * stored channel and schedules a lifecycle reset. It then flushes and clears the cached state. The
 * lifecycle tracker comes from a Provider, so it is fetched only when closeSession runs.
 */
package di3

import app.lifecycle.RenleraLifecycleTracker
import app.store.SessionStore
import app.store.TimestampStore
import w0.SdkStateStore
import storage.EventStorage
import survey.di.StartSurveyInteractor
import javax.inject.Inject
import javax.inject.Provider

class SessionCloser
    @Inject
    internal constructor(
        private val startSurveyInteractor: StartSurveyInteractor,
        private val cacheRepository: SessionStore,
        private val killSwitchInteractorProvider: Provider<RenleraLifecycleTracker>,
        private val targetCacheRepository: SdkStateStore,
        private val dataStoreRepository: TimestampStore,
        private val trackingEventRepository: EventStorage,
    ) {
        fun closeSession() {
            if (cacheRepository.isCompleted()) {
                startSurveyInteractor.closeSurvey(true)
                // Blocks the calling thread for 100 ms between closing the survey and sending
                // events.
                Thread.sleep(100)
            }
            // Skipped when no channel id is stored; the respondent id must be read here, before
            // clearAll empties the timestamp store below.
            cacheRepository.getChannelId()?.let { channelId -> trackingEventRepository.sendUnsentEvents(channelId, dataStoreRepository.getRespondentId()) }

            val killSwitchInteractor: RenleraLifecycleTracker = killSwitchInteractorProvider.get()
            killSwitchInteractor.scheduleReset()
            // Cached state is flushed and cleared before the timestamp store is cleared.
            targetCacheRepository.flush()
            cacheRepository.clear()
            dataStoreRepository.clearAll()
        }
    }
