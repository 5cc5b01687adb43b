/*
 * Holds the injected CommandCacheCoordinator that SendInitCommand reads through this holder.
 */
package app.init

import setup.CommandCacheCoordinator
import javax.inject.Inject

internal class CommandInteractorHolder @Inject constructor(
    val commandInteractor: CommandCacheCoordinator,
)
