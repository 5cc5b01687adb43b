package di3

import commands.CommandProcessor
import javax.inject.Inject

/**
 * Injectable holder exposing the CommandProcessor it was constructed with.
 */
class CommandInteractorHolder
    @Inject
    constructor(val commandInteractor: CommandProcessor)
