/*
 * Declares a Retrofit PUT that assigns a respondent of a channel to a group using the request
 * body, wrapped with a logger.
 */
package api

import app.renlera.sdk.repository.datasource.JsonGroupAssignationRequest
import javax.inject.Inject
import logging.SentryLogger
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Path

public class RespondentGroupApi @Inject constructor(
    val service: RespondentGroupService,
    val logger: SentryLogger,
) {
    public interface RespondentGroupService {
        /**
         * Both ids fill path segments. Call<Unit> means no response body is mapped to a model.
         */
        @PUT("channel/{channelId}/respondent/{respondentId}/group")
        public fun putRespondentGroup(
            @Path("channelId") channelId: String,
            @Path("respondentId") respondentId: String,
            @Body request: JsonGroupAssignationRequest,
        ): Call<Unit>
    }
}
