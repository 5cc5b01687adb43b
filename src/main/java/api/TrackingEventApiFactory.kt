/*
 * Dagger factory that builds a TrackingEventApi from a TrackingEventService and a SentryLogger; it
 * is unscoped, so each get() resolves both providers and creates a fresh TrackingEventApi.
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
class TrackingEventApiFactory(
    private val serviceProvider: Provider<TrackingEventApi.TrackingEventService>,
    private val loggerProvider: Provider<SentryLogger>
) : Factory<TrackingEventApi> {
    override fun get(): TrackingEventApi = TrackingEventApi(serviceProvider.get(), loggerProvider.get())
}
