/*
 * Internal Dagger factory assembling a ResponseSessionRepository from the response session API,
 * the session store, the RenleraLogger, Moshi, the SDK config, the timestamp store and the SDK
 * state store.
 */
package repositories

import api.ResponseSessionApi
import app.log.RenleraLogger
import app.repository.ResponseSessionRepository
import app.store.SessionStore
import app.store.TimestampStore
import com.squareup.moshi.Moshi
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import w0.SdkConfig
import w0.SdkStateStore

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
internal class ResponseSessionRepositoryFactory(
    private val responseSessionApiProvider: Provider<ResponseSessionApi>,
    private val cacheRepositoryProvider: Provider<SessionStore>,
    private val loggerProvider: Provider<RenleraLogger>,
    private val moshiProvider: Provider<Moshi>,
    private val deviceConfigurationRepositoryProvider: Provider<SdkConfig>,
    private val dataStoreRepositoryProvider: Provider<TimestampStore>,
    private val targetCacheRepositoryProvider: Provider<SdkStateStore>
) : Factory<ResponseSessionRepository> {
    /**
     * Seven providers resolve in constructor order on each call, and nothing is cached here, so
     * each repository gets whatever instances the graph supplies at that moment.
     */
    override fun get(): ResponseSessionRepository = ResponseSessionRepository(
        responseSessionApiProvider.get(), cacheRepositoryProvider.get(), loggerProvider.get(),
        moshiProvider.get(), deviceConfigurationRepositoryProvider.get(), dataStoreRepositoryProvider.get(),
        targetCacheRepositoryProvider.get()
    )
}
