package tracking2

import commands.CommandProcessor
import javax.inject.Inject

/**
 * Wraps the command processor that the tracking functions and the scheduler submit to.
 */
class VisitorCommandInteractor @Inject constructor(
    val commandInteractor: CommandProcessor,
)
