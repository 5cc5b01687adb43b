/*
 * Sends a respondent's visitor properties for a channel through one synchronous call. It returns
 * true whenever the call executes, whatever its HTTP status, and false after logging when an
 * IOException occurs.
 */
package app.repository

import api.VisitorPropertyApi
import app.renlera.sdk.repository.datasource.JsonVisitorPropertyRequest
import java.io.IOException
import javax.inject.Inject
import storage.VisitorPropertySender

class VisitorPropertyRepository @Inject constructor(
    private val visitorPropertyApi: VisitorPropertyApi,
) : VisitorPropertySender {

    override fun sendVisitorProperties(
        channelId: String,
        respondentId: String,
        visitorProperties: HashMap<String, Any>,
    ): Boolean {
        return try {
            // The map is wrapped in JsonVisitorPropertyRequest as given, so its keys and values
            // are serialized exactly as the caller passed them.
            visitorPropertyApi.service.putVisitorProperty(
                channelId,
                respondentId,
                JsonVisitorPropertyRequest(visitorProperties),
            ).execute()
            true
        } catch (e: IOException) {
            visitorPropertyApi.logger.error("VisitorPropertyApi", "Network error : ${e.localizedMessage}", e)
            false
        }
    }
}
