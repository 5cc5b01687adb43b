/*
 * Dagger factory for LiveSurveyClient, marked with Singleton scope metadata. get() resolves the
 * WebSocketClient and four Moshi JSON adapters: question, end and general live messages, plus
 * outgoing send messages. It also resolves the session store, the clock, the timestamp store and
 * the SentryLogger, and creates a new UniqueIdGenerator directly.
 */
package repositories

import app.renlera.sdk.repository.model.JsonLiveResponseMessage
import app.renlera.sdk.repository.model.JsonLiveResponseMessageEnd
import app.renlera.sdk.repository.model.JsonLiveResponseMessageQuestion
import app.renlera.sdk.repository.model.JsonSendLive
import app.repository.LiveSurveyClient
import app.repository.UniqueIdGenerator
import app.store.SessionStore
import app.store.TimestampStore
import com.squareup.moshi.JsonAdapter
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import di.WebSocketClient
import javax.inject.Provider
import logging.SentryLogger
import org.threeten.bp.Clock

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
internal class LiveSurveyClientFactory(
    private val webSocketClientProvider: Provider<WebSocketClient>,
    private val messageAdapterLiveQuestionProvider: Provider<JsonAdapter<JsonLiveResponseMessageQuestion>>,
    private val messageAdapterLiveEndProvider: Provider<JsonAdapter<JsonLiveResponseMessageEnd>>,
    private val messageAdapterLiveProvider: Provider<JsonAdapter<JsonLiveResponseMessage>>,
    private val sendLiveAdapterProvider: Provider<JsonAdapter<JsonSendLive>>,
    private val cacheRepositoryProvider: Provider<SessionStore>,
    private val clockProvider: Provider<Clock>,
    private val dataStoreRepositoryProvider: Provider<TimestampStore>,
    private val renleraLogProvider: Provider<SentryLogger>
) : Factory<LiveSurveyClient> {
    /**
     * Argument order follows the constructor, with the UniqueIdGenerator between the session store
     * and the clock. The generator is constructed here rather than injected, and every call yields
     * a new client.
     */
    override fun get(): LiveSurveyClient = LiveSurveyClient(
        webSocketClientProvider.get(), messageAdapterLiveQuestionProvider.get(),
        messageAdapterLiveEndProvider.get(), messageAdapterLiveProvider.get(), sendLiveAdapterProvider.get(),
        cacheRepositoryProvider.get(), UniqueIdGenerator(), clockProvider.get(),
        dataStoreRepositoryProvider.get(), renleraLogProvider.get()
    )
}
