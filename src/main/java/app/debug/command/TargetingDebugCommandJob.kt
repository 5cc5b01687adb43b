/*
 * Queues a targeting debug command on the shared command processor, then starts queue processing
 * so that the command is included.
 */
package app.debug.command

import commands.model.DebugCommands

internal class TargetingDebugCommandJob(private val parent: DebugCommandHandler) {
    suspend operator fun invoke() {
        val commandInteractor = parent.debugCommandInteractor.commandInteractor
        val command = DebugCommands.TargetingDebugCommand()
        commandInteractor.cmdQueue.enqueue(command)
        commandInteractor.startQueueProcessing()
    }
}
