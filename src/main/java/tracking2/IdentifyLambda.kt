/*
 * Suspend function object that identifies a visitor. It queues an identify command with the
 * visitor id and properties on the shared command processor, then starts queue processing; the
 * scope argument is not used.
 */
package tracking2

import commands.model.VisitorCommand
import kotlinx.coroutines.CoroutineScope

class IdentifyLambda(
    private val identityInteractor: IdentityInteractor,
    private val uniqueVisitorId: String,
    private val properties: HashMap<String, Any?>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val commandInteractor = identityInteractor.identityCommandInteractor.commandInteractor
        // Queue the command, then let the processor run the queue
        commandInteractor.cmdQueue.enqueue(
            VisitorCommand.IdentifyCommand(
                uniqueVisitorId,
                properties,
            ),
        )
        commandInteractor.startQueueProcessing()
    }
}
