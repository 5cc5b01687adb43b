/*
 * Looks up a respondent's identity for a channel and an optional user id with a blocking server
 * call, mapping the response body's id and identity into an Identity.
 */
package app.repository

import app.renlera.sdk.init.model.Identity
import java.io.IOException
import javax.inject.Inject
import api.RespondentApi
import storage.IdentityLookup

internal class IdentityRepository @Inject constructor(
    private val identityApi: RespondentApi,
) : IdentityLookup {
    override fun findIdentity(channelId: String, userId: String?): Identity? {
        try {
            val response = identityApi.service.getRespondent(channelId, userId).execute()
            // A non-success response or an empty body makes body() null, and an IOException is
            // logged before reaching the final return, so each of these cases yields null.
            return response.body()?.let {
                Identity(it.id, it.identity)
            }
        } catch (e: IOException) {
            identityApi.logger.error("IdentityApi", "Network error : ${e.localizedMessage}", e)
        }
        return null
    }
}
