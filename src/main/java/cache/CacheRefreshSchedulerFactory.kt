/*
 * Dagger factory for CacheRefreshScheduler, marked with javax.inject.Singleton scope metadata.
 */
package cache

import app.targeting.CommandInteractorHolder
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import java.util.concurrent.ScheduledExecutorService
import javax.inject.Provider
import refresh.CacheRefreshScheduler
import tracking2.VisitorCommandInteractor
import w0.SdkStateStore

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
internal class CacheRefreshSchedulerFactory(
    private val schedulerProvider: Provider<ScheduledExecutorService>,
    private val targetingCommandInteractorProvider: Provider<CommandInteractorHolder>,
    private val trackingEventCommandInteractorProvider: Provider<VisitorCommandInteractor>,
    private val targetCacheRepositoryProvider: Provider<SdkStateStore>
) : Factory<CacheRefreshScheduler> {
    /**
     * Three dependencies are resolved now, but the CommandInteractorHolder provider is handed over
     * unresolved. Obtaining the holder is therefore left to the scheduler and does not happen at
     * construction.
     */
    override fun get(): CacheRefreshScheduler = CacheRefreshScheduler(
        schedulerProvider.get(), targetingCommandInteractorProvider,
        trackingEventCommandInteractorProvider.get(), targetCacheRepositoryProvider.get()
    )
}
