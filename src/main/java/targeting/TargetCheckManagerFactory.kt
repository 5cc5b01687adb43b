/*
 * Dagger factory that builds a TargetCheckManager from six providers and resolves each of them on
 * every call to get. No provider is held back, so all six dependencies are obtained before the
 * manager exists.
 */
package targeting

import app.log.RenleraLogger
import app.store.SessionStore
import app.store.SurveyLookup
import app.store.TimestampStore
import app.targeting.TargetCheckManager
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import w0.ResponseParser
import w0.SdkStateStore

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
internal class TargetCheckManagerFactory(
    private val cacheRepositoryProvider: Provider<SessionStore>,
    private val targetCacheRepositoryProvider: Provider<SdkStateStore>,
    private val channelRepositoryProvider: Provider<SurveyLookup>,
    private val dataStoreRepositoryProvider: Provider<TimestampStore>,
    private val targetCheckRepositoryProvider: Provider<ResponseParser>,
    private val loggerProvider: Provider<RenleraLogger>
) : Factory<TargetCheckManager> {
    /**
     * Each call returns a new manager. The resolved values go in constructor order: SessionStore,
     * SdkStateStore, SurveyLookup, TimestampStore, ResponseParser, RenleraLogger.
     */
    override fun get(): TargetCheckManager = TargetCheckManager(
        cacheRepositoryProvider.get(), targetCacheRepositoryProvider.get(), channelRepositoryProvider.get(),
        dataStoreRepositoryProvider.get(), targetCheckRepositoryProvider.get(), loggerProvider.get()
    )
}
