/*
 * Declares a Retrofit PUT that writes visitor properties for one respondent of a channel, wrapped
 * with a logger.
 */
package api

import app.renlera.sdk.repository.datasource.JsonVisitorPropertyRequest
import javax.inject.Inject
import logging.SentryLogger
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Path

public class VisitorPropertyApi @Inject constructor(
    val service: VisitorPropertyService,
    val logger: SentryLogger,
) {
    public interface VisitorPropertyService {
        /**
         * Both ids fill path segments, and the properties go in the body. The Unit result maps no
         * response model.
         */
        @PUT("channel/{channelId}/respondent/{respondentId}/property")
        public fun putVisitorProperty(
            @Path("channelId") channelId: String,
            @Path("respondentId") respondentId: String,
            @Body jsonVisitorPropertyRequest: JsonVisitorPropertyRequest,
        ): Call<Unit>
    }
}
