/*
 * Dagger factory that builds a ChannelApi from a ChannelService and a SentryLogger; it is
 * unscoped, so each get() resolves both providers and returns a new instance.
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
class ChannelApiFactory(
    private val serviceProvider: Provider<ChannelApi.ChannelService>,
    private val loggerProvider: Provider<SentryLogger>
) : Factory<ChannelApi> {
    override fun get(): ChannelApi = ChannelApi(serviceProvider.get(), loggerProvider.get())
}
