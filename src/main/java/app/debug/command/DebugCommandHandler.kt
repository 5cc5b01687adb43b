package app.debug.command

import app.debug.report.DebugCommandProvider
import javax.inject.Inject

/**
 * Interactor for interactions with sdk handledCommands.
 *
 */
internal class DebugCommandHandler @Inject constructor(
    internal val debugCommandInteractor: DebugCommandProvider
)
