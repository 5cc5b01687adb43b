/*
 * Internal Dagger factory for TrackingEventRepository, combining the tracking event API, two DAOs,
 * and two Moshi adapters for mutable and read-only String-to-Any maps.
 */
package repositories

import api.TrackingEventApi
import app.repository.TrackingEventRepository
import app.repository.UniqueIdGenerator
import com.squareup.moshi.JsonAdapter
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import x.CustomScreenDao
import x.TrackingEventDao

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
internal class TrackingEventRepository_Factory(
    private val trackingEventApiProvider: Provider<TrackingEventApi>,
    private val trackingEventDaoProvider: Provider<TrackingEventDao>,
    private val customScreenDaoProvider: Provider<CustomScreenDao>,
    private val jsonHashMapAdapterProvider: Provider<JsonAdapter<HashMap<String, Any>>>,
    private val jsonMapAdapterProvider: Provider<JsonAdapter<Map<String, Any>>>
) : Factory<TrackingEventRepository> {
    /**
     * A new UniqueIdGenerator is created per call and passed fourth, between the DAOs and the
     * adapters. The other five arguments come from providers resolved now, in constructor order.
     */
    override fun get(): TrackingEventRepository = TrackingEventRepository(
        trackingEventApiProvider.get(), trackingEventDaoProvider.get(), customScreenDaoProvider.get(),
        UniqueIdGenerator(), jsonHashMapAdapterProvider.get(), jsonMapAdapterProvider.get()
    )
}
