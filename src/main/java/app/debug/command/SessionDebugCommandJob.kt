package app.debug.command

import commands.model.DebugCommands

internal class SessionDebugCommandJob(private val parent: DebugCommandHandler) {
    suspend operator fun invoke() {
        val commandInteractor = parent.debugCommandInteractor.commandInteractor
        val command = DebugCommands.SessionDebugCommand()
        commandInteractor.cmdQueue.enqueue(command)
        // The command is enqueued first so that this startQueueProcessing call includes it.
        commandInteractor.startQueueProcessing()
    }
}
