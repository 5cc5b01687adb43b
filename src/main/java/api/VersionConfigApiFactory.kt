/*
 * Dagger factory that builds a VersionConfigApi from a VersionConfigService and a SentryLogger;
 * without a scope, every get() call resolves both providers and returns a new VersionConfigApi.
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
class VersionConfigApiFactory(
    private val serviceProvider: Provider<VersionConfigApi.VersionConfigService>,
    private val loggerProvider: Provider<SentryLogger>
) : Factory<VersionConfigApi> {
    override fun get(): VersionConfigApi = VersionConfigApi(serviceProvider.get(), loggerProvider.get())
}
