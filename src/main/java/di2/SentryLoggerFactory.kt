/*
 * Creates a SentryLogger from the session store and timestamp store supplied by providers. The
 * logger also gets a fixed list of four level names, a new OkHttpClient and its own Moshi
 * instance. get only fetches the two stores and passes them to the static provideSentryLogger,
 * which can also be called directly with stores that were obtained elsewhere.
 */
package di2

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import app.store.SessionStore
import app.store.TimestampStore
import logging.SentryLogger
import okhttp3.OkHttpClient

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class SentryLoggerFactory(
    private val module: RenleraModule,
    private val cacheRepositoryProvider: Provider<SessionStore>,
    private val dataStoreRepositoryProvider: Provider<TimestampStore>
) : Factory<SentryLogger> {
    override fun get(): SentryLogger {
        return provideSentryLogger(module, cacheRepositoryProvider.get(),
                dataStoreRepositoryProvider.get())
    }

    companion object {
        @JvmStatic
        fun provideSentryLogger(
            module: RenleraModule,
            cacheRepository: SessionStore,
            dataStoreRepository: TimestampStore
        ): SentryLogger {
            // Each call builds its own OkHttpClient and Moshi instead of reusing the Retrofit
            // client or the injected Moshi. KotlinJsonAdapterFactory lets this Moshi handle Kotlin
            // classes through reflection, and the level list is passed in the order debug, info,
            // warn, error.
            return Preconditions.checkNotNullFromProvides(
                SentryLogger(cacheRepository,dataStoreRepository,
                    arrayListOf("debug","info","warn","error"), OkHttpClient(),
                    Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
        }
    }
}
