/*
 * Dagger factory that builds a new SessionCloser from the survey start interactor, the session
 * store, the lifecycle tracker, the SDK state store, the timestamp store and the event storage.
 */
package events

import app.lifecycle.RenleraLifecycleTracker
import app.store.SessionStore
import app.store.TimestampStore
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import di3.SessionCloser
import javax.inject.Provider
import storage.EventStorage
import survey.di.StartSurveyInteractor
import w0.SdkStateStore

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
internal class SessionCloserFactory(
    private val startSurveyInteractorProvider: Provider<StartSurveyInteractor>,
    private val cacheRepositoryProvider: Provider<SessionStore>,
    private val killSwitchInteractorProvider: Provider<RenleraLifecycleTracker>,
    private val targetCacheRepositoryProvider: Provider<SdkStateStore>,
    private val dataStoreRepositoryProvider: Provider<TimestampStore>,
    private val trackingEventRepositoryProvider: Provider<EventStorage>
) : Factory<SessionCloser> {
    /**
     * Every argument is resolved on each call except the RenleraLifecycleTracker. It is passed as
     * its provider, so resolving the tracker is left to SessionCloser.
     */
    override fun get(): SessionCloser = SessionCloser(
        startSurveyInteractorProvider.get(), cacheRepositoryProvider.get(), killSwitchInteractorProvider,
        targetCacheRepositoryProvider.get(), dataStoreRepositoryProvider.get(),
        trackingEventRepositoryProvider.get()
    )
}
