/*
 * Suspend function object that submits a clear-visitor command directly to the shared command
 * processor.
 */
package tracking2

import commands.model.VisitorCommand
import kotlinx.coroutines.CoroutineScope

class ResetLambda(
    private val identityInteractor: IdentityInteractor,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        identityInteractor.identityCommandInteractor.commandInteractor.submitCommand(VisitorCommand.ClearVisitorCommand)
    }
}
