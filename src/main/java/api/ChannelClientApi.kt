/*
 * Declares a Retrofit POST that sends an app config as the body to a channel's client endpoint. An
 * injectable holder pairs it with a logger.
 */
package api

import app.renlera.sdk.repository.model.JsonAppConfig
import javax.inject.Inject
import logging.SentryLogger
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

public class ChannelClientApi @Inject constructor(
    val service: ChannelClientService,
    val logger: SentryLogger,
) {
    public interface ChannelClientService {
        /**
         * The response is typed as Any, so no specific model is bound to it.
         */
        @POST("channel/{channelId}/client")
        public fun postChannelClient(
            @Path("channelId") channelId: String,
            @Body jsonAppConfig: JsonAppConfig,
        ): Call<Any>
    }
}
