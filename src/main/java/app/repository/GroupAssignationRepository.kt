package app.repository

import app.renlera.sdk.repository.datasource.JsonGroupAssignationRequest
import app.renlera.sdk.tracking.model.GroupAssignation
import java.io.IOException
import javax.inject.Inject
import logging.error
import api.RespondentGroupApi
import storage.GroupAssignationSender

internal class GroupAssignationRepository @Inject constructor(
    private val groupAssignationApi: RespondentGroupApi,
) : GroupAssignationSender {

    /**
     * Blocks the calling thread until the request completes. The response, including any HTTP
     * error status, is discarded.
     */
    override fun sendGroupAssignation(channelId: String, respondentId: String, groupAssignation: GroupAssignation) {
        val jsonGroupAssignationRequest = JsonGroupAssignationRequest(
            groupAssignation.assign,
            groupAssignation.type,
            groupAssignation.name,
            groupAssignation.groupProperties,
        )

        // Only IOException is caught and logged, so a network failure just drops this assignation.
        // Other exceptions reach the caller.
        try {
            groupAssignationApi.service.sendGroupAssignation(channelId, respondentId, jsonGroupAssignationRequest).execute()
        } catch (e: IOException) {
            groupAssignationApi.logger.error("GroupAssignationApi", "Network error : ${e.localizedMessage}", e)
        }
    }
}
