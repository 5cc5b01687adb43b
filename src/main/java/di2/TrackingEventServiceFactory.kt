/*
 * Creates a TrackingEventService from the injected Retrofit. Its requests use the base URL, OkHttp
 * client, interceptors and Moshi converter that RetrofitFactory configured.
 */
package di2

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import retrofit2.Retrofit
import api.TrackingEventApi.TrackingEventService

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class TrackingEventServiceFactory(
    private val module: RenleraModule,
    private val retrofitProvider: Provider<Retrofit>
) : Factory<TrackingEventService> {
    override fun get(): TrackingEventService {
        val retrofit = retrofitProvider.get()
        // The returned object is a proxy. Each method call on it becomes an HTTP request described
        // by the annotations on TrackingEventService.
        val service = retrofit.create(TrackingEventService::class.java)
        return Preconditions.checkNotNullFromProvides(service)
    }
}
