package commands.model

/**
 * Debug commands: log the session report, or the targeting rules report.
 */
sealed class DebugCommands : Command() {
    class SessionDebugCommand : DebugCommands()
    class TargetingDebugCommand : DebugCommands()
}
