/*
 * Dagger factory that builds a RespondentGroupApi from a RespondentGroupService and a
 * SentryLogger; it is unscoped, so every get() call resolves both providers and returns a fresh
 * instance.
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
class RespondentGroupApiFactory(
    private val serviceProvider: Provider<RespondentGroupApi.RespondentGroupService>,
    private val loggerProvider: Provider<SentryLogger>
) : Factory<RespondentGroupApi> {
    override fun get(): RespondentGroupApi = RespondentGroupApi(serviceProvider.get(), loggerProvider.get())
}
