/*
 * Injectable holder that exposes a CommandProcessor through its public commandInteractor property.
 */
package closeinteractor

import commands.CommandProcessor
import javax.inject.Inject

class CloseCommandInteractor
    @Inject
    constructor(val commandInteractor: CommandProcessor)
