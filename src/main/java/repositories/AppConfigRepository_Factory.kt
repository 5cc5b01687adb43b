/*
 * Dagger factory that builds a new AppConfigRepository on each get() from the context, the channel
 * client API, the session store, the SDK config and the CustomScreenDao.
 */
package repositories

import android.content.Context
import api.ChannelClientApi
import app.repository.AppConfigRepository
import app.store.SessionStore
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import w0.SdkConfig
import x.CustomScreenDao

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class AppConfigRepository_Factory(
    private val contextProvider: Provider<Context>,
    private val appConfigApiProvider: Provider<ChannelClientApi>,
    private val cacheRepositoryProvider: Provider<SessionStore>,
    private val deviceConfigRepositoryProvider: Provider<SdkConfig>,
    private val customScreenDaoProvider: Provider<CustomScreenDao>
) : Factory<AppConfigRepository> {
    /**
     * All five providers resolve at call time in constructor order. A failure in any of them
     * propagates out of get() before the repository exists.
     */
    override fun get(): AppConfigRepository = AppConfigRepository(
        contextProvider.get(), appConfigApiProvider.get(), cacheRepositoryProvider.get(),
        deviceConfigRepositoryProvider.get(), customScreenDaoProvider.get()
    )
}
