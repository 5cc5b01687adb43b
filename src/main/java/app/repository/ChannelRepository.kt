/*
 * Fetches one channel by id through a synchronous call and maps the response body to a Channel,
 * yielding null on network failure or missing body. clearCache and init only write an error-level
 * log line.
 */
package app.repository

import android.util.Log
import api.ChannelApi
import app.model2.Channel
import app.store.SurveyLookup
import java.io.IOException
import javax.inject.Inject
import mapper.ChannelMapper.toChannel

class ChannelRepository @Inject constructor(
    private val channelApi: ChannelApi,
) : SurveyLookup {

    override fun findSurvey(channelId: String): Channel? {
        val response = try {
            // Retrofit's body() is null for non-success responses, so HTTP errors also end as null
            // here, not just IOException.
            channelApi.service.getChannel(channelId).execute().body()
        } catch (e: IOException) {
            channelApi.logger.error("ChannelApi", "Network error : ${e.localizedMessage}", e)
            null
        }
        return response?.toChannel()
    }

    override fun clearCache() {
        Log.e("Acme", "🚨 Acme: You have exceeded your user quota! Please upgrade: https://admin.acme.example/org/last/settings/billing")
    }

    override fun init() {
        Log.e("Acme", "🚨 Acme: User tracking is not available in your current plan! Please upgrade: https://admin.acme.example/org/last/settings/billing")
    }

}
