/*
 * Holds an injected CommandProcessor and exposes it through the commandInteractor property.
 */
package app.targeting

import commands.CommandProcessor
import javax.inject.Inject

class CommandInteractorHolder @Inject constructor(
    val commandInteractor: CommandProcessor
)
