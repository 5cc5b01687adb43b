package tracking2

import commands.model.TargetingCommand
import commands.model.VisitorCommand
import kotlinx.coroutines.CoroutineScope

class UpdateVisitorPropertiesLambda(
    private val identityInteractor: IdentityInteractor,
    private val visitorProperties: HashMap<String, Any?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val commandInteractor = identityInteractor.identityCommandInteractor.commandInteractor
        // Queue the command, then let the processor run the queue
        commandInteractor.cmdQueue.enqueue(
            VisitorCommand.UpdateVisitorCommand(
                visitorProperties,
            ),
        )
        commandInteractor.startQueueProcessing()

        // The properties-updated event is submitted only after startQueueProcessing returns, so it
        // follows the queued update.
        commandInteractor.submitCommand(TargetingCommand.RefreshTargetCheck)
    }
}
