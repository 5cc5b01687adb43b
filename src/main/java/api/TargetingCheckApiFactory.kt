/*
 * Dagger factory that builds a TargetingCheckApi from a TargetingCheckService and a SentryLogger;
 * unscoped, so every get() call resolves both providers once more and returns a new instance.
 */
package api

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import logging.SentryLogger

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class TargetingCheckApiFactory(
    private val serviceProvider: Provider<TargetingCheckApi.TargetingCheckService>,
    private val loggerProvider: Provider<SentryLogger>
) : Factory<TargetingCheckApi> {
    override fun get(): TargetingCheckApi = TargetingCheckApi(serviceProvider.get(), loggerProvider.get())
}
