package commands.model

/**
 * Debug commands: log the session report, or the targeting rules report.
 */
sealed class DebugCommands : Command() {
    class SendFirstCommand : DebugCommands()
    class SendSecondCommand : DebugCommands()
}
