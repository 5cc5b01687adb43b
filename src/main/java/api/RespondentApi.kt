/*
 * Declares a Retrofit GET that looks up a channel's respondent, optionally narrowed by identity,
 * wrapped with a logger.
 */
package api

import app.renlera.sdk.repository.model.JsonIdentity
import javax.inject.Inject
import logging.SentryLogger
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

public class RespondentApi @Inject constructor(
    val service: RespondentService,
    val logger: SentryLogger,
) {
    public interface RespondentService {
        /**
         * A null identity makes Retrofit leave the identity query parameter out of the URL.
         */
        @GET("channel/{channelId}/respondent")
        public fun getRespondent(
            @Path("channelId") channelId: String,
            @Query("identity") identity: String?,
        ): Call<JsonIdentity>
    }
}
