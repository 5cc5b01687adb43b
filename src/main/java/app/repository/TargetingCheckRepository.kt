/*
 * Posts a channel and respondent's targeting map to the targeting check API and turns the response
 * body into a TargetingCheck. It returns null when there is no body or when an IOException occurs.
 */
package app.repository

import app.model.TargetingCheck
import app.renlera.sdk.repository.datasource.JsonTargetingCheckRequest
import w0.ResponseParser
import api.TargetingCheckApi
import java.io.IOException
import java.util.LinkedHashMap
import javax.inject.Inject

internal class TargetingCheckRepository @Inject constructor(
        private val targetingCheckApi: TargetingCheckApi
) : ResponseParser {
    override fun parse(channelId: String, respondentId: String, targetingMap: LinkedHashMap<*, *>): TargetingCheck? {
        return try {
            targetingCheckApi.service.postTargetingCheck(channelId, respondentId, JsonTargetingCheckRequest(targetingMap))
                    .execute()
                    .body()
                    ?.let {
                        TargetingCheck(
                                lastResponseAt = it.lastResponseAt,
                                rules = it.rules
                        )
                    }
        } catch (e: IOException) {
            // Network failures are logged and reported as null, while exceptions other than
            // IOException reach the caller.
            targetingCheckApi.logger.error("TargetingCheckApi", "Network error : " + e.localizedMessage, e)
            null
        }
    }
}
