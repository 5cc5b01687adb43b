/*
 * Dagger factory that builds a VisitorPropertyApi from a VisitorPropertyService and a
 * SentryLogger; it is unscoped, so each get() call resolves both providers and creates a new
 * VisitorPropertyApi object.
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
class VisitorPropertyApiFactory(
    private val serviceProvider: Provider<VisitorPropertyApi.VisitorPropertyService>,
    private val loggerProvider: Provider<SentryLogger>
) : Factory<VisitorPropertyApi> {
    override fun get(): VisitorPropertyApi = VisitorPropertyApi(serviceProvider.get(), loggerProvider.get())
}
