/*
 * Enqueues a survey-list command that wraps one survey id and passes the response, hidden-field
 * and status options through unchanged. It then asks the shared processor to start processing its
 * queue.
 */
package survey

import commands.model.SurveyCommand.SurveyListCommand
import java.util.HashMap

class SurveyListDispatchLambda(private val holder: StartController, private val surveyId: String, private val allowMultipleResponses: Boolean, private val hiddenFields: HashMap<String, Any?>?, private val ignoreSurveyStatus: Boolean) {
    fun run() {
        holder.commandHolder.commandInteractor.cmdQueue.enqueue(SurveyListCommand(listOf(surveyId), allowMultipleResponses, hiddenFields, ignoreSurveyStatus))
        holder.commandHolder.commandInteractor.startQueueProcessing()
    }
}
