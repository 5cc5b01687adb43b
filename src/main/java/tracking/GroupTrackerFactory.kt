/*
 * Dagger factory that builds a GroupTracker from a GroupAssignationRepository, a SessionStore, a
 * TimestampStore and a SentryLogger supplied by providers.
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
import storage.GroupAssignationRepository
import tracking2.GroupTracker

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class GroupTrackerFactory(
    private val groupAssignationRepositoryProvider: Provider<GroupAssignationRepository>,
    private val cacheRepositoryProvider: Provider<SessionStore>,
    private val dataStoreRepositoryProvider: Provider<TimestampStore>,
    private val renleraLogProvider: Provider<SentryLogger>
) : Factory<GroupTracker> {
    /**
     * Each call resolves all four providers and passes the values in this order, which must match
     * the GroupTracker constructor.
     */
    override fun get(): GroupTracker = GroupTracker(
        groupAssignationRepositoryProvider.get(), cacheRepositoryProvider.get(),
        dataStoreRepositoryProvider.get(), renleraLogProvider.get()
    )
}
