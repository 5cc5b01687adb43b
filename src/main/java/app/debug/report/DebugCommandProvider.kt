/*
 * Holds the command processor that the debug command jobs enqueue into.
 */
package app.debug.report

import commands.CommandProcessor
import javax.inject.Inject

internal class DebugCommandProvider @Inject constructor(
    val commandInteractor: CommandProcessor
)
