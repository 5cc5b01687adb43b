/*
 * Enqueues a single-survey command on the shared command processor, then asks that processor to
 * start processing its queue.
 */
package survey

import commands.model.SurveyCommand.SingleSurveyCommand

class SingleSurveyDispatchLambda(private val holder: StartController, private val surveyId: String) {
    fun run() {
        holder.commandHolder.commandInteractor.cmdQueue.enqueue(SingleSurveyCommand(surveyId))
        holder.commandHolder.commandInteractor.startQueueProcessing()
    }
}
