/*
 * Dagger factory that builds a TrackingSubmitter from a SessionStore, a TimestampStore, an
 * EventStorage and an AppConfigRepository, each read from its provider.
 */
package tracking

import app.store.SessionStore
import app.store.TimestampStore
import config.AppConfigRepository
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import storage.EventStorage
import tracking2.TrackingSubmitter

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class TrackingSubmitterFactory(
    private val cacheRepositoryProvider: Provider<SessionStore>,
    private val dataStoreRepositoryProvider: Provider<TimestampStore>,
    private val trackingEventRepositoryProvider: Provider<EventStorage>,
    private val appConfigRepositoryProvider: Provider<AppConfigRepository>
) : Factory<TrackingSubmitter> {
    /**
     * Every call resolves the four providers again and returns a new submitter, passing the values
     * in constructor order.
     */
    override fun get(): TrackingSubmitter = TrackingSubmitter(
        cacheRepositoryProvider.get(), dataStoreRepositoryProvider.get(),
        trackingEventRepositoryProvider.get(), appConfigRepositoryProvider.get()
    )
}
