/*
 * Dagger factory that builds an EventTracker from an EventStorage, a TimestampStore, a
 * SentryLogger and a SessionStore, each taken from its provider.
 */
package tracking

import app.store.SessionStore
import app.store.TimestampStore
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import logging.SentryLogger
import storage.EventStorage
import tracking2.EventTracker

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class EventTrackerFactory(
    private val trackingEventRepositoryProvider: Provider<EventStorage>,
    private val dataStoreRepositoryProvider: Provider<TimestampStore>,
    private val renleraLogProvider: Provider<SentryLogger>,
    private val cacheRepositoryProvider: Provider<SessionStore>
) : Factory<EventTracker> {
    /**
     * All four providers are resolved on each call, in constructor order, and a new tracker is
     * returned every time.
     */
    override fun get(): EventTracker = EventTracker(
        trackingEventRepositoryProvider.get(), dataStoreRepositoryProvider.get(), renleraLogProvider.get(),
        cacheRepositoryProvider.get()
    )
}
