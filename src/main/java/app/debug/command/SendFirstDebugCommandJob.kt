package app.debug.command

import commands.model.DebugCommands

internal class SendFirstDebugCommandJob(private val parent: DebugCommandHandler) {
    suspend operator fun invoke() {
        val commandInteractor = parent.debugCommandInteractor.commandInteractor
        val command = DebugCommands.SendFirstCommand()
        commandInteractor.commandQueue.enqueue(command)
        // The command is enqueued first so that this processQueue call includes it.
        commandInteractor.processQueue()
    }
}
