/*
 * Declares a Retrofit POST that uploads a batch of tracking events for one respondent of a
 * channel, wrapped with a logger.
 */
package api

import app.renlera.sdk.repository.datasource.TrackingEventRequest
import javax.inject.Inject
import logging.SentryLogger
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

public class TrackingEventApi @Inject constructor(
    val service: TrackingEventService,
    val logger: SentryLogger,
) {
    public interface TrackingEventService {
        /**
         * The whole list is sent as one body in a single request, so one call covers the full
         * batch.
         */
        @POST("channel/{channelId}/respondent/{respondentId}/event")
        public fun postTrackingEvents(
            @Path("channelId") channelId: String,
            @Path("respondentId") respondentId: String,
            @Body trackingEventRequestList: List<TrackingEventRequest>,
        ): Call<Unit>
    }
}
