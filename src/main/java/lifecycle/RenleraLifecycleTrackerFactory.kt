/*
 * Dagger factory that builds a new RenleraLifecycleTracker on each get() from the lifecycle
 * callbacks, the session store, the timestamp store and the clock, all resolved at call time in
 * that order.
 */
package lifecycle

import app.lifecycle.RenleraLifecycleTracker
import app.overlay.SurveyLifecycleCallbacks
import app.store.SessionStore
import app.store.TimestampStore
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import org.threeten.bp.Clock

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class RenleraLifecycleTrackerFactory(
    private val lifecycleCallbackProvider: Provider<SurveyLifecycleCallbacks>,
    private val cacheRepositoryProvider: Provider<SessionStore>,
    private val dataStoreRepositoryProvider: Provider<TimestampStore>,
    private val clockProvider: Provider<Clock>
) : Factory<RenleraLifecycleTracker> {
    /**
     * Every dependency is resolved eagerly here, unlike SessionCloserFactory and
     * KillSwitchInterceptorFactory, which hand this tracker's provider on unresolved.
     */
    override fun get(): RenleraLifecycleTracker = RenleraLifecycleTracker(
        lifecycleCallbackProvider.get(), cacheRepositoryProvider.get(), dataStoreRepositoryProvider.get(),
        clockProvider.get()
    )
}
