package survey

import commands.model.SurveyCommand.SurveyListCommand
import java.util.HashMap

class SurveyListDispatchLambda(private val holder: StartController, private val surveyId: String, private val includeHidden: Boolean, private val properties: HashMap<String, Any?>?, private val forceRefresh: Boolean) {
    fun run() {
        // The id is wrapped in a one-element list, and the command is queued before processing
        // starts so the processor finds it.
        holder.commandHolder.commandInteractor.cmdQueue.enqueue(SurveyListCommand(listOf(surveyId), includeHidden, properties, forceRefresh))
        holder.commandHolder.commandInteractor.startQueueProcessing()
    }
}
