/*
 * Dagger factory that builds a KillSwitchInterceptor from the lifecycle tracker provider and a
 * logger.
 */
package network

import app.lifecycle.RenleraLifecycleTracker
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import interceptor.KillSwitchInterceptor
import javax.inject.Provider
import logging.SentryLogger

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class KillSwitchInterceptorFactory(
    private val killSwitchInteractorProvider: Provider<RenleraLifecycleTracker>,
    private val loggerProvider: Provider<SentryLogger>
) : Factory<KillSwitchInterceptor> {
    /**
     * The tracker provider is passed unresolved, leaving the tracker's resolution to the
     * interceptor, while the logger is resolved now.
     */
    override fun get(): KillSwitchInterceptor = KillSwitchInterceptor(
        killSwitchInteractorProvider, loggerProvider.get()
    )
}
