/*
 * Dagger factory that builds a ChannelClientApi from its ChannelClientService and a SentryLogger;
 * it is unscoped, so every get() resolves both providers again and returns a new object.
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
class ChannelClientApiFactory(
    private val serviceProvider: Provider<ChannelClientApi.ChannelClientService>,
    private val loggerProvider: Provider<SentryLogger>
) : Factory<ChannelClientApi> {
    override fun get(): ChannelClientApi = ChannelClientApi(serviceProvider.get(), loggerProvider.get())
}
