/*
 * Dagger factory that builds a RespondentApi from a RespondentService and a SentryLogger; with no
 * scope, each get() call resolves both providers and creates a new RespondentApi.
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
class RespondentApiFactory(
    private val serviceProvider: Provider<RespondentApi.RespondentService>,
    private val loggerProvider: Provider<SentryLogger>
) : Factory<RespondentApi> {
    override fun get(): RespondentApi = RespondentApi(serviceProvider.get(), loggerProvider.get())
}
