/*
 * Binds the EventStorage contract to a TrackingEventRepository. get takes the repository from its
 * provider and returns that same object as EventStorage after a null check.
 */
package di2

import app.repository.TrackingEventRepository
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import storage.EventStorage

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
internal class TrackingEventRepositoryFactory(
    private val module: RenleraModule,
    private val trackingEventRepositoryImplProvider: Provider<TrackingEventRepository>
) : Factory<EventStorage> {
    override fun get(): EventStorage {
        val trackingEventRepositoryImpl = trackingEventRepositoryImplProvider.get()
        // A null from the repository provider causes a NullPointerException here, instead of an
        // EventStorage that fails later when it is used.
        return Preconditions.checkNotNullFromProvides(trackingEventRepositoryImpl)
    }
}
