/*
 * Declares a Retrofit GET that fetches one channel by id, wrapped with a logger in an injectable
 * holder.
 */
package api

import app.renlera.sdk.repository.model.JsonChannel
import javax.inject.Inject
import logging.SentryLogger
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

public class ChannelApi @Inject constructor(
    val service: ChannelService,
    val logger: SentryLogger,
) {
    public interface ChannelService {
        /**
         * The channelId fills the path segment, which Retrofit URL-encodes by default.
         */
        @GET("channel/{channelId}")
        public fun getChannel(
            @Path("channelId") channelId: String,
        ): Call<JsonChannel>
    }
}
