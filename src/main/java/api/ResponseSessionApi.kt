/*
 * Declares a Retrofit POST that creates a response session for a channel from the request body and
 * returns it, wrapped with a logger.
 */
package api

import app.renlera.sdk.repository.datasource.JsonResponseSessionRequest
import app.renlera.sdk.repository.model.JsonResponseSession
import javax.inject.Inject
import logging.SentryLogger
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

public class ResponseSessionApi @Inject constructor(
    val service: ResponseSessionService,
    val renleraLog: SentryLogger,
) {
    public interface ResponseSessionService {
        /**
         * The channel id goes in the path, and the session details go in the JSON body.
         */
        @POST("channel/{channelId}/response")
        public fun postResponseSession(
            @Path("channelId") channelId: String,
            @Body request: JsonResponseSessionRequest,
        ): Call<JsonResponseSession>
    }
}
