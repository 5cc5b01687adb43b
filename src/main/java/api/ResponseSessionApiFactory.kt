/*
 * Dagger factory that builds a ResponseSessionApi from a ResponseSessionService and a
 * SentryLogger; it has no scope, so each get() resolves both providers and yields a new
 * ResponseSessionApi.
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
class ResponseSessionApiFactory(
    private val serviceProvider: Provider<ResponseSessionApi.ResponseSessionService>,
    private val loggerProvider: Provider<SentryLogger>
) : Factory<ResponseSessionApi> {
    override fun get(): ResponseSessionApi = ResponseSessionApi(serviceProvider.get(), loggerProvider.get())
}
