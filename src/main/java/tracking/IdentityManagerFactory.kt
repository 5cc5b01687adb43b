/*
 * Dagger factory that assembles an IdentityManager. Nine of its ten providers are resolved when
 * get runs. The RenleraLifecycleTracker provider is passed through unresolved, and a new
 * UniqueIdGenerator is created directly on every call.
 */
package tracking

import app.lifecycle.RenleraLifecycleTracker
import app.repository.UniqueIdGenerator
import app.store.SessionStore
import app.store.TimestampStore
import app.targeting.TargetCheckManager
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import logging.SentryLogger
import storage.VisitorPropertySender
import storage.EventStorage
import storage.IdentityLookup
import survey.di.StartSurveyInteractor
import tracking2.IdentityManager
import w0.SdkStateStore

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
internal class IdentityManagerFactory(
    private val identityRepositoryProvider: Provider<IdentityLookup>,
    private val cacheRepositoryProvider: Provider<SessionStore>,
    private val targetCacheRepositoryProvider: Provider<SdkStateStore>,
    private val dataStoreRepositoryProvider: Provider<TimestampStore>,
    private val visitorPropertyRepositoryProvider: Provider<VisitorPropertySender>,
    private val killSwitchInteractorProvider: Provider<RenleraLifecycleTracker>,
    private val targetingRefreshInteractorProvider: Provider<TargetCheckManager>,
    private val startSurveyInteractorProvider: Provider<StartSurveyInteractor>,
    private val trackingEventRepositoryProvider: Provider<EventStorage>,
    private val renleraLogProvider: Provider<SentryLogger>
) : Factory<IdentityManager> {
    /**
     * There are eleven positional arguments. The sixth is the lifecycle tracker Provider itself,
     * so this factory never obtains a tracker, and the seventh is the locally built
     * UniqueIdGenerator. Changing the order here shifts every later value into the wrong
     * parameter.
     */
    override fun get(): IdentityManager = IdentityManager(
        identityRepositoryProvider.get(), cacheRepositoryProvider.get(), targetCacheRepositoryProvider.get(),
        dataStoreRepositoryProvider.get(), visitorPropertyRepositoryProvider.get(),
        killSwitchInteractorProvider, UniqueIdGenerator(), targetingRefreshInteractorProvider.get(),
        startSurveyInteractorProvider.get(), trackingEventRepositoryProvider.get(), renleraLogProvider.get()
    )
}
