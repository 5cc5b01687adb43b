/*
 * Dagger factory that builds a VersionConfigRepository from four providers, and resolves each of
 * them on every call to get.
 */
package repositories

import api.CacheStorage
import api.VersionConfigApi
import app.repository.VersionConfigRepository
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import retrofit2.Retrofit
import w0.SdkConfig

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class VersionConfigRepository_Factory(
    private val versionConfigApiProvider: Provider<VersionConfigApi>,
    private val hostProvider: Provider<CacheStorage>,
    private val retrofitProvider: Provider<Retrofit>,
    private val deviceConfigRepositoryProvider: Provider<SdkConfig>
) : Factory<VersionConfigRepository> {
    /**
     * Each call builds a new repository and passes the four resolved values in constructor order:
     * VersionConfigApi, CacheStorage, Retrofit, SdkConfig.
     */
    override fun get(): VersionConfigRepository = VersionConfigRepository(
        versionConfigApiProvider.get(), hostProvider.get(), retrofitProvider.get(),
        deviceConfigRepositoryProvider.get()
    )
}
