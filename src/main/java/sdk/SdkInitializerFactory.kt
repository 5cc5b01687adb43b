/*
 * Dagger factory that assembles an SdkInitializer from nine providers. Eight of them are resolved
 * when get runs. The RenleraLifecycleTracker provider is handed over as it is, so this factory
 * never obtains a tracker itself.
 */
package sdk

import app.lifecycle.RenleraLifecycleTracker
import app.log.RenleraLogger
import app.store.SessionStore
import app.store.SurveyLookup
import app.store.TimestampStore
import config.AppConfigRepository
import config.VersionConfigRepository
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import setup.SdkInitializer
import tracking2.IdentityManager
import w0.SdkStateStore

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
internal class SdkInitializerFactory(
    private val cacheRepositoryProvider: Provider<SessionStore>,
    private val targetCacheRepositoryProvider: Provider<SdkStateStore>,
    private val channelRepositoryProvider: Provider<SurveyLookup>,
    private val loggerProvider: Provider<RenleraLogger>,
    private val appConfigRepositoryProvider: Provider<AppConfigRepository>,
    private val dataStoreRepositoryProvider: Provider<TimestampStore>,
    private val identityInteractorProvider: Provider<IdentityManager>,
    private val versionConfigRepositoryProvider: Provider<VersionConfigRepository>,
    private val killSwitchInteractorProvider: Provider<RenleraLifecycleTracker>
) : Factory<SdkInitializer> {
    /**
     * The arguments are positional and follow the constructor order. The last one is the Provider
     * itself rather than its value, so a tracker is obtained only if SdkInitializer asks the
     * provider for one.
     */
    override fun get(): SdkInitializer = SdkInitializer(
        cacheRepositoryProvider.get(), targetCacheRepositoryProvider.get(), channelRepositoryProvider.get(),
        loggerProvider.get(), appConfigRepositoryProvider.get(), dataStoreRepositoryProvider.get(),
        identityInteractorProvider.get(), versionConfigRepositoryProvider.get(), killSwitchInteractorProvider
    )
}
