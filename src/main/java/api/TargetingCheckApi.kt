/*
 * Declares a Retrofit POST that checks a channel's targeting rules for one respondent and returns
 * the result. An injectable holder pairs it with a logger.
 */
package api

import app.renlera.sdk.repository.datasource.JsonTargetingCheckRequest
import app.renlera.sdk.repository.model.JsonTargetingCheck
import javax.inject.Inject
import logging.SentryLogger
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

public class TargetingCheckApi @Inject constructor(
    val service: TargetingCheckService,
    val logger: SentryLogger,
) {
    public interface TargetingCheckService {
        /**
         * The respondentId is non-null, so the respondent_id query parameter is always sent. The
         * rules travel in the body.
         */
        @POST("channel/{channelId}/targeting/check")
        public fun postTargetingCheck(
            @Path("channelId") channelId: String,
            @Query("respondent_id") respondentId: String,
            @Body rules: JsonTargetingCheckRequest,
        ): Call<JsonTargetingCheck>
    }
}
