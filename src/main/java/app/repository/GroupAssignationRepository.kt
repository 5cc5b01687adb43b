/*
 * Sends a respondent's group assignation to the server by copying the model's four fields into a
 * JSON request body and making a blocking call; network errors are logged rather than passed to
 * the caller.
 */
package app.repository

import app.renlera.sdk.repository.datasource.JsonGroupAssignationRequest
import app.renlera.sdk.tracking.model.GroupAssignation
import java.io.IOException
import javax.inject.Inject
import api.RespondentGroupApi

internal class GroupAssignationRepository @Inject constructor(
    private val groupAssignationApi: RespondentGroupApi,
) : storage.GroupAssignationRepository {

    override fun sendGroupAssignation(channelId: String, respondentId: String, groupAssignation: GroupAssignation) {
        val jsonGroupAssignationRequest = JsonGroupAssignationRequest(
            groupAssignation.assign,
            groupAssignation.type,
            groupAssignation.name,
            groupAssignation.groupProperties,
        )

        try {
            // execute() blocks the calling thread until the server replies, and the response,
            // including any error status, is discarded.
            groupAssignationApi.service.putRespondentGroup(channelId, respondentId, jsonGroupAssignationRequest).execute()
        } catch (e: IOException) {
            groupAssignationApi.logger.error("GroupAssignationApi", "Network error : ${e.localizedMessage}", e)
        }
    }
}
