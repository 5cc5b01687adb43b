/*
 * Injects a CommandProcessor and exposes it as a public property.
 */
package survey.di

import commands.CommandProcessor
import javax.inject.Inject

class CommandHolder @Inject constructor(
    val commandInteractor: CommandProcessor,
)
