package tracking2

import commands.CommandProcessor
import javax.inject.Inject

/**
 * Wraps a command processor that is private to this class.
 */
class VisitorCommandInteractor @Inject constructor(
    private val commandInteractor: CommandProcessor,
)
